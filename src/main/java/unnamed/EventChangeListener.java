package unnamed;

import pelleza.sleep.alarm.sleepreminder.fragment.CalendarFragment;

/**
 * A month's calendar events are in: the list and the day marks are rebuilt.
 */
public class EventChangeListener implements AlarmEventManager.Listener {
    public final CalendarFragment fragment;

    public EventChangeListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventsChanged() {
        CalendarFragment.reloadEvents(fragment);
        CalendarFragment.updateSchemeDates(fragment);
    }
}

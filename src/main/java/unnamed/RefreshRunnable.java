package unnamed;

import pelleza.sleep.alarm.sleepreminder.fragment.CalendarFragment;

/**
 * Polls every 100 ms until the selected month has loaded, then rebuilds the list and the marks.
 * Both of those post a new poll while the month is missing, so until then only this one is
 * posted again.
 */
public class RefreshRunnable implements Runnable {
    public final CalendarFragment fragment;

    public RefreshRunnable(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AlarmEventManager.getInstance(fragment.getContext()).hasMonth(CalendarFragment.getCalendar(fragment))) {
            CalendarFragment.reloadEvents(fragment);
            CalendarFragment.updateSchemeDates(fragment);
        } else {
            fragment.handler.postDelayed(this, 100);
        }
    }
}

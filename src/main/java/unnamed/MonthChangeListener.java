package unnamed;

import pelleza.sleep.alarm.sleepreminder.calendarview.CalendarView;
import pelleza.sleep.alarm.sleepreminder.fragment.CalendarFragment;

/**
 * Marks the days of the month brought into view. The view reports the new selected day first,
 * so the fragment's calendar is already in that month.
 */
public class MonthChangeListener implements CalendarView.OnMonthChangeListener {
    public final CalendarFragment fragment;

    public MonthChangeListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMonthChange(int year, int month) {
        CalendarFragment.updateSchemeDates(fragment);
    }
}

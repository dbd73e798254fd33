package unnamed;

import pelleza.sleep.alarm.sleepreminder.calendarview.Calendar;
import pelleza.sleep.alarm.sleepreminder.calendarview.CalendarView;
import pelleza.sleep.alarm.sleepreminder.fragment.CalendarFragment;

/**
 * Moves the fragment's calendar to the selected day, shows that date and lists the day.
 */
public class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {
    public final CalendarFragment fragment;

    public CalendarSelectListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        java.util.Calendar selected = CalendarFragment.getCalendar(fragment);
        selected.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        CalendarFragment.getDateText(fragment).setText(DateFormats.dateFormat.format(selected.getTime()));
        CalendarFragment.reloadEvents(fragment);
    }
}

package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import pelleza.sleep.alarm.sleepreminder.fragment.CalendarFragment;

/**
 * Selects the picked day in the calendar view, which shows its month and lists it.
 */
public class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final CalendarFragment fragment;

    public DatePickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero based, the view's 1 to 12.
        CalendarFragment.getCalendarView(fragment).selectDay(year, month + 1, dayOfMonth, true);
    }
}

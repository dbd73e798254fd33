package pelleza.sleep.alarm.sleepreminder.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import pelleza.sleep.alarm.sleepreminder.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month through the MonthView class named by the layout's month_view attribute, keeps
 * the selected day and the scheme map, and reports selections and month changes.
 */
public class CalendarView extends FrameLayout {
    public MonthView monthView;
    public Calendar selectedCalendar;
    public Map<String, Calendar> schemeDates = new HashMap<>();
    public OnMonthChangeListener onMonthChangeListener;
    public OnCalendarSelectListener onCalendarSelectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = array.getString(R.styleable.CalendarView_month_view);
        array.recycle();
        try {
            monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        monthView.calendarView = this;
        addView(monthView);
        // Opens on today; nothing is reported until the listeners are set.
        selectedCalendar = dayOf(java.util.Calendar.getInstance());
        monthView.setMonth(selectedCalendar.year, selectedCalendar.month);
    }

    public static Calendar dayOf(java.util.Calendar date) {
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /**
     * Reports the month shown at once, so its days are marked on open.
     */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
        listener.onMonthChange(monthView.year, monthView.month);
    }

    /**
     * Reports the selected day once the view is attached, so the date text and the list fill on
     * open; the caller may set this before it has found those views.
     */
    public void setOnCalendarSelectListener(final OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCalendarSelect(selectedCalendar, false);
            }
        });
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        monthView.invalidate();
    }

    /**
     * Selects the day (month 1 to 12; a month of 0 or 13 rolls into the next year) and shows its
     * month. The selection is reported before the month change, so a month listener already sees
     * the new day.
     */
    public void selectDay(int year, int month, int day, boolean isClick) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        selectedCalendar = dayOf(date);
        boolean monthChanged = selectedCalendar.year != monthView.year || selectedCalendar.month != monthView.month;
        if (monthChanged) {
            monthView.setMonth(selectedCalendar.year, selectedCalendar.month);
        }
        monthView.invalidate();
        onCalendarSelectListener.onCalendarSelect(selectedCalendar, isClick);
        if (monthChanged) {
            onMonthChangeListener.onMonthChange(selectedCalendar.year, selectedCalendar.month);
        }
    }

    /**
     * A month move selects the first day of the new month.
     */
    public void moveToPreviousMonth(boolean smooth) {
        selectDay(monthView.year, monthView.month - 1, 1, false);
    }

    public void moveToNextMonth(boolean smooth) {
        selectDay(monthView.year, monthView.month + 1, 1, false);
    }

    public void moveToToday(boolean smooth) {
        selectDay(getCurYear(), getCurMonth(), getCurDay(), false);
    }

    /**
     * Today's year, month (1 to 12) and day.
     */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}

package pelleza.sleep.alarm.sleepreminder.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Six weeks of seven days, Sunday first: the month shown with its neighbours' days around it.
 * Subclasses draw each cell; a tap selects the day under it.
 */
public abstract class MonthView extends View {
    public CalendarView calendarView;
    public int year;
    public int month;
    public List<Calendar> items = new ArrayList<>();
    public int itemWidth;
    public int itemHeight;
    public float textBaseLine;
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonthView(Context context) {
        super(context);
        selectedPaint.setColor(0xFFFF4081);
        schemeMarkPaint.setColor(0xFFFFBB66);
        schemeMarkPaint.setStrokeWidth(AlarmScheduler.dpToPx(context, 1));
        selectedTextPaint.setColor(0xFFFFFFFF);
        currentDayTextPaint.setColor(0xFFFFBD64);
        schemeTextPaint.setColor(0xFFFFE0B2);
        otherMonthTextPaint.setColor(0x66FFFFFF);
        currentMonthTextPaint.setColor(0xFFFFFFFF);
        for (Paint paint : new Paint[]{selectedTextPaint, currentDayTextPaint, schemeTextPaint,
                otherMonthTextPaint, currentMonthTextPaint}) {
            paint.setTextSize(AlarmScheduler.dpToPx(context, 14));
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        String today = CalendarView.dayOf(java.util.Calendar.getInstance()).toString();
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        // Back to the Sunday on or before the first of the month.
        date.add(java.util.Calendar.DAY_OF_MONTH, 1 - date.get(java.util.Calendar.DAY_OF_WEEK));
        items.clear();
        for (int i = 0; i < 42; i++) {
            Calendar calendar = CalendarView.dayOf(date);
            calendar.currentMonth = calendar.month == month;
            calendar.currentDay = calendar.toString().equals(today);
            items.add(calendar);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemWidth = w / 7;
        itemHeight = h / 6;
        Paint.FontMetrics metrics = currentMonthTextPaint.getFontMetrics();
        // Centres the text vertically in the cell.
        textBaseLine = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepareDraw();
        String selected = calendarView.selectedCalendar.toString();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = i % 7 * itemWidth;
            int y = i / 7 * itemHeight;
            Calendar scheme = calendarView.schemeDates.get(calendar.toString());
            boolean hasScheme = scheme != null;
            if (hasScheme) {
                calendar.schemeColor = scheme.schemeColor;
                calendar.scheme = scheme.scheme;
            }
            boolean isSelected = calendar.toString().equals(selected);
            // A selected day gets its scheme only when onDrawSelected asks for it.
            boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, y, hasScheme);
            if (hasScheme && drawScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The last row and column also take the few pixels left over by the division.
            int row = Math.min(5, (int) event.getY() / itemHeight);
            int column = Math.min(6, (int) event.getX() / itemWidth);
            Calendar calendar = items.get(row * 7 + column);
            calendarView.selectDay(calendar.year, calendar.month, calendar.day, true);
        }
        return true;
    }

    /**
     * Called before the cells are drawn, once itemWidth and itemHeight are known.
     */
    public abstract void prepareDraw();

    /**
     * Returns true when the day's scheme is to be drawn over the selection too.
     */
    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}

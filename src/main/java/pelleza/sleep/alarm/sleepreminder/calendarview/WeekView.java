package pelleza.sleep.alarm.sleepreminder.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One week row: the MonthView contract with x only. The calendar page shows months only, so no
 * week row is created yet.
 */
public abstract class WeekView extends View {
    public int itemWidth;
    public int itemHeight;
    public float textBaseLine;
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekView(Context context) {
        super(context);
    }

    public abstract void prepareDraw();

    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}

package pelleza.sleep.alarm.sleepreminder.calendarview;

import android.content.Context;

/**
 * A MonthView whose subclass works out the height of its rows and fades its own paints.
 */
public abstract class ScrollMonthView extends MonthView {
    public int itemCount = 42;
    public int contentHeight;
    public int parentPaddingTop;

    public ScrollMonthView(Context context) {
        super(context);
    }

    public abstract void setCustomPaintAlpha(int alpha);
}

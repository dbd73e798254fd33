/*
 * Draws month grid cells: each day's number, a blurred filled circle behind a selected day, and an
 * outline circle around a scheme day. prepareDraw derives the circle radius from the cell size, so
 * both circles scale with the grid.
 */
package pelleza.sleep.alarm.sleepreminder.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import pelleza.sleep.alarm.sleepreminder.calendarview.Calendar;
import pelleza.sleep.alarm.sleepreminder.calendarview.MonthView;

public class SimpleMonthView extends MonthView {

    public int circleRadius;

    public SimpleMonthView(Context context) {
        super(context);

        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedPaint);

        // A solid blur adds a soft glow around the selection circle; mask filters like this are
        // why the view renders in software.
        selectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + itemWidth / 2, y + itemHeight / 2, circleRadius, selectedPaint);
        return false;
    }

    @Override
    public void prepareDraw() {
        // Integer division happens first: a 100 px cell gives 40, and a 64 px cell gives 24 rather
        // than 25.6.
        circleRadius = Math.min(itemWidth, itemHeight) / 5 * 2;
        schemeMarkPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // An outline circle of the same radius, drawn with schemeMarkPaint, which prepareDraw sets
        // to stroke.
        canvas.drawCircle(x + itemWidth / 2, y + itemHeight / 2, circleRadius, schemeMarkPaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baseLine = y + textBaseLine;
        final int cx = x + itemWidth / 2;
        // Selected text always uses selectedTextPaint; otherwise today's paint wins over the
        // scheme and month paints.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    selectedTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint : calendar.isCurrentMonth() ? schemeTextPaint : otherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint :
                            calendar.isCurrentMonth() ? currentMonthTextPaint : otherMonthTextPaint);
        }
    }

}

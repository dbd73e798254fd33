/*
 * Draws a week row to match SimpleMonthView: the same selection circle, scheme outline and text
 * paints, but with no blur and no other-month paint. Circles are centred vertically in this view,
 * since a week row has no y offset.
 */
package pelleza.sleep.alarm.sleepreminder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import pelleza.sleep.alarm.sleepreminder.calendarview.Calendar;
import pelleza.sleep.alarm.sleepreminder.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    public int circleRadius;

    public SimpleWeekView(Context context) {
        super(context);

        // Software rendering with selectedPaint as the layer paint; no mask filter is set here.
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + itemWidth / 2, itemHeight / 2, circleRadius, selectedPaint);
        return false;
    }

    @Override
    public void prepareDraw() {
        // Two fifths of the smaller cell side after integer division: a 90 px cell gives 18 * 2 =
        // 36.
        circleRadius = Math.min(itemWidth, itemHeight) / 5 * 2;
        schemeMarkPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // Scheme days get an outline circle the same size as the selection circle.
        canvas.drawCircle(x + itemWidth / 2, itemHeight / 2, circleRadius, schemeMarkPaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float baseLine = textBaseLine;
        final int cx = x + itemWidth / 2;
        // Non-selected days use today's paint first, then the scheme or current-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    selectedTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint : schemeTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint : currentMonthTextPaint);
        }
    }

}

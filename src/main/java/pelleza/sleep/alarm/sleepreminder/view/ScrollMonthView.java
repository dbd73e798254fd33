/*
 * Draws month grid cells for a scrolling calendar. Each day gets its number, a filled circle when
 * selected, and a thin ring when it is today. A day with a scheme colour also gets a small rounded
 * bar under its number. Sizes are converted from dp in the constructor, and the scheme and
 * current-day paints share one alpha, so setCustomPaintAlpha fades both together.
 */
package pelleza.sleep.alarm.sleepreminder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import pelleza.sleep.alarm.sleepreminder.calendarview.Calendar;

import unnamed.AlarmScheduler;

public class ScrollMonthView extends pelleza.sleep.alarm.sleepreminder.calendarview.ScrollMonthView {

    public Paint curDayPaint = new Paint();
    public int circleRadius;
    public Paint schemePaint = new Paint();
    public int schemeOffsetY;
    public int schemeStroke;
    public int schemeWidth;

    public ScrollMonthView(Context context) {
        super(context);

        // Software rendering for this view, with selectedPaint as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedPaint);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(0xffffbb66);
        schemePaint.setFakeBoldText(true);


        curDayPaint.setAntiAlias(true);
        curDayPaint.setStyle(Paint.Style.STROKE);
        curDayPaint.setStrokeWidth(AlarmScheduler.dpToPx(getContext(), 1));
        curDayPaint.setTextAlign(Paint.Align.CENTER);
        curDayPaint.setColor(0xffffbd64);
        curDayPaint.setFakeBoldText(true);

        schemeOffsetY = AlarmScheduler.dpToPx(getContext(), 11);
        schemeStroke = AlarmScheduler.dpToPx(getContext(), 1);
        schemeWidth = AlarmScheduler.dpToPx(getContext(), 6);



    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        final int h = itemHeight;

        // setColor replaces the alpha with the scheme colour's own, so the alpha set by
        // setCustomPaintAlpha is saved and put back.
        int alpha = schemePaint.getAlpha();
        schemePaint.setColor(calendar.getSchemeColor());
        schemePaint.setAlpha(alpha);
        // The bar is schemeWidth wide and schemeStroke tall, centred on the cell and ending
        // schemeOffsetY above its bottom. With itemHeight 120, schemeStroke 3 and schemeOffsetY
        // 33, it spans y + 81 to y + 84.
        canvas.drawRoundRect(new RectF(x + itemWidth / 2 - schemeWidth / 2, y + h - schemeStroke * 2 - schemeOffsetY, x + itemWidth / 2 + schemeWidth / 2, y + h - schemeStroke - schemeOffsetY), schemeStroke ,schemeStroke, schemePaint);
    }

    @Override
    public void prepareDraw() {
        // Equals itemCount / 7 rounded down, times the row height: 42 cells give 6 rows, 40 give
        // 5.
        contentHeight = (((itemCount + 7) / 7) - 1) * itemHeight;
        parentPaddingTop = ((View) getParent()).getPaddingTop();
        circleRadius = AlarmScheduler.dpToPx(getContext(), 15);
        schemeMarkPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCurDayPaintColor(int color){
        // The ring takes the scheme paint's current alpha, so it fades along with the scheme bars.
        int alpha = schemePaint.getAlpha();
        curDayPaint.setColor(color);
        curDayPaint.setAlpha(alpha);
    }

    @Override
    public void setCustomPaintAlpha(int alpha){
        schemePaint.setAlpha(alpha);
        curDayPaint.setAlpha(alpha);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + itemWidth / 2, y + itemHeight / 2, circleRadius, selectedPaint);
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        final float baseLine = y + textBaseLine;
        final int cx = x + itemWidth / 2;
        // A selected day returns here, so it never gets the current-day ring over its selection
        // circle.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    selectedTextPaint);
            return;
        } else if (hasScheme) {
            // Today's text paint wins over the scheme paint; days outside the current month use
            // otherMonthTextPaint.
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
        // Drawn after the text, with the same 15 dp radius as the selection circle.
        if(calendar.isCurrentDay()){
            canvas.drawCircle(x + itemWidth / 2, y + itemHeight / 2, circleRadius, curDayPaint);
        }
    }

}

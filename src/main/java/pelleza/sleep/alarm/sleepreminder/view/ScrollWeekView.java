/*
 * Draws a single week row to match ScrollMonthView: the same selection circle, today ring and
 * scheme bar, but placed from the top of this view, with no y offset. It also has no other-month
 * text paint. Paint sizes come from dp in the constructor, and prepareDraw sets the circle radius.
 */
package pelleza.sleep.alarm.sleepreminder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import pelleza.sleep.alarm.sleepreminder.calendarview.Calendar;
import pelleza.sleep.alarm.sleepreminder.calendarview.WeekView;

import unnamed.AlarmScheduler;

public class ScrollWeekView extends WeekView {

    public Paint curDayPaint = new Paint();
    public int circleRadius;
    public Paint schemePaint = new Paint();
    public int schemeOffsetY;
    public int schemeStroke;
    public int schemeWidth;

    public ScrollWeekView(Context context) {
        super(context);

        // Software rendering for this view, with selectedPaint as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedPaint);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(0xff333333);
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
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The vertical centre is half the item height because the row starts at this view's top.
        canvas.drawCircle(x + itemWidth / 2, itemHeight / 2, circleRadius, selectedPaint);
        return false;
    }


    @Override
    public void prepareDraw() {
        circleRadius = AlarmScheduler.dpToPx(getContext(), 15);
        schemeMarkPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCurDayPaintColor(int color){
        // Copies the scheme paint's alpha to the new ring colour; after onDrawScheme, that alpha
        // is the last scheme colour's own.
        int alpha = schemePaint.getAlpha();
        curDayPaint.setColor(color);
        curDayPaint.setAlpha(alpha);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        final int h = itemHeight;

        // Here the scheme colour's own alpha is used as given.
        schemePaint.setColor(calendar.getSchemeColor());
        // The bar spans h - 2 * schemeStroke - schemeOffsetY to h - schemeStroke - schemeOffsetY.
        // With h 120, stroke 3 and offset 33, that is 81 to 84 px from the top.
        canvas.drawRoundRect(new RectF(x + itemWidth / 2 - schemeWidth / 2, h - schemeStroke * 2 - schemeOffsetY, x + itemWidth / 2 + schemeWidth / 2, h - schemeStroke - schemeOffsetY), schemeStroke ,schemeStroke, schemePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        final float baseLine = textBaseLine;
        final int cx = x + itemWidth / 2;
        // Selected days return early and skip the today ring.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    selectedTextPaint);
            return;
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
        // Today gets a 15 dp outline ring around its number, drawn after the text.
        if(calendar.isCurrentDay()){
            canvas.drawCircle(x + itemWidth / 2, itemHeight / 2, circleRadius, curDayPaint);
        }
    }


}

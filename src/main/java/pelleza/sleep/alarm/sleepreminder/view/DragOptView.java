/*
 * A horizontal slide control: the user drags a handle toward a snooze target on one side or a
 * close target on the other. Letting go near either end calls napOff or turnOff on a DragListener,
 * and letting go in between animates the handle back. A ViewDragHelper tracks the drag, getting
 * touches through onInterceptTouchEvent and onTouchEvent. Its callback clamps each move to bounds
 * worked out once in onLayout, and computeScroll drives the spring-back. A pulsing scale animation
 * on the handle's background stops when the handle is grabbed and restarts when it springs back.
 */
package pelleza.sleep.alarm.sleepreminder.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.customview.widget.ViewDragHelper;

import pelleza.sleep.alarm.sleepreminder.R;

public class DragOptView extends ConstraintLayout {

    public View snoozeView;
    public View closeView;
    public View dragView;
    public View dragBgView;

    /**
     * Guards onLayout so the children are placed and the drag bounds are computed only by the
     * first layout pass.
     */
    public boolean laidOut = false;

    public Point dragCenter = new Point();
    public Point dragOrigin = new Point();

    /**
     * Set by the clamp callbacks on the first movement of a gesture and cleared on each
     * intercepted event; once one is set, the other axis is frozen.
     */
    public boolean verticalDragLocked = false;
    public boolean horizontalDragLocked = false;
    public int minY;
    public int maxY;

    public Point snoozeCenter = new Point();

    public int minX;

    public int maxX;

    public Point closeCenter = new Point();

    public DragListener dragListener;

    /**
     * Built with sensitivity 1 and this view as parent; the inner DragCallback reads this view's
     * fields directly.
     */
    public final ViewDragHelper dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());

    public boolean touchedEdge;

    public ScaleAnimation shakeAnimation;
    //region Setup

    public interface DragListener {
        /**
         * Called when the handle is released with its left edge at or beyond maxX - 50.
         */
        void turnOff();

        /**
         * Called when the handle is released with its left edge at or below minX + 50.
         */
        void napOff();
    }

    public DragOptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's children to this view, so they exist by the time onFinishInflate
        // looks them up.
        LayoutInflater.from(getContext()).inflate(R.layout.view_drag_opt, this, true);



        // Scales from full size to 60% around the view's centre over 500 ms and back, forever. It
        // must be built here, before onFinishInflate starts it.
        shakeAnimation = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setDuration(500);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        shakeAnimation.setRepeatMode(Animation.REVERSE);

    }

    @Override
    public void computeScroll() {
        // Advances a running settle one frame; invalidating while it returns true keeps frames
        // coming until the handle reaches dragOrigin.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These lookups happen only when this view is inflated from XML; onLayout and the drag
        // callback need all four views found.
        snoozeView = findViewById(R.id.cl_snooze);
        closeView = findViewById(R.id.cl_close);
        dragView = findViewById(R.id.cl_drag);
        dragBgView = findViewById(R.id.iv_drag_bg);
        dragBgView.startAnimation(shakeAnimation);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Clears the axis locks and the edge flag before the drag helper sees the event, so a new
        // gesture is free to pick its axis.
        verticalDragLocked = false;
        horizontalDragLocked = false;
        touchedEdge = false;
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    /**
     * Lays the children out only once, then records the drag start position and the drag bounds.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Later passes skip super.onLayout, so the children are not repositioned and a dragged
        // handle keeps its offset; the bounds are also not recomputed if the size changes.
        if (!laidOut) {
            super.onLayout(changed, left, top, right, bottom);

            dragOrigin.x = dragView.getLeft();
            dragOrigin.y = dragView.getTop();
            dragCenter.x = dragView.getLeft() + dragView.getMeasuredWidth() / 2;
            dragCenter.y = dragView.getTop() + dragView.getMeasuredHeight() / 2;

            snoozeCenter.x = snoozeView.getLeft() + snoozeView.getMeasuredWidth() / 2;
            snoozeCenter.y = snoozeView.getTop() + snoozeView.getMeasuredHeight() / 2;

            closeCenter.x = closeView.getLeft() + closeView.getMeasuredWidth() / 2;
            closeCenter.y = closeView.getTop() + closeView.getMeasuredHeight() / 2;

            // minY and maxY are the same value, the handle's top, so the vertical clamp pins the
            // handle to its starting row.
            minY = dragCenter.y - dragView.getMeasuredHeight() / 2;
            maxY = dragCenter.y - dragView.getMeasuredHeight() / 2;

            // At minX the handle's centre sits over the snooze centre, and at maxX over the close
            // centre. For example, a 60 px handle with snooze centre 100 and close centre 500
            // gives minX 70 and maxX 470.
            minX = snoozeCenter.x - dragView.getMeasuredWidth() / 2;
            maxX = closeCenter.x - dragView.getMeasuredWidth() / 2;

            laidOut = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event so the drag helper keeps getting the rest of the gesture.
        return true;
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    //endregion

    //region Dragging

    /**
     * Drag callback class for the drag helper
     */
    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the handle can be picked up; grabbing it stops the background pulse.
            if (child != dragView) return false;

            dragBgView.clearAnimation();

            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int x, int dx) {
            // The drag helper asks for the horizontal position before the vertical one. So a first
            // move with both dx and dy non-zero locks the vertical axis.
            if (horizontalDragLocked) return dragView.getLeft();
            if (Math.abs(dx) > 0) verticalDragLocked = true;

            return Math.min(Math.max(minX, x), maxX);
        }

        @Override
        public int clampViewPositionVertical(View child, int y, int dy) {
            if (verticalDragLocked) return dragView.getTop();
            if (Math.abs(dy) > 0) horizontalDragLocked = true;

            return Math.min(Math.max(minY, y), maxY);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild == dragView) {

                // Only the left edge decides the outcome. With minX 70 and maxX 470, a left of 120
                // or less naps, 420 or more turns off, and 121 to 419 springs back.
                int draggedX = dragView.getLeft();

                // A left edge within 50 px of minX naps, one within 50 of maxX finishes, and
                // anything between springs back to dragOrigin.
                if (draggedX <= minX + 50) {
                    if (dragListener != null) {
                        // With no listener the release does nothing and the handle stays where it
                        // was dropped.
                        dragListener.napOff();
                    }
                } else if (draggedX < maxX - 50) {
                    // Restarts the pulse and begins the settle to dragOrigin; invalidate starts
                    // the computeScroll loop that carries it out.
                    dragBgView.startAnimation(shakeAnimation);
                    dragHelper.settleCapturedViewAt(dragOrigin.x, dragOrigin.y);
                    invalidate();
                } else {
                    if (dragListener != null) {
                        dragListener.turnOff();
                    }
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Latches once the handle reaches minX or maxX during a drag, until the next
            // intercepted event clears it.
            if (!touchedEdge) {
                if (left <= minX) {
                    touchedEdge = true;
                }
                if (left >= maxX) {
                    touchedEdge = true;
                }
            }
        }

    }

    //endregion
}

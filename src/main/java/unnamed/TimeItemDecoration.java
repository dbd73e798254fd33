package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap above every time row but the first.
 */
public class TimeItemDecoration extends RecyclerView.ItemDecoration {
    public final int gap;

    public TimeItemDecoration(Context context) {
        gap = AlarmScheduler.dpToPx(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) > 0 ? gap : 0;
    }
}

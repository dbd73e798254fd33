/*
 * Removes the time entry at the row's bound position from the activity's list, then rebinds the
 * whole recycler so every row's captured position is refreshed.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.view.View;

public class DeleteItemClickListener implements View.OnClickListener {

    public final AlarmEditActivity.TimeAdapter.TimeHolder holder;
    public final int position;

    public DeleteItemClickListener(AlarmEditActivity.TimeAdapter.TimeHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.activity.timeList.remove(position);
        holder.adapter.notifyDataSetChanged();
    }

}

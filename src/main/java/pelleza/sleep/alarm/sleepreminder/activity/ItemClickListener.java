/*
 * Opens the activity's time picker for the position captured when the row was bound, so the picker
 * starts from that entry's time.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.view.View;

public class ItemClickListener implements View.OnClickListener{
    public final int position;
    public final AlarmEditActivity.TimeAdapter.TimeHolder holder;

    public ItemClickListener(AlarmEditActivity.TimeAdapter.TimeHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlarmEditActivity.showTimePickerFor(holder.adapter.activity, position);
    }

}

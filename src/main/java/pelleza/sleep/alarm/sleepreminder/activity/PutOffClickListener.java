/*
 * Opens the snooze dialog through the activity, which builds it on the first tap and reshows it
 * afterwards.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.view.View;

public class PutOffClickListener implements View.OnClickListener{
    public final AlarmEditActivity activity;

    public PutOffClickListener(AlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlarmEditActivity.showNapDialog(activity);
    }

}

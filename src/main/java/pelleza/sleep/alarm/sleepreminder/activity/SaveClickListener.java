/*
 * Runs saveEvent on the activity, which stores the edits and closes the screen unless the start
 * time has already passed.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.view.View;

public class SaveClickListener implements View.OnClickListener {

    public final AlarmEditActivity activity;

    public SaveClickListener(AlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlarmEditActivity.saveEvent(activity);
    }

}

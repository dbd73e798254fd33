/*
 * Handles the delete row of an existing event by removing its bean through AlarmEventManager, then
 * closes the edit screen.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.view.View;

import unnamed.AlarmEventManager;

public class DeleteClickListener implements View.OnClickListener {

    public final AlarmEditActivity activity;

    public DeleteClickListener(AlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlarmEventManager.getInstance(activity).deleteEvent(AlarmEditActivity.getEventBean(activity));
        activity.finish();
    }

}

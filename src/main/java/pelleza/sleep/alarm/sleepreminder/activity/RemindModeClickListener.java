package pelleza.sleep.alarm.sleepreminder.activity;

import android.view.View;

/**
 * Attached to the remind mode row in onCreate. The activity is not kept.
 */
public class RemindModeClickListener implements View.OnClickListener{

    public RemindModeClickListener(final AlarmEditActivity alarmEditActivity) {

    }

    @Override
    public void onClick(final View view) {
    }
}

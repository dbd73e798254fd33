package pelleza.sleep.alarm.sleepreminder.activity;

import android.view.View;

import java.util.Arrays;

import unnamed.CustomCheckDialog;
import unnamed.DismissListener;

/**
 * Attached to the remind mode row in onCreate. Opens a single choice over the remind modes with
 * the row's mode checked; on dismiss the row shows the chosen one, which saveEvent stores.
 */
public class RemindModeClickListener implements View.OnClickListener{
    public final AlarmEditActivity activity;

    public RemindModeClickListener(final AlarmEditActivity alarmEditActivity) {
        this.activity = alarmEditActivity;
    }

    @Override
    public void onClick(final View view) {
        CustomCheckDialog dialog = new CustomCheckDialog(activity, activity.remindModeItems, true);
        dialog.selectedPositions.add(Arrays.asList(activity.remindModeItems).indexOf(activity.remindModeText.getText().toString()));
        dialog.setOnDismissListener(new DismissListener(activity.remindModeText, activity.remindModeItems));
        dialog.show();
    }
}

package unnamed;

import android.content.DialogInterface;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;

import java.util.List;

/**
 * Shows the snooze label chosen in the dialog; saveEvent maps it back to the nap interval.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final AlarmEditActivity activity;

    public DismissListener(AlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        List<Integer> chosen = AlarmEditActivity.getNapDialog(activity).selectedPositions;
        if (!chosen.isEmpty()) {
            activity.putOffTimeText.setText(activity.putOffItems[chosen.get(0)]);
        }
    }
}

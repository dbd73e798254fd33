package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;

import java.util.List;

/**
 * Shows the label chosen in a single-choice dialog on its row: the snooze label, which saveEvent
 * maps back to the nap interval, or the remind mode.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final TextView labelText;
    public final String[] labels;

    public DismissListener(AlarmEditActivity activity) {
        this(activity.putOffTimeText, activity.putOffItems);
    }

    public DismissListener(TextView labelText, String[] labels) {
        this.labelText = labelText;
        this.labels = labels;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        List<Integer> chosen = ((CustomCheckDialog) dialog).selectedPositions;
        if (!chosen.isEmpty()) {
            labelText.setText(labels[chosen.get(0)]);
        }
    }
}

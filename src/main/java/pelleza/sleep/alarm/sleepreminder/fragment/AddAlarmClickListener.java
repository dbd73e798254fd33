/*
 * Click handler that starts AlarmEditActivity from the hosting ClockFragment, using that
 * fragment's context, so a tap opens the alarm editor with no extras on the intent.
 */
package pelleza.sleep.alarm.sleepreminder.fragment;

import android.content.Intent;
import android.view.View;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;

import unnamed.ClockFragment;

public class AddAlarmClickListener implements View.OnClickListener {
    public final ClockFragment clockFragment;

    public AddAlarmClickListener(ClockFragment clockFragment) {
        this.clockFragment = clockFragment;
    }

    @Override
    public void onClick(View view) {
        clockFragment.startActivity(new Intent(clockFragment.getContext(), AlarmEditActivity.class));
    }
}

/*
 * Click handler set on the ring row; its constructor keeps no reference and onClick performs no
 * action.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.view.View;

public class RingClickListener implements View.OnClickListener{

    public RingClickListener(final AlarmEditActivity activity) {

    }

    @Override
    public void onClick(View view) {
    }
}

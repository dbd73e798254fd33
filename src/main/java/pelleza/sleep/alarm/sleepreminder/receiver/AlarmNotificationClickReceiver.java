/*
 * Receives a broadcast and checks its "action" string extra against "close".
 */
package pelleza.sleep.alarm.sleepreminder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmNotificationClickReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        "close".equals(action);
    }
}

package pelleza.sleep.alarm.sleepreminder.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import pelleza.sleep.alarm.sleepreminder.receiver.AlarmNotificationClickReceiver;

import unnamed.AlarmScheduler;

/**
 * Remind mode 1 ("Notification bar"): the alarm shows as a notification with sound instead of the
 * ringing screen. The service lives only long enough to post it and set the next time.
 */
public class AlarmOnTimeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BaseEventBean event = (BaseEventBean) intent.getSerializableExtra("event");

        Intent clickIntent = new Intent(this, AlarmNotificationClickReceiver.class);
        clickIntent.putExtra("action", "close");
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(this, (int) event.getId(),
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
        builder.setContentIntent(clickPendingIntent);
        builder.setContentTitle(event.getTitle());
        builder.setContentText(event.getTag());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        // The event id is the alarm's notification id, the one AlarmOnTimeActivity cancels.
        startForeground((int) event.getId(), builder.build());

        // As in mode 0, the alarm is set again for its next time if it has one.
        if (event.getNextStartTime() > System.currentTimeMillis()) {
            AlarmScheduler.schedule(event);
        }

        // false keeps the notification up after the service has gone.
        stopForeground(false);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}

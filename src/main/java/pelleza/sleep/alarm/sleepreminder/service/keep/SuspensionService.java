package pelleza.sleep.alarm.sleepreminder.service.keep;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import pelleza.sleep.alarm.sleepreminder.R;

/**
 * 守护进程：前台运行保持应用进程存活，并启动ScheduleService
 */
public class SuspensionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // KeepAliveTask starts it with startForegroundService, which requires startForeground.
        startForeground(Integer.MAX_VALUE, new NotificationCompat.Builder(this, null)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .build());
        startService(new Intent(this, ScheduleService.class));
        return START_STICKY;
    }
}

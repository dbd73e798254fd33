package pelleza.sleep.alarm.sleepreminder.service.keep;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.KeepAliveTask;

/**
 * Runs KeepAliveTask on its own thread for as long as the service lives.
 */
public class ScheduleService extends Service {
    public boolean running;

    public static boolean isRunning(ScheduleService service) {
        return service.running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        new Thread(new KeepAliveTask(this)).start();
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }
}

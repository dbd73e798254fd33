package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;

import pelleza.sleep.alarm.sleepreminder.service.keep.ScheduleService;
import pelleza.sleep.alarm.sleepreminder.service.keep.SuspensionService;

public class KeepAliveTask implements Runnable {

    public final ScheduleService service;

    public KeepAliveTask(ScheduleService service) {
        this.service = service;
    }

    @SuppressLint("WrongConstant")
    public void run() {
        while (ScheduleService.isRunning(this.service)) {
            try {
                Intent intentNet = new Intent("androld.net.conn.CONNECTIVTY_CHANGE");
                intentNet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentNet.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                this.service.sendBroadcast(intentNet);
                if (!AlarmScheduler.isServiceRunning(SuspensionService.class)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.service.startForegroundService(new Intent(this.service, SuspensionService.class));
                    } else {
                        this.service.startService(new Intent(this.service, SuspensionService.class));
                    }
                }
                Thread.sleep(600000);
            } catch (Exception e) {
            }
        }
    }
}

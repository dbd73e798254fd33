package unnamed;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;

/**
 * Sets and cancels the AlarmClockBroadcast alarms. The request code is the event id for an alarm
 * and its negation for a nap, as AlarmOnTimeActivity.scheduleNap sets it.
 */
public class AlarmScheduler {

    public static Intent alarmIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".receiver.AlarmClockBroadcast"));
        return intent;
    }

    public static void schedule(BaseEventBean event) {
        Context context = AlarmApplication.appContext;
        Intent intent = alarmIntent(context);
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm_clock", event);
        intent.putExtra("alarm_clock_bundle", bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) event.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerTime = event.getNextAlarmTime();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }
    }

    public static void cancel(int requestCode) {
        Context context = AlarmApplication.appContext;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) AlarmApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

/*
 * Receives an alarm broadcast, takes the event serialized under "alarm_clock" in the
 * "alarm_clock_bundle" extra, and handles it by its remind mode. Mode 0 opens AlarmOnTimeActivity
 * at once and schedules the following occurrence through AlarmScheduler when it lies in the
 * future; mode 1 hands the bundle and the event to AlarmOnTimeService. Any other mode, or a bundle
 * without the event, does nothing.
 */
package pelleza.sleep.alarm.sleepreminder.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmOnTimeActivity;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.CalendarEventBean;
import pelleza.sleep.alarm.sleepreminder.service.AlarmOnTimeService;

import unnamed.AlarmScheduler;
import unnamed.CalendarEventLoader;

public class AlarmClockBroadcast extends BroadcastReceiver {

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("alarm_clock_bundle");
        BaseEventBean event = (BaseEventBean) bundle.getSerializable("alarm_clock");
        if (event == null) {
            return;
        }
        if (event.getRemindMode() == 0) {
            Intent activityIntent = new Intent(context, AlarmOnTimeActivity.class);
            activityIntent.putExtra("event", event);
            // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP drops
            // activities above an existing AlarmOnTimeActivity in that task.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            //设置下一次的闹钟事件
            if (event instanceof CalendarEventBean) {
                ((CalendarEventBean)event)
                        .setStart(CalendarEventLoader.queryStartTime(context, ((CalendarEventBean) event).getEventId()));
            }
            // A calendar event first has its start re-read from the calendar; the event is
            // rescheduled only while getNextStartTime is still after now, so a time in the past
            // ends the chain.
            if (event.getNextStartTime() > System.currentTimeMillis()) {
                AlarmScheduler.schedule(event);
            }
        } else if (event.getRemindMode() == 1) {
            //开启服务
            Intent serviceIntent = new Intent(context, AlarmOnTimeService.class);
            serviceIntent.putExtra("bundle", bundle);
            serviceIntent.putExtra("event", event);
            // From Android O a service started from the background must be started as a foreground
            // service, and it then has to call startForeground promptly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}

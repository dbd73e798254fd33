/*
 * Opened from the nap notice, it cancels the nap alarm stored under the negated event id and
 * closes at once without showing a layout.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.os.Bundle;

import pelleza.sleep.alarm.sleepreminder.activity.base.BaseActivity;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;

import unnamed.AlarmScheduler;

/**
 * 点击小睡通知时打开，取消已设置的小睡闹钟后立即关闭
 */
public class NapCloseNotificationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlarmEventBean event = (AlarmEventBean) getIntent().getSerializableExtra("event");
        int alarmId = (int) -event.getId();
        AlarmScheduler.cancel(alarmId);

        finish();
    }
}

package pelleza.sleep.alarm.sleepreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.receiver.AlarmClockBroadcast;
import pelleza.sleep.alarm.sleepreminder.service.AlarmOnTimeService;
import unnamed.AlarmEventManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmEditActivityTest {

    @Before
    public void setUp() {
        AlarmEventManager.instance = null;
        AlarmApplication.format24Hour = true;
    }

    static AlarmEditActivity open(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmEditActivity.class);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (AlarmEventBean) value);
        }
        AlarmEditActivity activity = Robolectric.buildActivity(AlarmEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What a fresh start of the app reads from the table. */
    static List<AlarmEventBean> stored() {
        AlarmEventManager.instance = null;
        return AlarmEventManager.getInstance(RuntimeEnvironment.getApplication()).alarmEvents;
    }

    @Test
    public void newPresetAlarmSavesChosenSnoozeAndWeekdays() {
        AlarmEditActivity activity = open("type", 2);
        activity.findViewById(R.id.cl_edit_put_off).performClick();
        choose(1);
        assertEquals("15 minutes", activity.putOffTimeText.getText().toString());
        activity.findViewById(R.id.cl_edit_remind_mode).performClick();
        choose(1);
        assertEquals("Notification bar", activity.remindModeText.getText().toString());

        activity.findViewById(R.id.tv_weekend).performClick();
        assertEquals("6,0", activity.weekBar.getWeeksStr());
        assertEquals("weekend", activity.weekBar.getRepeatStr());
        activity.findViewById(R.id.tb4).performClick();
        assertEquals("0,3,6", activity.weekBar.getWeeksStr());
        assertEquals("SUN,WED,SAT", activity.weekBar.getRepeatStr());
        // With its only time row deleted, the preset's time is saved.
        activity.timeRecycler.getChildAt(0).findViewById(R.id.iv_item_time_delete).performClick();

        activity.findViewById(R.id.tv_edit_save).performClick();
        assertTrue(activity.isFinishing());
        List<AlarmEventBean> alarms = stored();
        assertEquals(1, alarms.size());
        AlarmEventBean alarm = alarms.get(0);
        assertEquals("HEALTHY SLEEP", alarm.title);
        assertEquals(2, alarm.type);
        assertEquals(22, alarm.start_hour);
        assertEquals(1, alarm.napInterval);
        assertEquals("0,3,6", alarm.weeks);
        assertEquals("SUN,WED,SAT", alarm.repeat);
        assertTrue(alarm.onOff);
        assertEquals(1, alarm.remindMode);

        // The saved alarm fires into the notification-bar service.
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent operation = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        new AlarmClockBroadcast().onReceive(app, shadowOf(operation).getSavedIntent());
        assertEquals(AlarmOnTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Taps a row of the open single-choice dialog. */
    static void choose(int row) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        RecyclerView rows = (RecyclerView) content.getChildAt(0);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void existingAlarmIsUpdatedInPlaceThenDeleted() {
        AlarmEventBean bean = new AlarmEventBean();
        bean.title = "GET UP";
        bean.type = 1;
        bean.start_hour = 8;
        bean.weeks = "1,2,3,4,5";
        bean.onOff = true;
        bean.ringName = "Birds";
        bean.ringUrl = "file:///sdcard/birds.mp3";
        AlarmEventManager.getInstance(RuntimeEnvironment.getApplication()).addEvent(bean);

        AlarmEditActivity activity = open("eventBean", bean);
        assertEquals("Birds", activity.ringNameText.getText().toString());
        activity.titleEdit.setText("LATER");
        activity.findViewById(R.id.tv_edit_save).performClick();
        assertTrue(activity.isFinishing());
        List<AlarmEventBean> alarms = stored();
        assertEquals(1, alarms.size());
        assertEquals(bean.id, alarms.get(0).id);
        assertEquals("LATER", alarms.get(0).title);
        assertEquals("Birds", alarms.get(0).ringName);
        assertEquals("file:///sdcard/birds.mp3", alarms.get(0).ringUrl);

        activity = open("eventBean", alarms.get(0));
        activity.findViewById(R.id.cl_edit_delete).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void oneOffTimeAlreadyPastIsRefused() {
        AlarmEditActivity activity = open("type", 2);
        // The time row opens the picker; 00:00 today has always passed.
        activity.timeRecycler.getChildAt(0).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("00:00", activity.timeList.get(0));
        // No weekday left: a one-off alarm.
        for (ToggleButton toggle : activity.weekBar.toggleButtons) {
            toggle.performClick();
        }
        activity.findViewById(R.id.tv_edit_save).performClick();
        assertEquals("Sorry!It cannot be set as time that has already elapsed.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(stored().isEmpty());
    }
}

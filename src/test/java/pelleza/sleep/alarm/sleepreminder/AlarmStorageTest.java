package pelleza.sleep.alarm.sleepreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pelleza.sleep.alarm.sleepreminder.adapter.AlarmRecyclerViewAdapter;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import unnamed.AlarmEventManager;
import unnamed.ClockFragment;
import unnamed.DateFormats;

@RunWith(RobolectricTestRunner.class)
public class AlarmStorageTest {
    Context app;
    AlarmEventManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AlarmEventManager.instance = null;
        manager = AlarmEventManager.getInstance(app);
    }

    /** A fresh manager reads the table, as the next start of the app does. */
    static List<AlarmEventBean> reread() {
        AlarmEventManager.instance = null;
        return AlarmEventManager.getInstance(RuntimeEnvironment.getApplication()).alarmEvents;
    }

    /** Every field a distinct value; the two unsaved ones are skipped when compared. */
    static AlarmEventBean filled(int seed, boolean flags) throws Exception {
        AlarmEventBean bean = new AlarmEventBean();
        for (Field f : AlarmEventBean.class.getFields()) {
            seed++;
            if (f.getType() == int.class) f.setInt(bean, seed);
            else if (f.getType() == long.class) f.setLong(bean, seed * 1000L);
            else if (f.getType() == boolean.class) f.setBoolean(bean, flags);
            else f.set(bean, "v" + seed);
        }
        bean.id = 0;
        bean.weeks = flags ? "1,3" : "";
        return bean;
    }

    static void assertSameColumns(AlarmEventBean expected, List<AlarmEventBean> stored) throws Exception {
        assertEquals(1, stored.size());
        for (Field f : AlarmEventBean.class.getFields()) {
            if (!f.getName().equals("day_repeat") && !f.getName().equals("advances")) {
                assertEquals(f.getName(), f.get(expected), f.get(stored.get(0)));
            }
        }
    }

    static AlarmEventBean oneOff(String title, int dayOffset, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        AlarmEventBean bean = new AlarmEventBean();
        bean.title = title;
        bean.start_hour = hour;
        bean.start_date = calendar.getTimeInMillis();
        bean.onOff = true;
        return bean;
    }

    /** The ALARM page, hosted as the alarm screen hosts it. */
    static RecyclerView showList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClockFragment fragment = new ClockFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.recycler_clock_list);
    }

    static AlarmRecyclerViewAdapter.ViewHolder row(RecyclerView list, int position) {
        return (AlarmRecyclerViewAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void addUpdateDeleteRoundTripEveryColumn() throws Exception {
        AlarmEventBean bean = filled(1, true);
        manager.addEvent(bean);
        assertTrue(bean.id > 0);
        assertSameColumns(bean, reread());

        AlarmEventBean changed = filled(40, false);
        changed.id = bean.id;
        AlarmEventManager.getInstance(app).updateEvent(changed, true);
        assertSameColumns(changed, reread());

        AlarmEventManager.getInstance(app).deleteEvent(changed);
        assertTrue(reread().isEmpty());
    }

    @Test
    public void alarmSavedOnIsScheduledAndTheListSwitchCancelsIt() {
        AlarmEventBean bean = oneOff("WAKE", 1, 9);
        manager.addEvent(bean);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        assertEquals(bean.getNextAlarmTime(), scheduled.triggerAtTime);
        Intent intent = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(app.getPackageName() + ".receiver.AlarmClockBroadcast", intent.getComponent().getClassName());
        BaseEventBean sent = (BaseEventBean) intent.getBundleExtra("alarm_clock_bundle").getSerializable("alarm_clock");
        assertEquals(bean.id, sent.getId());

        row(showList(), 0).alarmSwitch.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(reread().get(0).onOff);
    }

    @Test
    public void listOrdersByNextStartWithOneDayHeaderPerDate() {
        manager.addEvent(oneOff("C", 2, 9));
        manager.addEvent(oneOff("PAST", -1, 9));
        manager.addEvent(oneOff("B", 1, 10));
        manager.addEvent(oneOff("A", 1, 9));
        // Repeats every day at 00:00, so it comes next at midnight even though it started earlier.
        AlarmEventBean daily = oneOff("DAILY", -1, 0);
        daily.weeks = "0,1,2,3,4,5,6";
        manager.addEvent(daily);

        List<String> titles = new ArrayList<>();
        for (BaseEventBean event : manager.getEvents()) {
            titles.add(event.getTitle());
        }
        assertEquals("[DAILY, A, B, C]", titles.toString());

        RecyclerView list = showList();
        String[] headers = {DateFormats.dateFormat.format(oneOff("", 1, 9).start_date), null, null,
                DateFormats.dateFormat.format(oneOff("", 2, 9).start_date)};
        for (int i = 0; i < headers.length; i++) {
            View day = row(list, i).dayView;
            assertEquals(headers[i] == null ? View.GONE : View.VISIBLE, day.getVisibility());
            if (headers[i] != null) {
                assertEquals(headers[i], row(list, i).dayView.getText().toString());
            }
        }
    }
}

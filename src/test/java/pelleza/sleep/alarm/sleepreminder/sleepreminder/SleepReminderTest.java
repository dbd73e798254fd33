package pelleza.sleep.alarm.sleepreminder.sleepreminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import unnamed.AlarmEventManager;

@RunWith(RobolectricTestRunner.class)
public class SleepReminderTest {
    @Before
    public void reset() {
        AlarmEventManager.instance = null;
    }

    static void add(int type, String title) {
        AlarmEventBean bean = new AlarmEventBean();
        bean.setType(type);
        bean.setTitle(title);
        AlarmEventManager.getInstance(RuntimeEnvironment.getApplication()).addEvent(bean);
    }

    static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_item_title)).getText().toString();
    }

    /** Only sleep alarms are listed, one saved while paused shows on resume, add presets type 2. */
    @Test
    public void listsSleepAlarmsAndAddsOne() {
        add(1, "WAKE UP");
        add(2, "SLEEP");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_sleep_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("SLEEP", row(list, 0));

        controller.pause();
        add(2, "NAP");
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("NAP", row(list, 1));

        activity.findViewById(R.id.btn_sleep_add).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));
    }
}

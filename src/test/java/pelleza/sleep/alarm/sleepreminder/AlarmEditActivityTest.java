package pelleza.sleep.alarm.sleepreminder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import unnamed.AlarmEventManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmEditActivityTest {
    @Test
    public void savesNewPresetAlarm() {
        AlarmEditActivity activity = Robolectric.buildActivity(AlarmEditActivity.class).setup().get();
        activity.findViewById(R.id.tv_edit_save).performClick();
        assertEquals(1, AlarmEventManager.getInstance(activity).alarmEvents.size());
    }
}

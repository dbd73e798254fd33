package pelleza.sleep.alarm.sleepreminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.activity.MainActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import unnamed.AlarmEventManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmScreenTest {
    @Before
    public void setUp() {
        AlarmEventManager.instance = null;
        // Robolectric's pid 0 skips the application's setup, which sets the theme.
        AlarmApplication.theme = "default";
    }

    @Test
    public void showsTheTabsAndAddOpensTheEditor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            labels.append(((TextView) activity.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText()).append(' ');
        }
        assertEquals("ALARM CALENDAR SCENCE ", labels.toString());
        activity.addButton.performClick();
        assertEquals(AlarmEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

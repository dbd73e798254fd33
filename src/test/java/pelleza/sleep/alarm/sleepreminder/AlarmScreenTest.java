package pelleza.sleep.alarm.sleepreminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.activity.MainActivity;
import pelleza.sleep.alarm.sleepreminder.activity.SettingActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import unnamed.AlarmEventManager;
import unnamed.SceneFragment;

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

    @Test
    public void sceneTapOpensTheEditorWithItsPreset() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView scenes = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SceneFragment) {
                scenes = (RecyclerView) fragment.getView();
            }
        }
        scenes.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("type", 0));
        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, intent).setup().get();
        assertEquals("DRINK WATER", ((TextView) editor.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void twelveHourSettingShowsTheListWithAmPmAtOnce() {
        AlarmEventBean bean = new AlarmEventBean();
        bean.setStart_hour(7);
        bean.setStart_minute(30);
        bean.setWeeks("0,1,2,3,4,5,6");
        bean.setOnOff(true);
        AlarmEventManager.getInstance(RuntimeEnvironment.getApplication()).addEvent(bean);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.switch_format12).performClick();
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        TextView time = screen.get().findViewById(R.id.tv_item_time);
        assertEquals("07:30 AM", time.getText().toString());
    }
}

package pelleza.sleep.alarm.sleepreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.StartBtnActivity;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import unnamed.AlarmEventManager;

@RunWith(RobolectricTestRunner.class)
public class EntryScreenTest {
    @Before
    public void reset() {
        AlarmEventManager.instance = null;
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The first start stores exactly WAKE UP and SLEEP; a second start adds none. */
    @Test
    public void firstStartAddsDefaultAlarmsOnce() {
        start();
        // The second start reads the table again.
        AlarmEventManager.instance = null;
        List<String> alarms = new ArrayList<>();
        for (AlarmEventBean bean : AlarmEventManager.getInstance(start()).alarmEvents) {
            alarms.add(bean.getType() + " " + bean.getTitle() + " " + bean.getWeeks());
        }
        assertEquals(Arrays.asList("1 WAKE UP 1,2,3,4,5", "2 SLEEP 0,1,2,3,4,5,6"), alarms);
    }

    /** Start opens the alarm screen with the loaded full-screen ad, which loads again once closed. */
    @Test
    public void startOpensAlarmScreenWithAd() {
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.start).performClick();
        assertEquals(pelleza.sleep.alarm.sleepreminder.activity.MainActivity.class.getName(), next(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.fullScreenAd.shownCount);
        assertTrue(activity.fullScreenAd.isLoaded());
    }

    /** The second button opens the sleep-reminder screen; Back opens the start screen and closes. */
    @Test
    public void sleepReminderAndBack() {
        MainActivity activity = start();
        activity.findViewById(R.id.start1).performClick();
        assertEquals(pelleza.sleep.alarm.sleepreminder.sleepreminder.MainActivity.class.getName(), next(activity));
        activity.onBackPressed();
        assertEquals(StartBtnActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    /** The first interstitial shows 3 s after resume, not before. */
    @Test
    public void firstInterstitialShownAfterThreeSeconds() {
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, activity.firstInterstitial.shownCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, activity.firstInterstitial.shownCount);
    }
}

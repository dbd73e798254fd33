package pelleza.sleep.alarm.sleepreminder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmOnTimeActivity;
import pelleza.sleep.alarm.sleepreminder.activity.NapCloseNotificationActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.receiver.AlarmClockBroadcast;
import pelleza.sleep.alarm.sleepreminder.receiver.AlarmNotificationClickReceiver;
import pelleza.sleep.alarm.sleepreminder.service.AlarmOnTimeService;
import unnamed.AlarmEventManager;
import unnamed.AlarmScheduler;
import unnamed.RingPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {
    static final String RING = "file:///sdcard/ring.mp3";
    Application app;
    AudioManager audio;
    ShadowAlarmManager alarms;
    List<AlarmOnTimeActivity> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AlarmEventManager.instance = null;
        RingPlayer.instance = null;
        AlarmApplication.volume = 9;
        AlarmApplication.vibration = true;
        audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                + "/" + R.raw.default_ringtone), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RING), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        // Ends the countdown threads before the next test.
        for (AlarmOnTimeActivity screen : screens) {
            screen.running = false;
        }
    }

    static AlarmEventBean event(long id, int remindMode, int napInterval) {
        AlarmEventBean e = new AlarmEventBean();
        e.id = id;
        e.title = "Wake up";
        e.tag = "Work";
        e.type = 1;
        e.remindMode = remindMode;
        e.napInterval = napInterval;
        e.weeks = "0,1,2,3,4,5,6";
        e.start_hour = 7;
        e.start_minute = 30;
        e.onOff = true;
        return e;
    }

    /** The broadcast that AlarmManager delivers when the scheduled alarm fires. */
    Intent fire(AlarmEventBean e) {
        AlarmScheduler.schedule(e);
        PendingIntent operation = alarms.getNextScheduledAlarm().operation;
        return shadowOf(operation).getSavedIntent();
    }

    ActivityController<AlarmOnTimeActivity> ring(AlarmEventBean e) {
        Intent intent = new Intent(app, AlarmOnTimeActivity.class).putExtra("event", e);
        ActivityController<AlarmOnTimeActivity> controller =
                Robolectric.buildActivity(AlarmOnTimeActivity.class, intent).setup();
        screens.add(controller.get());
        return controller;
    }

    /** Presses the handle, moves the finger to x and lets go. */
    static void drag(AlarmOnTimeActivity screen, int x) {
        View handle = screen.dragOptView.dragView;
        float y = handle.getTop() + handle.getHeight() / 2f;
        float startX = handle.getLeft() + handle.getWidth() / 2f;
        screen.dragOptView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, startX, y, 0));
        screen.dragOptView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y, 0));
        screen.dragOptView.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    ShadowAlarmManager.ScheduledAlarm alarmWithCode(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    Notification notification(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    boolean vibrating() {
        return shadowOf(app.getSystemService(Vibrator.class)).isVibrating();
    }

    @Test
    public void modeZeroBroadcastOpensScreenAndSetsNextTime() {
        AlarmEventBean e = event(7, 0, 0);
        Intent broadcast = fire(e);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        new AlarmClockBroadcast().onReceive(app, broadcast);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmOnTimeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(e, started.getSerializableExtra("event"));
        assertEquals(e.getNextAlarmTime(), alarmWithCode(7).triggerAtTime);
    }

    @Test
    public void screenShowsAlarmAndPlaysDefaultRingWithoutUrl() {
        AlarmEventBean e = event(7, 0, 0);
        e.ringUrl = "";
        AlarmOnTimeActivity screen = ring(e).get();

        assertEquals("Wake up", screen.nameView.getText().toString());
        assertEquals("Work", screen.tagView.getText().toString());
        MediaPlayer player = RingPlayer.instance.mediaPlayer;
        assertEquals(R.raw.default_ringtone, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying() && player.isLooping());
        assertTrue(vibrating());
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void ringThatFailsGivesWayToDefaultRing() {
        AlarmEventBean e = event(7, 0, 0);
        e.ringUrl = RING;
        ring(e);
        shadowOf(getMainLooper()).idle();
        MediaPlayer ringing = RingPlayer.instance.mediaPlayer;
        assertTrue(ringing.isPlaying() && ringing.isLooping());

        shadowOf(ringing).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        MediaPlayer fallback = RingPlayer.instance.mediaPlayer;
        assertEquals(R.raw.default_ringtone, shadowOf(fallback).getSourceResId());
        assertTrue(fallback.isPlaying() && fallback.isLooping());
    }

    @Test
    public void dragToCloseEndFinishesAndStopsRing() {
        AlarmEventBean e = event(7, 0, 0);
        e.ringUrl = RING;
        ActivityController<AlarmOnTimeActivity> controller = ring(e);
        shadowOf(getMainLooper()).idle();

        drag(controller.get(), 10000);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        assertNull(RingPlayer.instance.mediaPlayer);
        assertFalse(vibrating());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(alarmWithCode(-7));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dragToSnoozeEndSetsNapAndNotifiesItsMinutes() {
        int[] minutes = {5, 15, 30};
        for (int interval = 0; interval < 3; interval++) {
            AlarmEventBean e = event(20 + interval, 0, interval);
            long before = System.currentTimeMillis();
            AlarmOnTimeActivity screen = ring(e).get();

            drag(screen, 0);

            assertTrue(screen.isFinishing());
            long wait = minutes[interval] * 60000L;
            long napAt = alarmWithCode(-(20 + interval)).triggerAtTime;
            // scheduleNap zeroes the seconds of now.
            assertTrue(napAt > before + wait - 60000 && napAt <= System.currentTimeMillis() + wait);
            assertEquals("The next bell rings " + minutes[interval] + " minutes later, click to close.",
                    notification(20 + interval).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void screenWithoutAnEventOpensAndItsNapDragOnlyCloses() {
        AlarmOnTimeActivity screen = Robolectric.buildActivity(AlarmOnTimeActivity.class).setup().get();
        screens.add(screen);
        assertEquals("", screen.nameView.getText().toString());
        drag(screen, 0);
        assertTrue(screen.isFinishing());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void countdownReachingItsEndNapsUntilTheAlarmIsSwitchedOff() throws Exception {
        AlarmEventBean e = event(7, 0, 1);
        AlarmEventManager.getInstance(app).addEvent(e);
        AlarmOnTimeActivity screen = ring(e).get();
        // The screen's own CountdownTask would take 180 real seconds, so a second one starts at 179
        // and runs its last one-second tick here.
        Class<?> task = Class.forName(AlarmOnTimeActivity.class.getName() + "$CountdownTask");
        Constructor<?> constructor = task.getDeclaredConstructor(AlarmOnTimeActivity.class);
        constructor.setAccessible(true);
        Runnable countdown = (Runnable) constructor.newInstance(screen);
        Field counter = task.getField("i");
        counter.setAccessible(true);
        counter.setInt(countdown, 179);

        countdown.run();

        assertTrue(screen.isFinishing());
        int id = (int) e.id;
        assertTrue(alarmWithCode(-id).triggerAtTime > System.currentTimeMillis() + 14 * 60000L);
        assertTrue(notification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(" 15 minutes"));

        // Switched off during the nap: neither the alarm nor its nap is left to ring.
        e.onOff = false;
        AlarmEventManager.getInstance(app).updateEvent(e, false);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void napNotificationTapCancelsNap() {
        AlarmOnTimeActivity screen = ring(event(7, 0, 0)).get();
        drag(screen, 0);
        Intent tap = shadowOf(notification(7).contentIntent).getSavedIntent();

        NapCloseNotificationActivity closer =
                Robolectric.buildActivity(NapCloseNotificationActivity.class, tap).setup().get();

        assertNull(alarmWithCode(-7));
        assertTrue(closer.isFinishing());
    }

    @Test
    public void modeOneBroadcastStartsServiceThatPostsNotification() {
        AlarmEventBean e = event(7, 1, 0);
        new AlarmClockBroadcast().onReceive(app, fire(e));
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(AlarmOnTimeService.class.getName(), serviceIntent.getComponent().getClassName());

        ServiceController<AlarmOnTimeService> service =
                Robolectric.buildService(AlarmOnTimeService.class, serviceIntent).create().startCommand(0, 1);

        Notification shown = notification(7);
        assertEquals("Wake up", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Work", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue(shadowOf(shown.contentIntent).isBroadcast());
        assertEquals(AlarmNotificationClickReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals("close", tap.getStringExtra("action"));
        assertEquals(e.getNextAlarmTime(), alarmWithCode(7).triggerAtTime);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}

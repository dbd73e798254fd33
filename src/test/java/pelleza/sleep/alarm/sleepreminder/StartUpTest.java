package pelleza.sleep.alarm.sleepreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Files;
import java.nio.file.Paths;

import pelleza.sleep.alarm.sleepreminder.activity.SettingActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.service.keep.ScheduleService;
import pelleza.sleep.alarm.sleepreminder.service.keep.SuspensionService;
import unnamed.KeepAliveTask;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    AlarmApplication app;

    @Before
    public void setUp() {
        app = (AlarmApplication) RuntimeEnvironment.getApplication();
        AlarmApplication.background = null;
        AlarmApplication.volume = 0;
        AlarmApplication.vibration = true;
        AlarmApplication.format24Hour = true;
    }

    /**
     * Robolectric's pid is 0, so the application skips its main-process setup. This runs it as the
     * main process: a child whose /proc cmdline is the package name lends its pid.
     */
    static void startMainProcess(AlarmApplication app) throws Exception {
        Process process = new ProcessBuilder("bash", "-c", "exec -a " + app.getPackageName() + " cat").start();
        try {
            while (!new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/cmdline")))
                    .startsWith(app.getPackageName())) {
                Thread.sleep(10);
            }
            ShadowProcess.setPid((int) process.pid());
            app.onCreate();
        } finally {
            process.destroy();
        }
    }

    static String nextStartedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void settingsApplyAtOnceSaveOnLeavingAndAreReadAtNextStart() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        activity.volumeSeekBar.setProgress(3);
        shadowOf(activity.volumeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.volumeSeekBar);
        activity.vibrationSwitch.performClick();
        activity.format12Switch.performClick();
        assertEquals(3, AlarmApplication.volume);
        assertFalse(AlarmApplication.vibration);
        assertFalse(AlarmApplication.format24Hour);
        assertFalse(activity.format24Switch.isChecked());

        controller.pause();
        setUp();
        startMainProcess(app);
        assertEquals(3, AlarmApplication.volume);
        assertFalse(AlarmApplication.vibration);
        assertFalse(AlarmApplication.format24Hour);
    }

    @Test
    public void startLoadsSkinAndStartsSuspensionServiceWhichStartsScheduleService() throws Exception {
        startMainProcess(app);
        assertNotNull(AlarmApplication.background);
        assertEquals(SuspensionService.class.getName(), nextStartedService());
        Robolectric.buildService(SuspensionService.class).create().startCommand(0, 1);
        assertEquals(ScheduleService.class.getName(), nextStartedService());
    }

    @Test
    public void keepAliveTaskStartsSuspensionServiceWhenNotRunning() throws Exception {
        ScheduleService service = Robolectric.buildService(ScheduleService.class).get();
        service.running = true;
        Thread thread = new Thread(new KeepAliveTask(service));
        thread.start();
        // One pass starts the service, then sleeps ten minutes.
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(25);
            started = shadowOf(app).peekNextStartedService();
        }
        service.running = false;
        thread.interrupt();
        thread.join();
        assertEquals(SuspensionService.class.getName(), started.getComponent().getClassName());
    }
}

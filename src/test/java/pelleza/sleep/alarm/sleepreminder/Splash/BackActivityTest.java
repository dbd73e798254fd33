package pelleza.sleep.alarm.sleepreminder.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.Splash.Activity.BackActivity;
import pelleza.sleep.alarm.sleepreminder.Splash.Activity.StartBtnActivity;
import server.AppListServer;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    AppListServer server;

    @Before
    public void setUp() throws Exception {
        AppConfig.exitPromptFlag = 0;
        AppConfig.rateDialogEnabled = true;
        server = AppListServer.start();
        AppConfig.appListUrl = server.url("/apps");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Opened by the start screen's Back; waits for both screens' background fetches and the
    // adapters they install on the UI thread.
    static BackActivity openWithApps() throws InterruptedException {
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        start.onBackPressed();
        BackActivity activity = Robolectric.buildActivity(BackActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 250 && (activity.grid_More_Apps.getAdapter() == null || start.grid_More_Apps.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsFetchedAppsAndReopensFromCache() throws Exception {
        BackActivity activity = openWithApps();
        int fetches = server.appListRequests;
        assertEquals(3, activity.grid_More_Apps.getAdapter().getItemCount());
        View first = activity.grid_More_Apps.getChildAt(0);
        TextView name = first.findViewById(R.id.tv_app_name);
        assertEquals("Night Light", name.getText().toString());
        // Readable: the names are not drawn in the screen's own colour.
        View screen = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotEquals(((ColorDrawable) screen.getBackground()).getColor(), name.getCurrentTextColor());
        first.performClick();
        assertEquals("market://details?id=example.nightlight",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // Reopened within six hours: the grid comes from the cache without a second fetch.
        BackActivity again = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(3, again.grid_More_Apps.getAdapter().getItemCount());
        assertEquals(fetches, server.appListRequests);
    }

    @Test
    public void backGivesRateDialogThenPromptWhoseYesExitDialogExits() throws Exception {
        BackActivity activity = openWithApps();
        View prompt = activity.findViewById(R.id.exit_dialog);
        assertEquals(View.GONE, prompt.getVisibility());

        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        click(rate, R.id.nothanks);
        assertTrue(!rate.isShowing());
        assertEquals(View.GONE, prompt.getVisibility());

        activity.onBackPressed();
        assertEquals(View.VISIBLE, prompt.getVisibility());

        activity.findViewById(R.id.txtYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        LinearLayout ad = exit.findViewById(R.id.native_ad_container);
        assertEquals(3, ad.getChildCount());
        assertEquals("Sponsored", ((TextView) ad.getChildAt(0)).getText().toString());

        click(exit, R.id.btn_exit);
        assertTrue(activity.isFinishing());
        assertTrue(!exit.isShowing());
    }

    @Test
    public void backAfterRatingOrRemindLaterStillGivesThePrompt() throws Exception {
        for (int answer : new int[]{R.id.rate, R.id.remindlater}) {
            AppConfig.putInt(RuntimeEnvironment.getApplication(), "dialog_count", 1);
            AppConfig.rateDialogEnabled = true;
            BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
            activity.onBackPressed();
            click(ShadowDialog.getLatestDialog(), answer);
            activity.onBackPressed();
            // The prompt's No goes back to the start screen, whose Back opens the exit screen again.
            activity.findViewById(R.id.txtNo).performClick();
            BackActivity again = Robolectric.buildActivity(BackActivity.class).setup().get();
            again.onBackPressed();
            assertEquals(View.VISIBLE, again.findViewById(R.id.exit_dialog).getVisibility());
        }
    }

    @Test
    public void promptNoGoesBackToStartScreen() throws Exception {
        BackActivity activity = openWithApps();
        AppConfig.exitPromptFlag = 1;
        activity.onBackPressed();
        activity.findViewById(R.id.txtNo).performClick();
        assertEquals(StartBtnActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(0, AppConfig.exitPromptFlag);
    }
}

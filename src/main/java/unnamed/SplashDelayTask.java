package unnamed;

import android.content.Intent;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.MainActivity;
import pelleza.sleep.alarm.sleepreminder.Splash.Activity.SpleshActivity;

/**
 * Leaves the splash for the launch screen, with the full-screen ad on top if it has loaded.
 */
public class SplashDelayTask implements Runnable {
    public final SpleshActivity activity;

    public SplashDelayTask(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        SpleshActivity.showFullScreenAd(activity);
        activity.finish();
    }
}

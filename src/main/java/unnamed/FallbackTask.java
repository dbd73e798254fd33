package unnamed;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.MainActivity;

/**
 * Fetches the app list off the UI thread, caches it with its time, then shows it.
 */
public class FallbackTask implements Runnable {
    public final MainActivity activity;

    public FallbackTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = AppConfig.fetchAppList();
        // No answer: keep the cache as it is; the next start tries again.
        if (json == null) {
            return;
        }
        MainActivity.getPrefHelper(activity).putString("splash1_json", json);
        activity.saveSplashTime();
        // An empty list must not start another fetch.
        MainActivity.setSkip(activity, true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.runSplashTimerCheck(activity);
            }
        });
    }
}

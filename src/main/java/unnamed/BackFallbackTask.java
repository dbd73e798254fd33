package unnamed;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.BackActivity;

/**
 * Fetches the app list for the exit screen off the UI thread, caches it with its time, then runs
 * the time check again on the UI thread so the grid is filled from the cache.
 */
public class BackFallbackTask implements Runnable {
    public final BackActivity activity;

    public BackFallbackTask(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = AppConfig.fetchAppList();
        // No answer: keep the cache as it is; the next opening tries again.
        if (json == null) {
            return;
        }
        BackActivity.getPrefHelper(activity).putString("exit_json", json);
        activity.saveExitTime();
        // An empty list must not start another fetch.
        BackActivity.setSkip(activity, true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BackActivity.runExitTimeCheck(activity);
            }
        });
    }
}

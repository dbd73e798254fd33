package unnamed;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.StartBtnActivity;

/**
 * Fetches the app list off the UI thread, caches it with its time, then shows it.
 */
public class FetchAppsRunnable implements Runnable {
    public final StartBtnActivity activity;

    public FetchAppsRunnable(StartBtnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = AppConfig.fetchAppList();
        // No answer: keep the cache as it is; the next start tries again.
        if (json == null) {
            return;
        }
        StartBtnActivity.getPrefHelper(activity).putString("splash1_json", json);
        activity.saveFetchTime();
        // An empty list must not start another fetch.
        StartBtnActivity.setSkip(activity, true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StartBtnActivity.callCheckFetchTime(activity);
            }
        });
    }
}

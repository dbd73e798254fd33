package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.BackActivity;

/**
 * Fetches the app list for the exit screen on a background thread, caches it with the fetch
 * time, then runs the time check again on the UI thread so the grid is filled from the cache.
 */
public class BackFallbackTask implements Runnable {
    public final BackActivity activity;

    public BackFallbackTask(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.appListUrl).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            BackActivity.getPrefHelper(activity).putString("exit_json", out.toString("UTF-8"));
            activity.saveExitTime();
            // Skip set so an empty list does not refetch in a loop.
            BackActivity.setSkip(activity, true);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BackActivity.runExitTimeCheck(activity);
                }
            });
        } catch (Exception e) {
            // A failed fetch leaves the grid empty until the screen opens again.
            e.printStackTrace();
        }
    }
}

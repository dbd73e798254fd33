package unnamed;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.MainActivity;

public class AppListUpdater implements Runnable {
    public final MainActivity activity;
    public final MainAppAdapter adapter;

    public AppListUpdater(MainActivity activity, MainAppAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.grid_More_Apps.setAdapter(adapter);
    }
}

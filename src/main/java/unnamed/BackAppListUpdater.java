package unnamed;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.BackActivity;

public class BackAppListUpdater implements Runnable {
    public final BackActivity activity;
    public final BackAppAdapter adapter;

    public BackAppListUpdater(BackActivity activity, BackAppAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.grid_More_Apps.setAdapter(adapter);
    }
}

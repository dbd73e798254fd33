package unnamed;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.StartBtnActivity;

public class SetAdapterRunnable implements Runnable {
    public final StartBtnActivity activity;
    public final StartAppAdapter adapter;

    public SetAdapterRunnable(StartBtnActivity activity, StartAppAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.grid_More_Apps.setAdapter(adapter);
    }
}

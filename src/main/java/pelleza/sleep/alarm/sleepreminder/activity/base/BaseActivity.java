/*
 * Abstract base for the app's activities: each one paints its window with the theme background
 * that AlarmApplication loads at startup, and rebuilds the shared time formatters every time it
 * resumes.
 */
package pelleza.sleep.alarm.sleepreminder.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;

/**
 * 类描述：Activity基类，如果有公共本分请放到此类中
 */

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(AlarmApplication.background);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The formatters are rebuilt before super.onResume so they follow the current default
        // locale, for example after a language change while the activity was paused.
        AlarmApplication.refreshTimeFormats();
        super.onResume();
    }
}

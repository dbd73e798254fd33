/*
 * Holds process-wide settings in static fields that activities and the list adapter read directly:
 * theme background, 12- and 24-hour formatters, volume, vibration and calendar sync. onCreate
 * first reads the current process name. It loads these settings and starts SuspensionService only
 * when that name equals the package name. getTimeFormat picks a formatter according to
 * format24Hour, and refreshTimeFormats rebuilds both formatters with the current locale.
 */
package pelleza.sleep.alarm.sleepreminder.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.service.keep.SuspensionService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AssetUtils;

/**
 * 类描述：Application，初始化皮肤背景、时间格式、音量、震动等配置
 */

public class AlarmApplication extends Application {
    public static Context appContext;
    public static String theme;
    public static Drawable background;
    public static SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm aa",Locale.getDefault());
    public static SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm",Locale.getDefault());
    /**
     * These initial values hold only until onCreate reads the "config" preferences. syncCalendar,
     * for example, then becomes false unless "sp_sync_calendar" was saved as true.
     */
    public static boolean format24Hour = true;
    public static int volume = 0;
    // 震动控制
    public static boolean vibration = true;
    public static boolean syncCalendar = true;

    public static String getThemeName() {
        return AlarmApplication.theme;
    }
    
    public static DateFormat getTimeFormat() {
            return format24Hour ? timeFormat24 : timeFormat12;
        }


    public static boolean isVibration() {
        return AlarmApplication.vibration;
    }
    
    /**
     * New instances take Locale.getDefault() at the time of the call. BaseActivity calls this on
     * every resume.
     */
    public static void refreshTimeFormats() {
        AlarmApplication.timeFormat24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        AlarmApplication.timeFormat12 = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        String processName = null;
        try {
            int tPid = android.os.Process.myPid();
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes. trim removes them
            // because they fall below U+0020.
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(new File(
                    "/proc/" + tPid + "/cmdline")));
            processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            processName = null;
        }
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        if (processName.equals(getPackageName())) {

            theme = getSharedPreferences("config",MODE_PRIVATE).getString("theme","default");

            String name = "theme/" + theme + "/skin.jpg";
            try {
                // If the theme's skin.jpg asset cannot be loaded, the bundled default background
                // is used instead.
                background = AssetUtils.loadDrawable(this,name);
            } catch (Exception e) {
                background = getResources().getDrawable(R.drawable.default_bg);
            }

            // 启动service守护进程
            try {
                startService(new Intent(this, SuspensionService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            AlarmApplication.format24Hour = getSharedPreferences("config",MODE_PRIVATE).getBoolean("sp_format24",true);

            // 默认系统声音大小
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if(audioManager != null){
                // The default volume is half the music stream maximum, rounded down; for example,
                // 15 gives 7. A saved "sp_volume" value replaces it.
                AlarmApplication.volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
            }
            AlarmApplication.volume = getSharedPreferences("config",MODE_PRIVATE).getInt("sp_volume",AlarmApplication.volume);

            // 震动闹钟--是否
            AlarmApplication.vibration = getSharedPreferences("config",MODE_PRIVATE).getBoolean("sp_vibration",true);
            AlarmApplication.syncCalendar = getSharedPreferences("config",MODE_PRIVATE).getBoolean("sp_sync_calendar",false);


        }
    }

}

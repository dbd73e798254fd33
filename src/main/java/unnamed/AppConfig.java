package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Links and flags of the splash, start and exit screens, and the server addresses they use.
 * The app-list JSON replaces the links it carries.
 */
public class AppConfig {
    public static String appListUrl = "http://apps.example/apps.json";
    public static String registerUrl = "http://apps.example/register";

    public static String appLink = "market://details?id=pelleza.sleep.alarm.sleepreminder";
    public static String moreAppsLink = "market://search?q=alarm%20clock";
    public static String privacyLink = "about:blank";
    public static String shareText = "Wake up and sleep on time with this alarm clock.";

    /**
     * 1 once the rate dialog was answered: the next Back shows the exit prompt.
     */
    public static int exitPromptFlag = 0;
    public static boolean rateDialogEnabled = true;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Counts start at 1: the rate dialog shows at count 1.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 1);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * GETs the app list from appListUrl: its body, or null when the server can't be reached.
     */
    public static String fetchAppList() {
        try {
            InputStream in = new URL(appListUrl).openStream();
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            in.close();
            return body;
        } catch (IOException e) {
            return null;
        }
    }
}

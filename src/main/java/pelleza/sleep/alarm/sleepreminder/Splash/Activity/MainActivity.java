/*
 * Shows a start screen with a grid of other apps. On creation it requests storage and camera
 * permissions, loads an AdMob interstitial and runs RegistrationTask once. The "gm" preference
 * moves from empty to "0" on the first launch, then to "1" once the task has been started while
 * online. checkSplashTimer uses the time saved under "time_of_get_app_splash" to choose between
 * the list cached under "splash1_json" and starting FallbackTask on a new thread. Tapping the
 * start image opens StartBtnActivity, shows the interstitial if it has loaded and finishes this
 * screen.
 */
package pelleza.sleep.alarm.sleepreminder.Splash.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppListUpdater;
import unnamed.FallbackTask;
import unnamed.MainFullScreenListener;
import unnamed.MainAppAdapter;
import unnamed.AppConfig;
import unnamed.PrefHelper;
import unnamed.RegistrationTask;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    public static SharedPreferences.Editor prefsEditor;
    public PrefHelper prefHelper;
    public RecyclerView grid_More_Apps;
    public static ArrayList<String> appList = new ArrayList<>();//APP LIST



    /**
     * Shared across instances and index-aligned: position i in all three lists is the same app,
     * and loadSplashJson refills them together.
     */
    public static ArrayList<String> application_imgurl = new ArrayList<>();//images
    public static ArrayList<String> applicaion_names = new ArrayList<>();//applicaion names
    public static ArrayList<String> applicaion_links = new ArrayList<>();//applicaion url link

    public ImageView start;
    public SharedPreferences prefs;

    public String savedGmFlag;
    public int launchCount = 0;
    public int hours;
    /**
     * The raw millisecond gap from the last check; unlike hours, it keeps its previous value when
     * parsing fails.
     */
    public long diff = 0;
    public InterstitialAd fullScreenAd;

    /**
     * When true, an empty "data" array no longer starts another fetch; outside objects set it
     * through setSkip.
     */
    public boolean isSkip = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        //----
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, if any one of the three permissions is missing, all three are
            // requested together with request code 10.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission
                            .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission
                            .CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 10);
            }
        }

        // The unit id and listener are set before loadAdRequest, which expects fullScreenAd to
        // exist already.
        fullScreenAd = new InterstitialAd(this);
        String fullScreenAdId = getString(R.string.interstitial_full_screen);
        fullScreenAd.setAdUnitId(fullScreenAdId);
        fullScreenAd.setAdListener(new MainFullScreenListener(this));

        loadAdRequest(this);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        start = findViewById(R.id.iv_start);
        start.setOnClickListener(this);
        grid_More_Apps = findViewById(R.id.grid_More_Apps);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        grid_More_Apps.setLayoutManager(layoutManager);

        appList.clear();
        // prefHelper is obtained before checkSplashTimer, which reads the saved time through it.
        prefHelper = PrefHelper.getInstance(this);

        String p_name = getResources().getString(R.string.app_name);
        prefs = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        savedGmFlag = prefs.getString("gm", "");
        // launchCount starts at 0, so on a fresh instance this depends only on whether "gm" was
        // ever stored. commit() writes synchronously, so the value read back is "0".
        if (launchCount == 0 && savedGmFlag.equals("")) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("gm", "0");
            prefsEditor.commit();
            savedGmFlag = prefs.getString("gm", "");
        }
        if (isNetworkAvailable()) {
            try {
                // Runs only while "gm" is "0" and a network is available, so an offline first
                // launch is retried on later launches. "1" is stored right after execute is
                // called.
                if (savedGmFlag.equals("0")) {
                    new RegistrationTask(getApplicationContext()).execute(p_name);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }

        checkSplashTimer();

    }

    /**
     * Empty and without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * These static helpers let other objects set isSkip, rerun the time check and reach
     * prefHelper.
     */
    public static boolean setSkip(MainActivity activity, boolean skip) {
        activity.isSkip = skip;
        return skip;
    }

    public static void runSplashTimerCheck(MainActivity activity) {
        activity.checkSplashTimer();
    }

    public static PrefHelper getPrefHelper(MainActivity activity) {
        return activity.prefHelper;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_start:
                startActivity(new Intent(MainActivity.this, StartBtnActivity.class));
                // StartBtnActivity is started before the ad is offered, and this screen finishes
                // either way; an ad that is still loading is skipped.
                if (fullScreenAd != null && fullScreenAd.isLoaded()) {
                    fullScreenAd.show();
                }

                finish();

                break;
            default:
                break;


        }


    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connecting network counts as online; a null active network reads as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    // Uses the cached app list for six hours after the last fetch, otherwise refetches when online
    public final void checkSplashTimer() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = sdf.format(cal.getTime());
        String strDate1 = prefHelper.getString("time_of_get_app_splash");
        try {
            Date d1 = sdf.parse(strDate);
            Date d2 = sdf.parse(strDate1);
            long elapsed = d1.getTime() - d2.getTime();
            diff = d1.getTime() - d2.getTime();


            // Truncates to whole hours, so a gap of 6 h 30 min gives 6. A saved time that cannot
            // be parsed lands in the catch, which sets hours to 0.
            hours = (int) (elapsed / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();

            hours = 0;
        }

        // Zero to five hours reads the cache. A saved time an hour or more in the future gives a
        // negative value and takes the refetch path when online.
        if (hours >= 0 && hours < 6) {
            loadSplashJson();
        } else {
            if (isNetworkAvailable()) {
                startFallbackThread();

            } else {
                // When offline, the cache is read regardless of its age.
                loadSplashJson();
            }
        }
    }

    public final void startFallbackThread() {
        new Thread(new FallbackTask(this)).start();

    }

    /**
     * Stores now, in the pattern checkSplashTimer parses, so the six-hour window restarts from
     * this call.
     */
    public void saveSplashTime() {
        // put your time in pref
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = sdf.format(cal.getTime());
        prefHelper.putString("time_of_get_app_splash", strDate);
    }

    public final void loadSplashJson() {

        String jsonResponse = prefHelper.getString("splash1_json");


        // Null and empty both count as no cache, and the fallback thread then starts without
        // checking the network.
        if (!TextUtils.isEmpty(jsonResponse)) {

            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // The AppConfig links change only for non-empty values; otherwise the earlier ones
                // stay.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.moreAppsLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");
                }

                // A missing "data" key throws JSONException, which is only logged, leaving the
                // lists and grid as they were.
                JSONArray apps = jsonObject.getJSONArray("data");
                // The lists are cleared only when entries arrive. An entry missing one of its keys
                // throws mid-loop, leaving the entries before it and no new adapter.
                if (apps.length() != 0) {
                    application_imgurl.clear();
                    applicaion_names.clear();
                    applicaion_links.clear();
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        String appName = app.getString("application_name");
                        String appLink = app.getString("application_link");
                        String appIcon = app.getString("icon");
                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);
                        application_imgurl.add("http://apps.example/images/" + appIcon);
                        applicaion_names.add(appName);
                        applicaion_links.add(appLink);
                    }

                    final MainAppAdapter appAdapter = new MainAppAdapter(MainActivity.this, applicaion_links, application_imgurl, applicaion_names);
                    // Posted through runOnUiThread so the grid changes on the main thread,
                    // whichever thread loaded the JSON.
                    runOnUiThread(new AppListUpdater(this, appAdapter));
                } else if (!isSkip) {
                    startFallbackThread();
                }
            } catch (final JSONException e) {

                e.printStackTrace();

            }
        } else {

            startFallbackThread();

        }

    }

    /**
     * Builds a fresh default AdRequest on each call; fullScreenAd must already be set.
     */
    public static void loadAdRequest(MainActivity activity) {
        InterstitialAd ad = activity.fullScreenAd;
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);
    }

}

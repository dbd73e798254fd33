/*
 * Runs the start screen: it shows a native ad or a banner depending on connectivity, wires the
 * start, more-apps, rate, share and privacy buttons, and fills a horizontal row of other apps.
 * onCreate calls checkFetchTime, which compares the stamp under "time_of_get_app_splash" with the
 * current time. Depending on that age and on connectivity, it either reads the cached JSON under
 * "splash1_json" through loadMoreApps or starts a FetchAppsRunnable thread. loadMoreApps refills
 * the static lists and posts a StartAppAdapter through runOnUiThread, so the RecyclerView is only
 * touched on the UI thread. saveFetchTime writes the stamp that checkFetchTime reads.
 */
package pelleza.sleep.alarm.sleepreminder.Splash.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.MainActivity;
import pelleza.sleep.alarm.sleepreminder.R;

import com.facebook.ads.NativeAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.FetchAppsRunnable;
import unnamed.NativeAdCallback;
import unnamed.PrefHelper;
import unnamed.SetAdapterRunnable;
import unnamed.StartAppAdapter;

public class StartBtnActivity extends AppCompatActivity {
    public static ArrayList<String> items = new ArrayList<>();
    /**
     * imageList, appNames and appLinks are parallel: index i in each describes the same app entry.
     * Being static, they are shared by every instance and outlive the activity.
     */
    public static ArrayList<String> imageList = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    /**
     * Set only when the start button is pressed, and never reset in this class.
     */
    public static boolean isStarted = false;
    public LinearLayout ad_layout,banner_ads;
    public ImageView start,more,rate,share,privacy;
    public RecyclerView grid_More_Apps;
    public PrefHelper prefHelper;
    /**
     * Result of the last checkFetchTime: milliseconds since the saved fetch stamp, and the same
     * value in whole hours.
     */
    public long millisecondstime = 0;
    public int hours;
    public com.facebook.ads.NativeAd nativeAd;

    public static void callOpenMoreApps(StartBtnActivity activity) {
        activity.openMoreApps();
    }

    public static void callShareApp(StartBtnActivity activity) {
        activity.shareApp();
    }

    public static PrefHelper getPrefHelper(StartBtnActivity activity) {
        return activity.prefHelper;
    }

    public static void callCheckFetchTime(StartBtnActivity activity) {
        activity.checkFetchTime();
    }

    public static NativeAd getNativeAd(StartBtnActivity activity) {
        return activity.nativeAd;
    }

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setSkip(StartBtnActivity activity, boolean skip) {
        activity.isSkip = skip;
        return skip;
    }

    /**
     * Opens BackActivity and finishes, so this screen does not stay under it in the back stack.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(StartBtnActivity.this, BackActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_btn);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        items.clear();
        prefHelper = PrefHelper.getInstance(this);
        ad_layout = findViewById(R.id.native_ad_container);
        banner_ads = findViewById(R.id.banner_layout);
        // Online, the native container is shown and an ad is requested. Offline, the banner is
        // shown and the native container is GONE, taking no space, whereas the banner is only
        // INVISIBLE when online and so keeps its space.
        if (isNetworkAvailable()){
            banner_ads.setVisibility(View.INVISIBLE);
            ad_layout.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(StartBtnActivity.this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdCallback(this));

            // Request an ad
            nativeAd.loadAd();
        }
        else {
            banner_ads.setVisibility(View.VISIBLE);
            ad_layout.setVisibility(View.GONE);
        }
        grid_More_Apps = findViewById(R.id.grid_More_Apps);
        // A GridLayoutManager with span 1 and HORIZONTAL orientation lays the apps out as a single
        // row that scrolls sideways.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this ,1 , RecyclerView.HORIZONTAL , false);
        grid_More_Apps.setLayoutManager(linearLayoutManager);

        // Must run after prefHelper is set, because checkFetchTime and loadMoreApps read it. It
        // also follows setLayoutManager, so the adapter posted later has a layout manager to lay
        // out with.
        checkFetchTime();

        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStarted = true;
                startActivity(new Intent(StartBtnActivity.this, MainActivity.class));
                finish();
            }
        });

        LinearLayout exit_layout = findViewById(R.id.exit);
        // The exit layout is shown only when a connection exists at creation time.
        if (isNetworkAvailable()){
            exit_layout.setVisibility(View.VISIBLE);
        }
        else {
            exit_layout.setVisibility(View.GONE);
        }

        more = findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkAvailable()) {
                    openMoreApps();
                }
                else {
                    Toast.makeText(StartBtnActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rate = findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });
        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // shareApp writes the image into the gallery, which takes write access.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        shareApp();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                } else {
                    shareApp();
                }

            }
        });

        // WebActivity loads AppConfig.privacyLink, which loadMoreApps may have replaced from the
        // cached JSON.
        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    startActivity(new Intent(getApplicationContext(), WebActivity.class));
                }
                else {
                    Toast.makeText(StartBtnActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // nativeAd exists only if the device was online during onCreate, hence the null check.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Counts a network that is still connecting as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Each call decodes the banner drawable and inserts it into MediaStore as a new image. The
     * returned content path becomes the EXTRA_STREAM of a chooser intent.
     */
    public final void shareApp() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, AppConfig.shareText + " Created By :" + AppConfig.appLink);

        Bitmap bm = BitmapFactory.decodeResource(getResources(),R.drawable.banner);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bm, null, null);
        Uri imageUri = Uri.parse(path);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(intent, "share Image using"));
    }
    public void rateApp() {
        Uri uri = Uri.parse(AppConfig.appLink);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK together with CLEAR_TASK opens the target in a fresh task rather than on top of
        // this one.
        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public final void openMoreApps() {
        Uri uri = Uri.parse(AppConfig.moreAppsLink);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    // Builds the app list from the cached JSON, fetching it when nothing is cached
    public final void loadMoreApps() {
        // The cached JSON is expected to hold optional "ac_link" and "privacy_link" strings plus a
        // "data" array of app entries.
        String json = prefHelper.getString("splash1_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jSon = new JSONObject(json);
                // optString returns "" for a missing key, so only non-empty values override the
                // AppConfig links.
                if (jSon.optString("ac_link") != null && !TextUtils.isEmpty(jSon.optString("ac_link"))){
                    AppConfig.moreAppsLink = jSon.optString("ac_link");
                }
                if (jSon.optString("privacy_link") != null && !TextUtils.isEmpty(jSon.optString("privacy_link"))){
                    AppConfig.privacyLink = jSon.optString("privacy_link");
                }
                // If "data" is missing, getJSONArray throws and the catch below ends the method
                // without filling the list or fetching.
                JSONArray jsonArray = jSon.getJSONArray("data");

                // An empty array triggers a fetch unless isSkip is set; when it is set, the row
                // just stays empty.
                if (jsonArray.length() != 0) {
                    imageList.clear();
                    appNames.clear();
                    appLinks.clear();
                    // Every entry needs all three keys. A missing one throws from getString,
                    // leaving the lists, already cleared, holding only the entries before it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String appName = jsonObject.getString("application_name");
                        String appLink = jsonObject.getString("application_link");
                        String appIcon = jsonObject.getString("icon");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);

                        // The icon field is a file name, turned into a full URL by prefixing the
                        // base image path.
                        imageList.add("http://moreapps.example/images/" + appIcon);
                        StartBtnActivity.appNames.add(appName);
                        StartBtnActivity.appLinks.add(appLink);

                    }
                    // The adapter receives the static lists themselves, so a later refill changes
                    // the data behind it.
                    StartAppAdapter moreAppsGridAdapter = new StartAppAdapter(this, appLinks, imageList,appNames);

                    Runnable myRunnable = new SetAdapterRunnable(this, moreAppsGridAdapter);
                    runOnUiThread(myRunnable);
                }
                else {
                    if (!isSkip){
                        startFetchThread();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // With nothing cached, the list is fetched regardless of isSkip.
            startFetchThread();
        }
    }

    public boolean isSkip = false;
    public final void startFetchThread() {
        // Each call starts a new thread, and nothing here stops two fetches from running at once.
        new Thread(new FetchAppsRunnable(this)).start();
    }

    // Uses the cached list when it is under 6 hours old, otherwise refetches when online
    public final void checkFetchTime() {
        Calendar cal = Calendar.getInstance();

        // Both stamps pass through the same seconds-precision format, so the current time loses
        // its milliseconds and both values compare on equal terms.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String DateTime = simpleDateFormat.format(cal.getTime());
        String savedDateTime = prefHelper.getString("time_of_get_app_splash");

        try {
            Date begin_date = simpleDateFormat.parse(DateTime);
            // An empty or unparseable saved stamp throws here. The catch then sets hours to 0,
            // which counts as fresh and leads to loadMoreApps, and with no cache that falls
            // through to a fetch.
            Date end_date = simpleDateFormat.parse(savedDateTime);

            millisecondstime = begin_date.getTime() - end_date.getTime();
            // Integer division truncates: a stamp 3 h 59 min old gives 14,340,000 / 3,600,000 = 3
            // and keeps the cache, while one 7 hours old gives 7 and refetches.
            hours = (int) (millisecondstime / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hours = 0;
        }

        // A negative age, from a saved stamp later than the current clock, also takes the refetch
        // branch.
        if (hours >= 0 && hours < 6) {
            loadMoreApps();
        } else {
            if (isNetworkAvailable()) {
                startFetchThread();
            } else {
                // Offline, a stale cache is still shown rather than nothing.
                loadMoreApps();
            }
        }
    }

    /**
     * Writes the stamp in the same format checkFetchTime parses; writing it restarts the 6-hour
     * window.
     */
    public void saveFetchTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String DateTime = simpleDateFormat.format(cal.getTime());
        prefHelper.putString("time_of_get_app_splash", DateTime);
    }
}

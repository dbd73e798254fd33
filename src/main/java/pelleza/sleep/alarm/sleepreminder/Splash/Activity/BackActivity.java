/*
 * Runs an exit screen with a three-column grid of other apps and handles the back key through a
 * rate dialog, an exit prompt panel and a final exit dialog. On create, checkExitTime compares the
 * time saved under "time_of_get_app_EXIT" with now, then either reads the app list cached under
 * "exit_json" or starts BackFallbackTask on a new thread. loadExitJson fills three static,
 * index-aligned lists and hands them to BackAppAdapter on the UI thread. Back presses are routed
 * by the static AppConfig flags plus the stored "dialog_count" and "isRated". Each rate dialog
 * button sets exitPromptFlag to 1, and each exit prompt button resets it to 0.
 */
package pelleza.sleep.alarm.sleepreminder.Splash.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;

import com.facebook.ads.NativeAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackAppListUpdater;
import unnamed.BackFallbackTask;
import unnamed.NativeAdLoadListener;
import unnamed.BackAppAdapter;
import unnamed.AppConfig;
import unnamed.PrefHelper;

public class BackActivity extends AppCompatActivity {

    public PrefHelper prefHelper;
    public LinearLayout out, nativeAdContainer;
    public RecyclerView grid_More_Apps;
    /**
     * Shared by every instance and index-aligned: entry i of the three lists describes the same
     * app, and loadExitJson clears and refills them together.
     */
    public static ArrayList<String> application_imgurl = new ArrayList<>();//images
    public static ArrayList<String> applicaion_names = new ArrayList<>();//applicaion names
    public static ArrayList<String> applicaion_links = new ArrayList<>();//applicaion url link

    /**
     * Holds the "dialog_count" value read or written during back handling; being static, it
     * outlives this activity instance.
     */
    public static int dialogCount;
    public NativeAd nativeAd;
    public int hours;
    /**
     * When true, an empty "data" array no longer starts another fetch; outside objects set it
     * through setSkip.
     */
    public boolean isSkip = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // prefHelper must be set before checkExitTime at the end of onCreate, which reads the
        // saved time through it.
        prefHelper = PrefHelper.getInstance(this);


        out = findViewById(R.id.exit_dialog);
        out.setSelected(true);
        grid_More_Apps = findViewById(R.id.grid_More_Apps);


        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        grid_More_Apps.setLayoutManager(layoutManager);
        checkExitTime();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * These static entry points let other objects change isSkip, rerun the time check, open the
     * exit dialog, or read prefHelper and nativeAd.
     */
    public static boolean setSkip(BackActivity activity, boolean skip) {
        activity.isSkip = skip;
        return skip;
    }

    public static void runExitTimeCheck(BackActivity activity) {
        activity.checkExitTime();
    }

    public static void openExitDialog(BackActivity activity) {
        activity.showExitDialog();
    }

    // Uses the cached app list for six hours after the last fetch, otherwise refetches when online
    public final void checkExitTime() {
        Calendar cal = Calendar.getInstance();
        // The pattern must match saveExitTime's, because the saved string is parsed back with it;
        // both keep only whole seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = sdf.format(cal.getTime());
        String strDate1 = prefHelper.getString("time_of_get_app_EXIT");
        try {
            // Now is formatted and parsed back so both dates carry the same second-level precision
            // before subtracting.
            Date d1 = sdf.parse(strDate);
            Date d2 = sdf.parse(strDate1);
            long elapsed = d1.getTime() - d2.getTime();

            // Whole hours, truncated: 5 h 59 min gives 5, 6 h 0 min gives 6. Any parse failure
            // leaves hours at 0, which reads the cache.
            hours = (int) (elapsed / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();

            hours = 0;
        }

        // A saved time an hour or more ahead of the clock gives negative hours and skips the
        // cache. For example, an elapsed time of -3,600,000 ms gives -1 and refetches when online,
        // while -59 minutes truncates to 0 and reads the cache.
        if (hours >= 0 && hours < 6) {
            loadExitJson();
        } else {
            if (isNetworkAvailable()) {

                startFallbackThread();

            } else {
                // When offline, the cache is read whatever its age.
                loadExitJson();
            }
        }
    }

    public static PrefHelper getPrefHelper(BackActivity activity) {
        return activity.prefHelper;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still connecting counts as available; with no active network
        // getActiveNetworkInfo returns null, which reads as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBackPressed() {
        // After a rate dialog button has set the flag to 1, back goes straight to the exit prompt
        // until one of the prompt's buttons sets it back to 0.
        if (AppConfig.exitPromptFlag == 1) {
            showExitPrompt();
        } else {
            dialogCount = AppConfig.getInt(this, "dialog_count");
            // The rate dialog appears only at count 1, while it is enabled. After a rating, each
            // press advances the count and 6 wraps to 1, so it returns every fifth press; the
            // presses between, and all of them after "remind later", give the exit prompt.
            if (dialogCount == 1 && AppConfig.rateDialogEnabled) {
                if (!isFinishing()) {
                    showRateDialog();
                }
            } else {
                showExitPrompt();
            }
            // After "no thanks" the count stays at 1 and the dialog stays enabled, so the rate
            // dialog returns on the first press handled here after a prompt button resets
            // exitPromptFlag.
            if (AppConfig.getBoolean(this, "isRated")) {
                dialogCount++;
                if (dialogCount == 6) {
                    dialogCount = 1;
                }
                AppConfig.putInt(this, "dialog_count", dialogCount);

            }
        }
    }


    public void openPlayStore() {
        final String packageName = this.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK with CLEAR_TASK opens the store listing in a fresh task. A device with no
        // handler for the market scheme throws ActivityNotFoundException, which becomes a toast.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void showRateDialog() {

        final Dialog dialog = new Dialog(BackActivity.this, android.R.style.
                Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);


        // Not cancelable, so the back key cannot close it; only one of its three buttons does.
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(R.color.primarytrans);
        dialog.setContentView(R.layout.rate_dialog_new1);

        TextView rate = dialog.findViewById(R.id.rate);
        TextView remindlater = dialog.findViewById(R.id.remindlater);
        TextView nothanks = dialog.findViewById(R.id.nothanks);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
                // Rating moves the count from 1 to 2 and marks "isRated", which starts the cycle
                // that onBackPressed then advances.
                dialogCount = dialogCount + 1;
                AppConfig.putInt(BackActivity.this, "dialog_count", dialogCount);
                AppConfig.putBoolean(BackActivity.this, "isRated", true);
                dialog.dismiss();
                AppConfig.exitPromptFlag = 1;
            }
        });
        remindlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike "no thanks", this also clears the static rateDialogEnabled flag, so the
                // dialog stays hidden while that flag remains false.
                AppConfig.rateDialogEnabled = false;
                AppConfig.putBoolean(BackActivity.this, "isRated", false);
                AppConfig.putInt(BackActivity.this, "dialog_count", 1);
                dialog.cancel();
                AppConfig.exitPromptFlag = 1;
            }
        });
        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.putBoolean(BackActivity.this, "isRated", false);
                AppConfig.putInt(BackActivity.this, "dialog_count", 1);

                dialog.cancel();
                AppConfig.exitPromptFlag = 1;
            }
        });
        // The enabled flag is checked again here, so a direct call while it is false builds the
        // dialog but never shows it.
        if (AppConfig.rateDialogEnabled) {
            dialog.show();
        }
    }


    public final void startFallbackThread() {

        new Thread(new BackFallbackTask(this)).start();
    }

    public final void loadExitJson() {
        String jsonResponse = prefHelper.getString("exit_json");


        // TextUtils.isEmpty treats null and "" alike. When nothing usable is cached, the fallback
        // thread starts whatever the network state.
        if (!TextUtils.isEmpty(jsonResponse)) {

            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // Each link replaces the AppConfig value only when non-empty; otherwise the
                // earlier value stays.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.moreAppsLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");
                }

                // A missing "data" key throws JSONException, which is only logged: the lists keep
                // their old contents and no fetch starts.
                JSONArray apps = jsonObject.getJSONArray("data");
                // The lists are cleared only when new entries arrive, so an empty array keeps the
                // previous grid data. If an entry lacks one of its three keys, getString throws
                // after the clear, leaving only the entries before it and no adapter set.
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
                        // The icon value is appended to a fixed image base URL to form the address
                        // the grid loads.
                        application_imgurl.add("http://apps.example/images/" + appIcon);
                        applicaion_names.add(appName);
                        applicaion_links.add(appLink);

                    }

                    final BackAppAdapter appAdapter = new BackAppAdapter(BackActivity.this, applicaion_links, application_imgurl, applicaion_names);
                    // runOnUiThread keeps the grid update on the main thread, whichever thread ran
                    // this method.
                    runOnUiThread(new BackAppListUpdater(this, appAdapter));
                } else if (!isSkip) {
                    // isSkip stops an empty list from starting fetch after fetch.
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
     * Stores now, in the same pattern, under the key checkExitTime compares against, so the
     * six-hour window starts from this call.
     */
    public void saveExitTime() {
        // put your time in pref
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = sdf.format(cal.getTime());
        prefHelper.putString("time_of_get_app_EXIT", strDate);
    }

    @SuppressLint("WrongConstant")
    public void showExitPrompt() {

        // The panel belongs to this activity's layout, so no dialog is created. Its listeners are
        // set again on every call, replacing the earlier ones.
        out.setVisibility(View.VISIBLE);
        out.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_left_slide));

        TextView yes = findViewById(R.id.txtYes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
                AppConfig.exitPromptFlag = 0;
            }
        });

        TextView no = findViewById(R.id.txtNo);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The no button opens StartBtnActivity and finishes this screen; like the other
                // two prompt buttons, it resets exitPromptFlag to 0.
                startActivity(new Intent(getApplicationContext(), StartBtnActivity.class));
                finish();
                AppConfig.exitPromptFlag = 0;
            }
        });


        TextView rate = findViewById(R.id.btn_rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store opens but the panel stays visible.
                openPlayStore();
                AppConfig.exitPromptFlag = 0;
            }
        });
    }

    public final void showExitDialog() {
        final Dialog dialog = new Dialog(BackActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.custom_dialog_new);

        // Cancelable, unlike the rate dialog, so back or a tap outside closes it.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout ll = dialog.findViewById(R.id.exit);
        // The exit layout and the native ad area are each shown only when online, with the network
        // checked separately for each.
        if (isNetworkAvailable()) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            nativeAdContainer.setVisibility(View.VISIBLE);

            // A new NativeAd is created every time the dialog opens, and its listener is given
            // both the activity and the dialog.
            nativeAd = new NativeAd(BackActivity.this, getResources().getString(R.string.native_fb));

            NativeAdLoadListener nativeAdListener = new NativeAdLoadListener(this, dialog);

            nativeAd.setAdListener(nativeAdListener);
            nativeAd.loadAd();

        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }


        dialog.show();


        TextView textView = dialog.findViewById(R.id.btn_exit);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this activity; on API 16 and later, finishAffinity() also
                // finishes the activities below it in the task that share its affinity.
                finish();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                dialog.dismiss();
            }
        });
    }

    public static NativeAd getNativeAd(BackActivity activity) {
        return activity.nativeAd;
    }


}

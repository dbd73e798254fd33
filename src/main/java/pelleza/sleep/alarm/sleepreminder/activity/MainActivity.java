/*
 * Main screen: a full-screen pager of three pages (clock, calendar, scene), with a custom tab for
 * each page and buttons that open the alarm editor and the settings. Calendar read and write
 * access is requested at start when read access is missing. It is requested again on reaching the
 * calendar page while calendar sync is on. The permission result either turns calendar sync off or
 * clears the event manager's cached months and notifies its listeners, so the calendar can load
 * again.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.activity.base.BaseActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.fragment.CalendarFragment;
import pelleza.sleep.alarm.sleepreminder.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;

import unnamed.AlarmEventManager;
import unnamed.ClockFragment;
import unnamed.SceneFragment;

/**
 * MainActivity界面
 */
public class MainActivity extends BaseActivity {
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public MainPagerAdapter pagerAdapter;
    public ImageView addButton;
    public View settingButton;

    /**
     * Static, so it outlives this activity. It is set once back is pressed, and nothing in this
     * class clears it.
     */
    public static boolean backPressed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.backPressed = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runtime permission checks apply only from Android M. Older versions grant permissions at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the one that onRequestPermissionsResult handles.
                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR}, 1);
            }
        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置状态栏隐藏


        setContentView(R.layout.activity_main);


        addButton = findViewById(R.id.iv_bot_add);
        settingButton = findViewById(R.id.iv_setting);


        viewPager = findViewById(R.id.vp_mian_container);
        tabLayout = findViewById(R.id.tab_layout);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        // A limit of 3 with only 3 pages keeps every page's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setFloatingImg(addButton);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the calendar page (see getItem). Calendar access is asked for again
                // only when calendar sync is on and read access is missing.
                if (position == 1) {
                    if(AlarmApplication.syncCalendar && getPackageManager().checkPermission(Manifest.permission.READ_CALENDAR, getPackageName())
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                                Manifest.permission.WRITE_CALENDAR}, 1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter is set before setupWithViewPager, so the tab layout builds one tab per page
        // from getCount.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // 为每个tab设置view
        for (int index1 = 0; index1 < tabLayout.getTabCount(); index1++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index1);
            tab.setCustomView(pagerAdapter.getTabView(index1, tabLayout));
        }

        // Starts on the clock page, position 0 in getItem.
        viewPager.setCurrentItem(0);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AlarmEditActivity.class));
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Checks the permission state directly instead of reading grantResults, so a
                // cancelled request with empty results is treated as a denial too.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
                    // With sync off, onPageSelected stops asking again on the calendar page.
                    AlarmApplication.syncCalendar = false;
                } else {
                    // Months read before the grant hold no calendar events: forget them, and the
                    // open calendar page reads its month again.
                    AlarmEventManager manager = AlarmEventManager.getInstance(this);
                    manager.monthLoadStates.clear();
                    manager.monthEventMaps.clear();
                    manager.notifyListeners();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page has no fragment yet, and keeps that
     * fragment afterwards. Any position past 1 gives SceneFragment, and getCount keeps positions
     * within 0 to 2.
     */
    static class MainPagerAdapter extends FragmentPagerAdapter {
        public Context context;

        public MainPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ClockFragment();
            } else if (position == 1) {
                return new CalendarFragment();
            } else {
                return new SceneFragment();
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }

        /**
         * Inflated without attaching it to the parent, because TabLayout adds it as the tab's
         * custom view. Positions follow the same order as getItem.
         */
        View getTabView(int position, ViewGroup viewGroup) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_tab_view, viewGroup, false);


            ImageView imageView = view.findViewById(R.id.image);
            TextView textView = view.findViewById(R.id.tv_tab);

            if (position == 0) {
                imageView.setBackgroundResource(R.drawable.alarm_btn_selector);
                textView.setText("ALARM");
            } else if (position == 1) {
                imageView.setBackgroundResource(R.drawable.calendar_btn_selector);
                textView.setText("CALENDAR");
            } else {
                imageView.setBackgroundResource(R.drawable.scene_btn_selector);
                textView.setText("SCENCE");
            }

            return view;
        }
    }
}

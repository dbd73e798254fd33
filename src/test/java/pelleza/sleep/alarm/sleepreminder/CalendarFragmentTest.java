package pelleza.sleep.alarm.sleepreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.activity.MainActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import pelleza.sleep.alarm.sleepreminder.calendarview.MonthView;
import pelleza.sleep.alarm.sleepreminder.fragment.CalendarFragment;
import unnamed.AlarmEventManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    static Calendar now = Calendar.getInstance();
    // The first event's weekday differs from today's, so both alarms next ring on the same date.
    static int day1 = now.get(Calendar.DAY_OF_WEEK) == at(10).get(Calendar.DAY_OF_WEEK) ? 11 : 10;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    CalendarFragment fragment;

    static Calendar at(int day) {
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    /** Two events this month; answers the loader's DTSTART range from its arguments. */
    public static class CalendarProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // As the system's provider does, it refuses a caller without calendar access.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("READ_CALENDAR");
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("events")) {
                for (Object[] row : new Object[][]{{1L, "Dentist", at(day1)}, {2L, "Meeting", at(20)}}) {
                    long start = ((Calendar) row[2]).getTimeInMillis();
                    if (start >= Long.parseLong(args[0]) && start < Long.parseLong(args[1])) {
                        cursor.addRow(new Object[]{row[0], row[1], "", start, start + 3600000, null, 0});
                    }
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        AlarmEventManager.instance = null;
        // Robolectric's pid 0 skips the application's setup, which sets the theme.
        AlarmApplication.theme = "default";
        Robolectric.buildContentProvider(CalendarProvider.class).create("com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
    }

    void open() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.viewPager.setCurrentItem(1);
        fragment = (CalendarFragment) activity.getSupportFragmentManager().getFragments().get(1);
        load();
    }

    /** Waits for the month's load thread, then runs the posted refresh. */
    void load() throws InterruptedException {
        for (int i = 0; i < 500 && !AlarmEventManager.instance.hasMonth(fragment.calendar); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static String key(Calendar c) {
        return String.format("%d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    void tap(int day) {
        MonthView monthView = fragment.calendarView.monthView;
        int i = 0;
        while (!monthView.items.get(i).isCurrentMonth() || monthView.items.get(i).getDay() != day) {
            i++;
        }
        float x = (i % 7 + .5f) * monthView.itemWidth, y = (i / 7 + .5f) * monthView.itemHeight;
        monthView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        monthView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlarmEventBean alarm(String title, int weekDay, int hour) {
        AlarmEventBean bean = new AlarmEventBean();
        bean.title = title;
        bean.weeks = weekDay + "";
        bean.start_hour = hour;
        return bean;
    }

    @Test
    public void marksEventDaysAndListsTheSelectedDay() throws InterruptedException {
        int weekDay = at(day1).get(Calendar.DAY_OF_WEEK) - 1;
        AlarmEventManager.getInstance(RuntimeEnvironment.getApplication()).alarmEvents.addAll(Arrays.asList(
                alarm("Late", weekDay, 20), alarm("Other", (weekDay + 1) % 7, 9), alarm("Early", weekDay, 7)));
        open();
        assertEquals(new HashSet<>(Arrays.asList(key(at(day1)), key(at(20)))),
                fragment.calendarView.schemeDates.keySet());

        tap(day1);
        List<String> titles = new ArrayList<>();
        for (BaseEventBean bean : fragment.eventList) {
            titles.add(bean.getTitle());
        }
        assertEquals(3, titles.size());
        assertTrue(titles.contains("Dentist"));
        assertTrue(titles.indexOf("Early") < titles.indexOf("Late"));
        assertEquals(String.format("%tF", at(day1)), fragment.dateText.getText().toString());

        tap(day1 == 10 ? 16 : 17);
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        fragment.emptyView.performClick();
        assertEquals(AlarmEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageMadeAgainKeepsOneListenerAndWaitsForItsViewToRefresh() throws InterruptedException {
        open();
        activity = controller.recreate().get();
        assertEquals(1, AlarmEventManager.instance.eventChangeListeners.size());

        // A pager may mark a page visible before its view exists; it refreshes once resumed.
        CalendarFragment page = new CalendarFragment();
        page.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }

    @Test
    public void eventsShowOnceAccessIsGranted() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR);
        open();
        assertTrue(fragment.calendarView.schemeDates.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED});
        load();
        assertTrue(fragment.calendarView.schemeDates.containsKey(key(at(day1))));
        tap(day1);
        assertEquals("Dentist", fragment.eventList.get(0).getTitle());
    }

    @Test
    public void arrowsMoveTheMonthAndThePickerSelectsItsDay() throws InterruptedException {
        open();
        fragment.monthRightView.performClick();
        load();
        Calendar next = at(1);
        next.add(Calendar.MONTH, 1);
        assertEquals(String.format("%tF", next), fragment.dateText.getText().toString());
        assertTrue(fragment.calendarView.schemeDates.isEmpty());

        fragment.monthLeftView.performClick();
        load();
        assertEquals(2, fragment.calendarView.schemeDates.size());

        fragment.dateText.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(now.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
        dialog.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        load();
        next.set(Calendar.DAY_OF_MONTH, 5);
        assertEquals(String.format("%tF", next), fragment.dateText.getText().toString());
        assertEquals(next.get(Calendar.MONTH) + 1, fragment.calendarView.monthView.month);
    }
}

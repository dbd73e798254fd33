package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.CalendarEventBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the alarms read from the "alarm_clock_table" table, plus calendar events cached per month
 * under keys built by monthKey. One shared instance is handed out by getInstance.
 */
public class AlarmEventManager {
    public static AlarmEventManager instance;
    public List<Listener> eventChangeListeners;
    public Context context;
    public List<AlarmEventBean> alarmEvents;
    /*       key                      date               event list*/
    public Map<String,TreeMap<String, List<BaseEventBean>>> monthEventMaps;
    public List<CalendarEventBean> calendarEvents = new ArrayList<>();
    public Map<String,Boolean> monthLoadStates;
    public boolean loaded = true;
    public DateFormat timeFormat;

    public AlarmEventManager(Context context) {
        new Handler();
        eventChangeListeners = new ArrayList<>();
        alarmEvents = new ArrayList<>();
        monthEventMaps = new HashMap<>();
        monthLoadStates = new HashMap<>();
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's Activity or Service.
        this.context=context.getApplicationContext();
    }

    public static DateFormat getTimeFormat(AlarmEventManager alarmEventManager) {
        return alarmEventManager.timeFormat;
    }
    /**
     * Replaces alarmEvents with the current table contents. Query errors are printed, not thrown,
     * so on failure the list may end up empty or partial.
     */
    public final void reloadAlarms() {
        alarmEvents.clear();
        SQLiteOpenHelper helper = new AlarmDatabaseHelper(context, "alarm_clock", null, 1);
        List<AlarmEventBean> loadedAlarms = new ArrayList<>();
        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            // Values are read back by position (0 to 22), so this order must match the
            // getLong/getInt/getString indexes below.
            String[] columns = new String[] {
                    "id",
                    "start_date",
                    "end_date",
                    "start_hour",
                    "start_minute",
                    "end_hour",
                    "end_minute",
                    "repeat",
                    "weeks",
                    "tag",
                    "title",
                    "ringName",
                    "ringUrl",
                    "ringPager",
                    "volume",
                    "vibrate",
                    "nap",
                    "napInterval",
                    "napTimes",
                    "weaPrompt",
                    "remindMode",
                    "onOff",
                    "type"
            };
            Cursor cursor = database.query("alarm_clock_table", columns, null, null, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        AlarmEventBean bean = new AlarmEventBean();
                        bean.setId(cursor.getLong(0));
                        bean.setStart_date(cursor.getLong(1));
                        bean.setEnd_date(cursor.getLong(2));
                        bean.setStart_hour(cursor.getInt(3));
                        bean.setStart_minute(cursor.getInt(4));
                        bean.setEnd_hour(cursor.getInt(5));
                        bean.setEnd_minute(cursor.getInt(6));
                        bean.setRepeat(cursor.getString(7));
                        bean.setWeeks(cursor.getString(8));
                        bean.setTag(cursor.getString(9));
                        bean.setTitle(cursor.getString(10));
                        bean.setRingName(cursor.getString(11));
                        bean.setRingUrl(cursor.getString(12));
                        bean.setRingPager(cursor.getInt(13));
                        bean.setVolume(cursor.getInt(14));
                        // Booleans are stored as integers. Only 1 reads as true; any other value
                        // reads as false.
                        bean.setVibrate(cursor.getInt(15) == 1);
                        bean.setNap(cursor.getInt(16) == 1);
                        bean.setNapInterval(cursor.getInt(17));
                        bean.setNapTimes(cursor.getInt(18));
                        bean.setWeaPrompt(cursor.getInt(19) == 1);
                        bean.setRemindMode(cursor.getInt(20));
                        bean.setOnOff(cursor.getInt(21) == 1);
                        bean.setType(cursor.getInt(22));
                        loadedAlarms.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows go into a separate list first. If the loop fails midway, the rows read before the
        // failure are still added.
        alarmEvents.addAll(loadedAlarms);
    }
    /**
     * Locks on the class so two threads cannot create two instances. The context passed by the
     * first caller is the one kept.
     */
    public static AlarmEventManager getInstance(Context context) {
        synchronized (AlarmEventManager.class) {
            if (instance == null) {
                instance = new AlarmEventManager(context);
                // Alarms saved in an earlier run are read once, when the manager is first made.
                instance.reloadAlarms();
            }
            return instance;
        }
    }

    /**
     * Only alarm beans are written. Calendar events and other types fall through with no effect.
     */
    public void updateEvent(BaseEventBean event, boolean updateCurrentDateOnly) {
        if (!(event instanceof CalendarEventBean) && event instanceof AlarmEventBean) {
            AlarmEventMapper mapper = new AlarmEventMapper(context);
            AlarmEventBean alarmEvent = (AlarmEventBean) event;
            if (mapper.helper != null && alarmEvent != null) {
                ContentValues values = mapper.toContentValues(alarmEvent);
                mapper.helper.getWritableDatabase()
                        .update("alarm_clock_table", values, "id = " + alarmEvent.getId(), null);
            }
            scheduleOrCancel(alarmEvent);
            // Reloads even when nothing was written, so alarmEvents always reflects the table
            // afterwards.
            reloadAlarms();
        }
    }

    public void addEvent(BaseEventBean baseEventBean) {
        if (!(baseEventBean instanceof CalendarEventBean) && baseEventBean instanceof AlarmEventBean) {
            AlarmEventMapper mapper = new AlarmEventMapper(context);
            AlarmEventBean alarmEvent = (AlarmEventBean) baseEventBean;
            SQLiteOpenHelper helper = mapper.helper;
            if (helper != null) {
                long insertedId = helper.getWritableDatabase().insert("alarm_clock_table", null, mapper.toContentValues(alarmEvent));
                // insert returns -1 on failure. The bean then keeps whatever id it had before.
                if (insertedId != -1L) {
                    alarmEvent.setId(insertedId);
                    scheduleOrCancel(alarmEvent);
                }
            }
            reloadAlarms();
        }
    }

    /**
     * An alarm that is on rings at its next time; one that is off has its pending ring removed.
     * A pending nap (request code -id) carries the old copy of the alarm, so it is dropped either way.
     */
    public static void scheduleOrCancel(AlarmEventBean alarmEvent) {
        AlarmScheduler.cancel(-(int) alarmEvent.getId());
        if (alarmEvent.isOnOff()) {
            AlarmScheduler.schedule(alarmEvent);
        } else {
            AlarmScheduler.cancel((int) alarmEvent.getId());
        }
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. MONTH 0 of year Y gives "Y-1", with no zero
     * padding.
     */
    public final String monthKey(Calendar cal) {
        return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1);
    }

    public final String formatTime(Object timeString) {
        return DateFormats.dateFormat.format(timeString);
    }

    /**
     * Returns only events whose next start is later than now. Calendar events are included only
     * when AlarmApplication.syncCalendar is set. The result is ordered by EventStartComparator.
     */
    public List<BaseEventBean> getEvents() {
        List<BaseEventBean> baseEventList = new ArrayList<>();
        if (alarmEvents != null && alarmEvents.size() > 0) {
            for (AlarmEventBean alarmEventBean : alarmEvents) {
                if (alarmEventBean.getNextStartTime() > System.currentTimeMillis()) {
                    baseEventList.add(alarmEventBean);
                }
            }
        }
        if (AlarmApplication.syncCalendar && calendarEvents != null && calendarEvents.size() > 0) {
            for (CalendarEventBean calendarEventBean : calendarEvents) {
                if (calendarEventBean.getNextStartTime() > System.currentTimeMillis()) {
                    baseEventList.add(calendarEventBean);
                }
            }
        }
        Collections.sort(baseEventList, new EventStartComparator(this));
        return baseEventList;
    }

    public void deleteEvent(BaseEventBean event) {
        if (!(event instanceof CalendarEventBean) && event instanceof AlarmEventBean) {
            SQLiteOpenHelper helper = new AlarmDatabaseHelper(context, "alarm_clock", null, 1);
            AlarmEventBean alarmEvent = (AlarmEventBean) event;
            helper.getWritableDatabase()
                    .delete("alarm_clock_table", "id = " + alarmEvent.getId(), new String[0]);
            // Schedules keyed by both the id and its negation are cancelled for this alarm. The
            // long id is narrowed to int first.
            AlarmScheduler.cancel((int) event.getId());
            AlarmScheduler.cancel(-(int) event.getId());
            reloadAlarms();
        }
    }

    /**
     * A month that was never loaded reads as false rather than throwing on the unboxing of a
     * missing value.
     */
    public boolean hasMonth(Calendar cal) {
        boolean hasMonth = false;
        String key = monthKey(cal);
        if (monthLoadStates.containsKey(key)) {
            hasMonth = monthLoadStates.get(key);
        }
        return hasMonth;
    }

    /**
     * Listeners touch views, so this runs on the main thread.
     */
    public void notifyListeners() {
        for (Listener listener : eventChangeListeners) {
            listener.onEventsChanged();
        }
    }

    public interface Listener {
        void onEventsChanged();
    }

    /**
     * Loads one month of calendar events on its own thread. It groups them by the formatted next
     * start time into a TreeMap ordered by MonthKeyComparator.
     */
    public class MonthLoadThread extends Thread {
        public Calendar month;

        public MonthLoadThread(Calendar cal) {
            month = cal;
        }

        @Override
        public void run() {
            List<CalendarEventBean> events = CalendarEventLoader.load(context, month);
            TreeMap<String, List<BaseEventBean>> eventCache = new TreeMap<>(new MonthKeyComparator(this));
            for (BaseEventBean event : events) {
                String key = formatTime(event.getNextStartTime());
                if (eventCache.containsKey(key)) {
                    eventCache.get(key).add(event);
                } else {
                    List<BaseEventBean> list = new ArrayList<>();
                    list.add(event);
                    eventCache.put(key, list);
                }
            }
            String key = monthKey(month);
            monthEventMaps.put(key, eventCache);
            // The flag is set after the cache entry is put, so in this thread's order hasMonth
            // turns true only once the month's events are stored.
            monthLoadStates.put(key, true);
            // Listeners touch views, so they are told on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners();
                }
            });
        }
    }
}

/*
 * Shows a month calendar above a list of the events on the selected day, drawn from the
 * AlarmEventManager singleton. onCreateView wires the views and registers an EventChangeListener
 * with the manager, and onDestroyView removes that same instance. refreshList rebuilds the day
 * list from the manager's cached month map plus its alarms; when the month is not cached yet,
 * requestEventLoad starts one MonthLoadThread per month key and posts a RefreshRunnable 100 ms
 * later. updateSchemeDates marks the cached dates of the month on the calendar. The calendar field
 * is the selected day, and both the month key and the day key come from it.
 */
package pelleza.sleep.alarm.sleepreminder.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.adapter.AlarmRecyclerViewAdapter;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import pelleza.sleep.alarm.sleepreminder.calendarview.CalendarView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.CalendarSelectListener;
import unnamed.DateFormats;
import unnamed.DatePickListener;
import unnamed.EventChangeListener;
import unnamed.EventStartComparator;
import unnamed.AlarmEventManager;
import unnamed.MonthChangeListener;
import unnamed.RefreshRunnable;

public class CalendarFragment extends Fragment implements View.OnClickListener {

    public CalendarView calendarView;
    /**
     * Selected day; refreshList, requestEventLoad and updateSchemeDates derive the month key and
     * the day key from it, and getCalendar exposes it to the listener classes.
     */
    public Calendar calendar = Calendar.getInstance();
    public TextView dateText;
    public View monthLeftView;
    public View monthRightView;
    public View todayView;
    public View emptyView;
    public RecyclerView recyclerView;
    public AlarmRecyclerViewAdapter adapter;
    /**
     * The same list instance the adapter was given, so refreshList clears and refills it in place;
     * assigning a new list to this field would leave the adapter holding the old one.
     */
    public List<BaseEventBean> eventList = new ArrayList<>();
    /**
     * Handler() binds to the Looper of the thread that creates the fragment; requestEventLoad
     * posts its delayed refresh through it.
     */
    public Handler handler = new Handler();
    /**
     * Kept in a field so onDestroyView can remove exactly the instance added here.
     */
    public EventChangeListener eventChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_calendar_fragment, container, false);
        monthLeftView = view.findViewById(R.id.iv_calendar_month_left);
        monthRightView = view.findViewById(R.id.iv_calendar_month_right);
        todayView = view.findViewById(R.id.iv_calendar_today);
        monthLeftView.setOnClickListener(this);
        monthRightView.setOnClickListener(this);
        todayView.setOnClickListener(this);

        calendarView = view.findViewById(R.id.calendarView);
        calendarView.setOnMonthChangeListener(new MonthChangeListener(this));
        calendarView.setOnCalendarSelectListener(new CalendarSelectListener(this));
        calendarView.getSelectedCalendar();

        dateText = view.findViewById(R.id.tv_year_month_day);
        dateText.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recycler_calendar_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new AlarmRecyclerViewAdapter(getContext(), eventList, 0);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.cl_item_other_empty);
        emptyView.setOnClickListener(new AddEventClickListener(this));

        AlarmEventManager eventLoader = AlarmEventManager.getInstance(getContext());
        eventChangeListener = new EventChangeListener(this);
        eventLoader.eventChangeListeners.add(eventChangeListener);

        return view;
    }

    /**
     * The listener goes with the view it refreshes; the next onCreateView adds a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AlarmEventManager.getInstance(getContext()).eventChangeListeners.remove(eventChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume from whatever the manager holds at that moment.
        refreshList();
    }

    /**
     * Refreshes when a pager shows this page, because swiping to an already resumed fragment does
     * not call onResume again. A page marked visible before it is resumed refreshes in onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            refreshList();
        }
    }

    /**
     * Static accessors for the selected day and the views, used by the listener classes.
     */
    public static Calendar getCalendar(CalendarFragment fragment) {
        return fragment.calendar;
    }

    public static TextView getDateText(CalendarFragment fragment) {
        return fragment.dateText;
    }

    public static CalendarView getCalendarView(CalendarFragment fragment) {
        return fragment.calendarView;
    }

    /**
     * If the selected month is not cached, this requests a load and then reads the cache right
     * away, so a month still loading yields an empty map and no marked days until a later call.
     */
    public static void updateSchemeDates(CalendarFragment fragment) {
        if (!AlarmEventManager.getInstance(fragment.getContext())
                .hasMonth(fragment.calendar)) {
            fragment.requestEventLoad();
        }
        AlarmEventManager eventLoader = AlarmEventManager.getInstance(fragment.getContext());
        TreeMap<String, List<BaseEventBean>> monthEventMap =
                eventLoader.monthEventMaps.get(eventLoader.monthKey(fragment.calendar));
        Set<String> dateSet;
        if (monthEventMap != null) {
            dateSet = monthEventMap.keySet();
        } else {
            dateSet = null;
        }
        try {
            // Each date key is parsed back with DateFormats.dateFormat; one key that fails to
            // parse jumps to the catch, so setSchemeDate is skipped for the whole month.
            Map<String, pelleza.sleep.alarm.sleepreminder.calendarview.Calendar> map = new HashMap<>();
            if (dateSet != null && dateSet.size() > 0) {
                java.util.Calendar calendarTemp = java.util.Calendar.getInstance();
                for (String dateStr : dateSet) {
                    calendarTemp.setTime(DateFormats.dateFormat.parse(dateStr));
                    int year = calendarTemp.get(java.util.Calendar.YEAR);
                    // java.util.Calendar counts months from 0 and the view's calendar from 1: a
                    // March key gives MONTH 2, stored as 3.
                    int month = calendarTemp.get(java.util.Calendar.MONTH) + 1;
                    int day = calendarTemp.get(java.util.Calendar.DAY_OF_MONTH);
                    // This local calendar is the view's own Calendar type and hides the fragment's
                    // calendar field inside the loop.
                    pelleza.sleep.alarm.sleepreminder.calendarview.Calendar calendar =
                            new pelleza.sleep.alarm.sleepreminder.calendarview.Calendar();
                    calendar.setYear(year);
                    calendar.setMonth(month);
                    calendar.setDay(day);
                    calendar.setSchemeColor(0xFFFFBB66);
                    calendar.setScheme("");
                    map.put(calendar.toString(), calendar);
                }
            }
            fragment.calendarView.setSchemeDate(map);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void reloadEvents(CalendarFragment fragment) {
        fragment.refreshList();
    }

    /**
     * Putting the month key into monthLoadStates before starting the thread makes later calls for
     * the same month skip starting another load, while the delayed RefreshRunnable is still posted
     * on every call.
     */
    public final void requestEventLoad() {
        AlarmEventManager eventLoader = AlarmEventManager.getInstance(getContext());
        String monthStr = eventLoader.monthKey(calendar);
        // Start loading the month only once
        if (!eventLoader.monthLoadStates.containsKey(monthStr)) {
            eventLoader.monthLoadStates.put(monthStr, false);
            Calendar monthCalendar = Calendar.getInstance();
            // The thread gets its own copy of the selected time, so moving calendar afterwards
            // does not change which month it loads.
            monthCalendar.setTime(calendar.getTime());
            eventLoader.new MonthLoadThread(monthCalendar).start();
        }
        handler.postDelayed(new RefreshRunnable(this), 100);
    }

    /**
     * Rebuilds the list for the selected day from the cached month events plus matching alarms,
     * sorted by EventStartComparator.
     */
    public final void refreshList() {
        // An uncached month triggers a load, and the list below is built from whatever the cache
        // holds now, possibly nothing.
        if (!AlarmEventManager.getInstance(getContext())
                .hasMonth(calendar)) {
            requestEventLoad();
        }
        // Cleared before the lookups so a day with no matches ends with an empty list.
        eventList.clear();
        AlarmEventManager eventLoader = AlarmEventManager.getInstance(getContext());
        String monthStr = eventLoader.monthKey(calendar);
        List<BaseEventBean> list = new ArrayList<>();
        TreeMap<String, List<BaseEventBean>> dailyEventMap = eventLoader.monthEventMaps.get(monthStr);
        if (dailyEventMap != null) {
            // Day key inside the month map, made from the selected day by the manager's
            // formatTime.
            String key = eventLoader.formatTime(calendar.getTimeInMillis());
            List<BaseEventBean> events = dailyEventMap.get(key);
            if (events != null && events.size() > 0) {
                list.addAll(events);
            }
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDay runs 0 to 6; a
        // Wednesday gives 4 - 1 = 3.
        int weekDay = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        List<AlarmEventBean> alarmEvents = eventLoader.alarmEvents;
        if (alarmEvents != null && alarmEvents.size() > 0) {
            String clickStartDate = DateFormats.dateFormat.format(calendar.getTime());
            for (AlarmEventBean alarmEventBean : eventLoader.alarmEvents) {
                String startStr = DateFormats.dateFormat.format(alarmEventBean.getStart_date());
                String weeks = alarmEventBean.getWeeks();
                // An alarm with a weeks string repeats and matches when that string holds the
                // weekday digit, for example weeks "135" matches weekDay 3; an alarm without weeks
                // matches only the day its start date formats to.
                if (!TextUtils.isEmpty(weeks)) {
                    if (weeks.contains(weekDay + "")) {
                        list.add(alarmEventBean);
                    }
                } else {
                    if (clickStartDate.equals(startStr)) {
                        list.add(alarmEventBean);
                    }
                }
            }
        }
        // Cached events and alarms are sorted together by start, with the comparator given the
        // manager.
        Collections.sort(list, new EventStartComparator(eventLoader));

        // When nothing matched, eventList stays empty from the clear above and the empty view
        // takes the list's place.
        if (list.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            eventList.addAll(list);
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The arrows and the today button move calendarView. The date text opens a picker seeded with
     * today's year, month and day from the view; getCurMonth is 1 based, hence the minus one for
     * DatePickerDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_calendar_month_left:
                calendarView.moveToPreviousMonth(true);
                break;
            case R.id.iv_calendar_month_right:
                calendarView.moveToNextMonth(true);
                break;
            case R.id.iv_calendar_today:
                calendarView.moveToToday(true);
                break;
            case R.id.tv_year_month_day:
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        AlertDialog.THEME_HOLO_LIGHT, new DatePickListener(this),
                        calendarView.getCurYear(),
                        calendarView.getCurMonth() - 1,
                        calendarView.getCurDay());
                datePickerDialog.show();
                break;
        }
    }
}

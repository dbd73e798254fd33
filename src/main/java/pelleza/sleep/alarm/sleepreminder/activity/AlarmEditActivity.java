/*
 * Edits one alarm event. onCreate takes an AlarmEventBean from the intent extra, or builds a new
 * one whose hour, title and repeat days are preset by the type extra. It then copies the bean's
 * fields into the title, tag, time list, week bar, ring, snooze and remind mode rows. While the
 * screen is open those rows hold the working state, and the listener classes in this package react
 * to taps on them by opening pickers and dialogs or removing time entries. saveEvent reads the
 * rows back into the same bean and refuses a start time earlier than now. Otherwise it adds or
 * updates the event through AlarmEventManager and closes the screen.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.activity.base.BaseActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.view.SelectWeekBar;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AlarmEventManager;
import unnamed.CustomCheckDialog;
import unnamed.DismissListener;
import unnamed.TimeItemDecoration;
import unnamed.TimeSetListener;

/**
 * The public fields are read and written directly by the listener classes and by the static
 * helpers below, so those classes depend on their names and types.
 */
public class AlarmEditActivity extends BaseActivity {

    public TextView typeText;
    public EditText titleEdit;
    public EditText tagEdit;
    public RecyclerView timeRecycler;


    public SelectWeekBar weekBar;
    public TextView ringNameText;

    /**
     * Set in onCreate to true when the intent carried no AlarmEventBean; saveEvent then calls
     * addEvent instead of updateEvent, and the delete row stays hidden.
     */
    public boolean isNewEvent = false;
    public int eventType;
    /**
     * The single bean edited on this screen; saveEvent writes the rows into it in place, so for an
     * existing event the instance received from the intent is the one passed to updateEvent.
     */
    public AlarmEventBean eventBean;
    /**
     * Supplies the date part of the saved start time; onCreate zeroes seconds and milliseconds so
     * stored start_date values fall on whole minutes.
     */
    public Calendar calendar;

    /**
     * Read from the bean in onCreate and written back to it by saveEvent, next to the ring name
     * taken from ringNameText.
     */
    public String ringUrl = null;

    //snooze
    public TextView putOffTimeText;
    /**
     * Snooze labels from R.array.put_off_item; a nap interval is an index into this array, both
     * when onCreate shows it and when saveEvent recovers it by matching text.
     */
    public String[] putOffItems;
    /**
     * Built on the first snooze tap by showNapDialog and reused on later taps.
     */
    public CustomCheckDialog napDialog;

    //remind mode
    public TextView remindModeText;
    /**
     * Remind mode labels; saveEvent stores as remind mode the index of the label equal to
     * remindModeText.
     */
    public String[] remindModeItems;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_alarm_edit); //main layout
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A missing extra gives null, which fails the instanceof test below, so it is treated as a
        // new event just like any value that is not an AlarmEventBean.
        Serializable event = getIntent().getSerializableExtra("eventBean");//AlarmEventBean
        // Picks the preset defaults for a new event; an absent extra gives 0, which falls to the
        // default case.
        eventType = getIntent().getIntExtra("type", 0);
        calendar = Calendar.getInstance();
        // Zeroing these makes the preset times exact, e.g. 08:00:00.000 instead of 08:00 plus
        // whatever seconds the clock showed.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (event instanceof AlarmEventBean) {
            eventBean = (AlarmEventBean) event;
            isNewEvent = false;
        } else {
            isNewEvent = true;
            eventBean = new AlarmEventBean();
            // new events get preset time, title and repeat days by type
            switch (eventType) {
                // Each preset keeps today's date from the calendar and replaces only hour and
                // minute, so a preset such as 08:00 can already lie before now; the
                // getNextStartTime check in saveEvent decides whether that is accepted.
                case 11:
                    calendar.set(Calendar.HOUR_OF_DAY, 18);
                    calendar.set(Calendar.MINUTE, 0);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("GREETING");// default
                    // Weeks is a comma list of integers that onCreate checks on the week bar one
                    // by one; this preset pairs "0,6" with the WEEKEND label.
                    eventBean.setWeeks("0,6");
                    eventBean.setRepeat("WEEKEND");
                    break;
                case 1:
                    calendar.set(Calendar.HOUR_OF_DAY, 8);
                    calendar.set(Calendar.MINUTE, 0);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("GET UP");// default
                    eventBean.setTag("The early bird catches the worm."); // default
                    eventBean.setWeeks("1,2,3,4,5");
                    eventBean.setRepeat("WORK DAY");
                    break;
                case 2:
                    calendar.set(Calendar.HOUR_OF_DAY, 22);
                    calendar.set(Calendar.MINUTE, 0);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("HEALTHY SLEEP");// default
                    eventBean.setWeeks("0,1,2,3,4,5,6");
                    eventBean.setRepeat("EVERY DAY");
                    break;
                case 6:
                    calendar.set(Calendar.HOUR_OF_DAY, 8);
                    calendar.set(Calendar.MINUTE, 0);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("EXERCISE");// default
                    eventBean.setWeeks("0,1,2,3,4,5,6");
                    eventBean.setRepeat("EVERY DAY");
                    break;
                case 4:
                    calendar.set(Calendar.HOUR_OF_DAY, 22);
                    calendar.set(Calendar.MINUTE, 0);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("DRINK WATER");// default
                    eventBean.setWeeks("0,1,2,3,4,5,6");
                    eventBean.setRepeat("EVERY DAY");
                    break;
                case 8:
                    calendar.set(Calendar.HOUR_OF_DAY, 22);
                    calendar.set(Calendar.MINUTE, 0);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("EYES RELAX");// default
                    eventBean.setWeeks("0,1,2,3,4,5,6");
                    eventBean.setRepeat("EVERY DAY");
                    break;
                case 9:
                    calendar.set(Calendar.HOUR_OF_DAY, 22);
                    calendar.set(Calendar.MINUTE, 0);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("SEDENTARY REMIND");// default
                    eventBean.setWeeks("0,1,2,3,4,5,6");
                    eventBean.setRepeat("EVERY DAY");
                    break;
                case 10:
                    calendar.set(Calendar.HOUR_OF_DAY, 22);
                    calendar.set(Calendar.MINUTE, 0);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("TAKE MEDICINE");// default
                    eventBean.setWeeks("0,1,2,3,4,5,6");
                    eventBean.setRepeat("EVERY DAY");
                    break;

                default:
                    // Unknown types start twenty minutes from now; Calendar.add carries the
                    // overflow, so 23:50 becomes 00:10 and the date in start_date moves to the
                    // next day.
                    calendar.add(Calendar.MINUTE, 20);
                    eventBean.setStart_hour(calendar.get(Calendar.HOUR_OF_DAY));
                    eventBean.setStart_minute(calendar.get(Calendar.MINUTE));
                    eventBean.setStart_date(calendar.getTimeInMillis());
                    eventBean.setOnOff(true);
                    eventBean.setType(eventType);
                    eventBean.setTitle("CUSTOMIZE"); // default type
                    eventBean.setWeeks("0,1,2,3,4,5,6");
                    eventBean.setRepeat("EVERY DAY");
                    break;
            }
        }
        //main components
        typeText = findViewById(R.id.tv_type);//type
        // The header falls back to CUSTOMIZE only when the bean has no title.
        String titleVal = eventBean.getTitle();
        if (TextUtils.isEmpty(titleVal)) {
            typeText.setText("CUSTOMIZE");
        } else {
            typeText.setText(titleVal);
        }

        //event components
        titleEdit = findViewById(R.id.et_title); // input name
        tagEdit = findViewById(R.id.et_tag); // alarm tag
        // The editable title uses a different fallback text from the header, and whatever it holds
        // at save time becomes the bean's title.
        String title = eventBean.getTitle();
        if (TextUtils.isEmpty(title)) {
            titleEdit.setText("Customize reminders"); //default
        } else {
            titleEdit.setText(title);
        }
        // Among the presets only type 1 sets a tag.
        tagEdit.setText(eventBean.getTag());
        //time alerts

        timeRecycler = findViewById(R.id.recycler_time);// time edit layout
        if (eventBean != null) {
            // The list starts with a single entry, the bean's start_date in the application's time
            // format.
            timeList.add(AlarmApplication.getTimeFormat().format(eventBean.getStart_date()));
        }
        timeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        timeRecycler.addItemDecoration(new TimeItemDecoration(this));
        // The adapter reads timeList directly, so the list is filled before the adapter is
        // attached, and later changes need a notify call, as DeleteItemClickListener makes.
        timeAdapter = new TimeAdapter();
        timeRecycler.setAdapter(timeAdapter);

        //weekday selection
        FrameLayout remindLayout = findViewById(R.id.fl_remind_layout);
        weekBar = new SelectWeekBar(this);
        String weeks = eventBean.getWeeks();
        if (TextUtils.isEmpty(weeks)) {
            weekBar.updateSelection();
        } else {
            // Each piece goes through Integer.valueOf, so "1,2,3,4,5" checks five days and a
            // non-numeric piece throws NumberFormatException; an empty or null string skips
            // setChecked.
            String[] weekArray = weeks.split(",");
            for (String week : weekArray) {
                weekBar.setChecked(Integer.valueOf(week));
            }
            weekBar.updateSelection();
        }
        remindLayout.addView(weekBar);

        //ring
        ringNameText = findViewById(R.id.tv_ring_name);
        String ringName = eventBean.getRingName();
        if (TextUtils.isEmpty(ringName)) {
            // The fallback is only shown here, but saveEvent copies ringNameText back, so a bean
            // saved without a ring name is stored with the name "default".
            ringName = "default";
        }
        ringUrl = eventBean.getRingUrl();

        ringNameText.setText(ringName);

        findViewById(R.id.cl_edit_ring).setOnClickListener(new RingClickListener(this));

        //snooze
        View putOffLayout = findViewById(R.id.cl_edit_put_off);
        putOffTimeText = findViewById(R.id.tv_put_off_time);//snooze
        putOffItems = getResources().getStringArray(R.array.put_off_item);

        // A negative interval leaves the row with its layout text; otherwise the interval indexes
        // putOffItems, so 1 shows the second label.
        if (eventBean.getNapInterval() > -1) {
            putOffTimeText.setText(putOffItems[eventBean.getNapInterval()]);
        }
        putOffLayout.setOnClickListener(new PutOffClickListener(this));

        //remind mode
        View remindModeLayout = findViewById(R.id.cl_edit_remind_mode);
        remindModeText = findViewById(R.id.tv_remind_mode_name);
        remindModeItems = getResources().getStringArray(R.array.remind_mode_items);

        // Only modes 0 and 1 get a label here; saveEvent later stores the index of the
        // remindModeItems entry equal to the shown text, or the array length when none is equal.
        if (eventBean.getRemindMode() == 0) {
            remindModeText.setText("Full Screen");
        } else if (eventBean.getRemindMode() == 1) {
            remindModeText.setText("Notification bar");
        }
        remindModeLayout.setOnClickListener(new RemindModeClickListener(this));

        // Delete selection
        View deleteLayout = findViewById(R.id.cl_edit_delete_layout);
        // A new event has nothing stored yet, so the delete row is hidden and gets no listener.
        if (isNewEvent) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.cl_edit_delete).setOnClickListener(new DeleteClickListener(this));
        }

        findViewById(R.id.tv_edit_save).setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Time strings shown by the recycler, one per row; DeleteItemClickListener removes entries,
     * and saveEvent uses only index 0.
     */
    public List<String> timeList = new ArrayList<>();
    public TimeAdapter timeAdapter;

    /**
     * Static entry points like this let the listener classes reach the activity; ItemClickListener
     * uses this one to open the picker for its row.
     */
    public static void showTimePickerFor(AlarmEditActivity activity, int position) {
        activity.showTimePicker(position);
    }

    /**
     * Used by DeleteClickListener to name the event to remove.
     */
    public static AlarmEventBean getEventBean(AlarmEditActivity activity) {
        return activity.eventBean;
    }

    public static void saveEvent(AlarmEditActivity activity) {
        // With the only time row deleted, the empty text takes the fallback below.
        String time = activity.timeList.isEmpty() ? "" : activity.timeList.get(0);
        // Rebuilds a calendar with seconds and milliseconds zeroed, as onCreate does, when none is
        // set.
        if (activity.calendar == null) {
            activity.calendar = Calendar.getInstance();
            activity.calendar.set(Calendar.SECOND, 0);
            activity.calendar.set(Calendar.MILLISECOND, 0);
        }
        Date date;
        try {
            date = AlarmApplication.getTimeFormat().parse(time);
        } catch (ParseException e) {
            // An unparseable or missing time falls back to the calendar's current hour and minute.
            e.printStackTrace();
            date = activity.calendar.getTime();
        }
        // Only hour and minute of the parsed time are kept and the calendar keeps its own date, so
        // a parsed 7:30 gives start_date at 7:30 on the calendar's day, e.g. the next day when the
        // default case crossed midnight.
        activity.eventBean.setStart_hour(date.getHours());
        activity.eventBean.setStart_minute(date.getMinutes());
        activity.calendar.set(Calendar.HOUR_OF_DAY, activity.eventBean.getStart_hour());
        activity.calendar.set(Calendar.MINUTE, activity.eventBean.getStart_minute());
        activity.eventBean.setStart_date(activity.calendar.getTimeInMillis());
        // The event is switched on whatever state an existing bean had, and this happens before
        // the time check below.
        activity.eventBean.setOnOff(true);
        // Volume comes from the application-wide field, not from a row on this screen.
        activity.eventBean.setVolume(AlarmApplication.volume);
        activity.eventBean.setTitle(activity.titleEdit.getText().toString());
        activity.eventBean.setTag(activity.tagEdit.getText().toString());
        SelectWeekBar weekBar = activity.weekBar;
        // When the bar exists, weeks and repeat label come from its current checks; otherwise the
        // bean keeps its own values.
        if (weekBar != null) {
            activity.eventBean.setWeeks(weekBar.getWeeksStr());
            activity.eventBean.setRepeat(activity.weekBar.getRepeatStr());
        }
        activity.eventBean.setRingUrl(activity.ringUrl);
        activity.eventBean.setRingName(activity.ringNameText.getText().toString());
        // Linear search for the row's label: a text equal to putOffItems[2] stores 2, and with no
        // match the loop stops at putOffItems.length, which is the value stored.
        int putOffIndex = 0;
        while (true) {
            String[] putOffItems = activity.putOffItems;
            if (putOffIndex >= putOffItems.length || putOffItems[putOffIndex].equals(activity.putOffTimeText.getText().toString())) {
                break;
            }
            putOffIndex++;
        }
        activity.eventBean.setNapInterval(putOffIndex);
        // Same search for the remind mode label, giving the matching index or
        // remindModeItems.length.
        int remindModeIndex = 0;
        while (true) {
            String[] remindModeItems = activity.remindModeItems;
            if (remindModeIndex >= remindModeItems.length || remindModeItems[remindModeIndex].equals(activity.remindModeText.getText().toString())) {
                break;
            }
            remindModeIndex++;
        }
        activity.eventBean.setRemindMode(remindModeIndex);
        // When the bean's next start time is before now, a toast shows and the screen stays open
        // with nothing stored, so another time can be picked.
        if (activity.eventBean.getNextStartTime() < System.currentTimeMillis()) {
            Toast.makeText(activity, "Sorry!It cannot be set as time that has already elapsed.", Toast.LENGTH_SHORT).show();
        } else {
            // New events are added and edited ones updated with the flag true; the screen closes
            // only after that call returns.
            if (activity.isNewEvent) {
                AlarmEventManager.getInstance(activity).addEvent(activity.eventBean);
            } else {
                AlarmEventManager.getInstance(activity).updateEvent(activity.eventBean, true);
            }
            activity.finish();
        }
    }

    /**
     * The dialog is built once with the bean's nap interval as its only selection, and later taps
     * reshow the same instance without resetting its selection.
     */
    public static void showNapDialog(AlarmEditActivity activity) {
        Dialog napDialog = activity.napDialog;
        if (napDialog == null) {
            ArrayList<Integer> chosenIds = new ArrayList<>();
            chosenIds.add(activity.eventBean.getNapInterval());
            activity.napDialog = new CustomCheckDialog(activity, activity.putOffItems, true);
            activity.napDialog.setOnDismissListener(new DismissListener(activity));
            activity.napDialog.show();
            if (chosenIds.size() > 0) {
                // The selection list is replaced after show() is called and holds exactly the
                // bean's current interval.
                activity.napDialog.selectedPositions = chosenIds;
            }
        } else {
            napDialog.show();
        }
    }

    /**
     * These accessors return the live objects held in the fields, so callers act on the screen's
     * own dialog, adapter and list.
     */
    public static CustomCheckDialog getNapDialog(AlarmEditActivity activity) {
        return activity.napDialog;
    }

    public static TimeAdapter getTimeAdapter(AlarmEditActivity activity) {
        return activity.timeAdapter;
    }

    public static List<String> getTimeList(AlarmEditActivity activity) {
        return activity.timeList;
    }

    /**
     * Shows timeList as rows; tapping a row opens the time picker for it, and its delete icon
     * removes the entry.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeHolder> {

        // enclosing activity, reached by the holder's click listeners
        public final AlarmEditActivity activity = AlarmEditActivity.this;

        @Override
        public int getItemCount() {
            // Reads the outer list live, so the count matches it only once the adapter has been
            // notified of a change.
            return timeList.size();
        }

        @Override
        public void onBindViewHolder(TimeHolder holder, final int position) {
            // The position is captured at bind time; after a removal DeleteItemClickListener calls
            // notifyDataSetChanged, which rebinds every row so the remaining listeners get their
            // new positions.
            holder.itemView.setOnClickListener(new ItemClickListener(holder, position));
            String timeStr = timeList.get(position);
            holder.timeText.setText(timeStr);

            holder.deleteView.setOnClickListener(new DeleteItemClickListener(holder, position));

        }


        @Override
        public TimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row's layout params apply.
            return new TimeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_recycler, parent, false));
        }

        class TimeHolder extends RecyclerView.ViewHolder {

            // adapter that created this holder
            public final TimeAdapter adapter = TimeAdapter.this;
            public TextView timeText;
            public View deleteView;

            public TimeHolder(View itemView) {
                super(itemView);
                timeText = itemView.findViewById(R.id.tv_item_time);
                deleteView = itemView.findViewById(R.id.iv_item_time_delete);
            }
        }
    }

    /**
     * Opens a picker for the given row, starting from that row's parsed time or from the current
     * time when parsing fails; the result goes to a TimeSetListener that carries the same
     * position.
     */
    public final void showTimePicker(final int position) {
        Date date;
        try {
            date = AlarmApplication.getTimeFormat().parse(timeList.get(position));
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT
                , new TimeSetListener(this, position)
                , date.getHours(), date.getMinutes(), AlarmApplication.format24Hour);

        timePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

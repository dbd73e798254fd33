package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;

import java.util.Calendar;

/**
 * Writes the picked time into its row, in the format saveEvent and showTimePicker parse.
 */
public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final AlarmEditActivity activity;
    public final int position;

    public TimeSetListener(AlarmEditActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        AlarmEditActivity.getTimeList(activity).set(position, AlarmApplication.getTimeFormat().format(calendar.getTime()));
        AlarmEditActivity.getTimeAdapter(activity).notifyItemChanged(position);
    }
}

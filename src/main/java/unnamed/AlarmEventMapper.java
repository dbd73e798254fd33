package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;

/**
 * Turns an alarm into the row AlarmEventManager writes to the same "alarm_clock" database.
 */
public class AlarmEventMapper {
    public SQLiteOpenHelper helper;

    public AlarmEventMapper(Context context) {
        helper = new AlarmDatabaseHelper(context, "alarm_clock", null, 1);
    }

    /**
     * A new bean has id 0 and leaves the id to the database.
     */
    public ContentValues toContentValues(AlarmEventBean bean) {
        ContentValues values = new ContentValues();
        if (bean.getId() > 0) {
            values.put("id", bean.getId());
        }
        values.put("start_date", bean.getStart_date());
        values.put("end_date", bean.getEnd_date());
        values.put("start_hour", bean.getStart_hour());
        values.put("start_minute", bean.getStart_minute());
        values.put("end_hour", bean.getEnd_hour());
        values.put("end_minute", bean.getEnd_minute());
        values.put("repeat", bean.getRepeat());
        values.put("weeks", bean.getWeeks());
        values.put("tag", bean.getTag());
        values.put("title", bean.getTitle());
        values.put("ringName", bean.getRingName());
        values.put("ringUrl", bean.getRingUrl());
        values.put("ringPager", bean.getRingPager());
        values.put("volume", bean.getVolume());
        values.put("vibrate", bean.isVibrate() ? 1 : 0);
        values.put("nap", bean.isNap() ? 1 : 0);
        values.put("napInterval", bean.getNapInterval());
        values.put("napTimes", bean.getNapTimes());
        values.put("weaPrompt", bean.isWeaPrompt() ? 1 : 0);
        values.put("remindMode", bean.getRemindMode());
        values.put("onOff", bean.isOnOff() ? 1 : 0);
        values.put("type", bean.getType());
        return values;
    }
}

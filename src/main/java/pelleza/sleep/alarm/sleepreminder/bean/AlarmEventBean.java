/*
 * Serializable record of one user alarm, exposed through public fields plus getters and setters.
 * Identity rests on id alone: equals and hashCode ignore every other field, so two beans with the
 * same id match in sets and list lookups. Scheduling comes from start_hour, start_minute and the
 * comma-separated weeks string. getNextAlarmTime and getNextStartTime both search for the earliest
 * matching weekday time after now, and they differ only when weeks is empty.
 */
package pelleza.sleep.alarm.sleepreminder.bean;

import android.app.AlarmManager;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * 类描述：闹钟事件Bean，保存闹钟的时间、重复、铃声等设置
 */

public class AlarmEventBean implements BaseEventBean {

    //id
    public long id;
    // 标题
    public String title;

    // 类型
    public int type;

    // 提醒模式
    public int remindMode;

    // 闹钟开始时间
    public long start_date;

    // 闹钟结束时间
    public long end_date;

    // 闹钟开始小时/分钟
    public int start_hour;
    public int start_minute;

    // 闹钟结束小时/分钟
    public int end_hour;
    public int end_minute;

    // 重复“周一到周日”
    public String repeat;

    // 重复的星期，逗号分隔
    public String weeks;
    // 预留字段
    public String day_repeat;
    
    // 标签
    public String tag;

    // 铃声名称
    public String ringName;
    // 铃声地址
    public String ringUrl;
    // 铃声编号
    public int ringPager;


    public String advances;
    // 音量
    public int volume;

    // 震动
    public boolean vibrate;

    // 午休
    public boolean nap;

    // 每次间隔
    public int napInterval;

    // 循环次数
    public int napTimes;

    
    // 天气提示
    public boolean weaPrompt;

    // 开关
    public boolean onOff;
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so an instance of a subclass never equals an
        // AlarmEventBean, even with the same id.
        if(o != null && AlarmEventBean.class == o.getClass() ){
            AlarmEventBean alarmEventBean = (AlarmEventBean) o;
            return id == alarmEventBean.id;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the id only.
        return Long.valueOf(id).hashCode();
    }
    
    @Override
    public long getEndTime() {
        return end_date;
    }

    /**
     * Unlike getNextAlarmTime, a non-repeating alarm returns the stored start_date unchanged,
     * which may lie in the past. Repeating alarms use the same next-weekday search.
     */
    @Override
    public long getNextStartTime() {
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, getStart_hour());
        calendar.set(Calendar.MINUTE, getStart_minute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 先计算一次时间，后面按星期设置时以当天的时间为准
        calendar.getTimeInMillis();
        // 不重复时返回设定的开始日期
        if (TextUtils.isEmpty(weeks)) {
            return start_date;
        } else {
            long result = 0;
            for (String week : weeks.split(",")) {
                // Each weeks entry is shifted by one into Calendar.DAY_OF_WEEK, where 1 is Sunday
                // and 7 is Saturday. So 0 becomes Sunday, 6 becomes Saturday, and -1 also maps to
                // Sunday.
                int day = Integer.parseInt(week) + 1;
                if (day == 0) {
                    day = 1;
                }
                // Setting DAY_OF_WEEK moves within the current calendar week, which starts on the
                // locale's first day of the week, so the result may be earlier than now.
                calendar.set(Calendar.DAY_OF_WEEK, day);
                long nextTime = calendar.getTimeInMillis();
                // Any time that is not after now is pushed one week ahead. For example, at
                // Wednesday 08:00, Monday 07:00 moves to next Monday.
                nextTime = nextTime > time ? nextTime : nextTime + AlarmManager.INTERVAL_DAY * 7;
                // A result of 0 marks that nothing has been found yet; after that the earliest
                // candidate wins. For example, weeks "1,3" checked on a Tuesday evening gives
                // Wednesday.
                result = result == 0 ? nextTime : Math.min(nextTime, result);
            }
            return result;
        }
    }

    @Override
    public long getNextAlarmTime() {
        long time = System.currentTimeMillis();
        // 以当前时间为基准
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // 设置小时
        calendar.set(Calendar.HOUR_OF_DAY, getStart_hour());
        // 设置分钟
        calendar.set(Calendar.MINUTE, getStart_minute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayAlarm = calendar.getTimeInMillis();
        // 不重复时返回今天或明天的闹钟时间
        if (TextUtils.isEmpty(weeks)) {
            // For example, an alarm set for 07:00 and checked at 09:00 returns 07:00 the next day.
            // start_date is not consulted here.
            if (dayAlarm > time) {
                return dayAlarm;
            }
            calendar.add(Calendar.DATE, 1);
            return calendar.getTimeInMillis();
        } else {
            long result = 0;
            for (String week : weeks.split(",")) {
                // 星期顺推
                int day = Integer.parseInt(week) + 1;
                if (day == 0) {
                    day = 1;
                }
                // 设置为该星期几
                calendar.set(Calendar.DAY_OF_WEEK, day);
                // 已过的时间顺延一周
                long nextTime = calendar.getTimeInMillis();
                nextTime = nextTime > time ? nextTime : nextTime + AlarmManager.INTERVAL_DAY * 7;
                // Same earliest-candidate search as getNextStartTime. A weeks entry that is not an
                // integer makes parseInt throw NumberFormatException out of this method.
                result = result == 0 ? nextTime : Math.min(nextTime, result);
            }
            return result;
        }
    }

    @Override
    public long getStartTime() {
        return start_date;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getRemindMode() {
        return remindMode;
    }

    @Override
    public boolean isOn() {
        return onOff;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getNapInterval() {
        return napInterval;
    }

    @Override
    public String getRingUrl() {
        return ringUrl;
    }
    
    public long getStart_date() {
        return start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public int getStart_hour() {
        return start_hour;
    }

    public int getStart_minute() {
        return start_minute;
    }

    public int getEnd_hour() {
        return end_hour;
    }

    public int getEnd_minute() {
        return end_minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getWeeks() {
        return weeks;
    }

    public String getRingName() {
        return ringName;
    }

    public int getRingPager() {
        return ringPager;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isNap() {
        return nap;
    }

    public int getNapTimes() {
        return napTimes;
    }

    public boolean isWeaPrompt() {
        return weaPrompt;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRemindMode(int remindMode) {
        this.remindMode = remindMode;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public void setStart_hour(int start_hour) {
        this.start_hour = start_hour;
    }

    public void setStart_minute(int start_minute) {
        this.start_minute = start_minute;
    }

    public void setEnd_hour(int end_hour) {
        this.end_hour = end_hour;
    }

    public void setEnd_minute(int end_minute) {
        this.end_minute = end_minute;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public void setRingUrl(String ringUrl) {
        this.ringUrl = ringUrl;
    }

    public void setRingPager(int ringPager) {
        this.ringPager = ringPager;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setNap(boolean nap) {
        this.nap = nap;
    }

    public void setNapInterval(int napInterval) {
        this.napInterval = napInterval;
    }

    public void setNapTimes(int napTimes) {
        this.napTimes = napTimes;
    }

    public void setWeaPrompt(boolean weaPrompt) {
        this.weaPrompt = weaPrompt;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    /**
     * start_date and end_date arrive as int and are widened to long. id, title, type, remindMode,
     * advances and day_repeat are not set and keep their defaults.
     */
    public AlarmEventBean(int start_date, int end_date, int start_hour, int start_minute, int end_hour, int end_minute, String repeat, String weeks, String tag, String ringName, String ringUrl, int ringPager, int volume, boolean vibrate, boolean nap, int napInterval, int napTimes, boolean weaPrompt, boolean onOff) {
        this.start_date = start_date;
        this.end_date = end_date;
        this.start_hour = start_hour;
        this.start_minute = start_minute;
        this.end_hour = end_hour;
        this.end_minute = end_minute;
        this.repeat = repeat;
        this.weeks = weeks;
        this.tag = tag;
        this.ringName = ringName;
        this.ringUrl = ringUrl;
        this.ringPager = ringPager;
        this.volume = volume;
        this.vibrate = vibrate;
        this.nap = nap;
        this.napInterval = napInterval;
        this.napTimes = napTimes;
        this.weaPrompt = weaPrompt;
        this.onOff = onOff;
    }

    public AlarmEventBean() {
    }
}

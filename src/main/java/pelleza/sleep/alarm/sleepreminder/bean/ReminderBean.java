/*
 * Serializable holder for one reminder of a calendar event. It stores the reminder's own id, the
 * id of the event it belongs to, a minute value and a method code, each with a getter and setter.
 * CalendarEventBean keeps a list of these.
 */
package pelleza.sleep.alarm.sleepreminder.bean;

import java.io.Serializable;

/**
 * 类描述：日历事件的提醒Bean
 */

public class ReminderBean implements Serializable {
    public long reminderId;
    public long reminderEventID;
    public int reminderMinute;
    public int reminderMethod;

    public long getReminderEventID() {
        return reminderEventID;
    }

    public long getReminderId() {
        return reminderId;
    }

    public int getReminderMethod() {
        return reminderMethod;
    }

    public int getReminderMinute() {
        return reminderMinute;
    }

    public void setReminderId(long id) {
        this.reminderId = id;
    }

    public void setReminderMethod(int reminderMethod) {
        this.reminderMethod = reminderMethod;
    }

    public void setReminderMinute(int reminderMinute) {
        this.reminderMinute = reminderMinute;
    }

    public void setReminderEventID(long eventId) {
        this.reminderEventID = eventId;
    }


}

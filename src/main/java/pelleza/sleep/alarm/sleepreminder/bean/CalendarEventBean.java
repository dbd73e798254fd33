/*
 * Maps a system calendar event onto BaseEventBean. start serves as both next start and next alarm
 * time, end as the end time, description as the tag, and eventId as the id and equality key.
 * Alarm-only properties return fixed values: type -1, remind mode 0, nap interval 0 and no ring
 * URL. The rrule is stored, but no time calculation in this class reads it.
 */
package pelleza.sleep.alarm.sleepreminder.bean;

import java.util.List;

/**
 * 类描述：系统日历事件Bean
 */
public class CalendarEventBean implements BaseEventBean {
    
    public String title;
    public String description;
    public long start;
    public long end;
    public String rrule;
    public long eventId;
    public boolean isAllDay;
    public List<ReminderBean> reminderBeans;

    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality compares eventId only, and the classes must match exactly.
        if(o != null && CalendarEventBean.class == o.getClass() ){
            CalendarEventBean calendarEventBean = (CalendarEventBean) o;
            return eventId == calendarEventBean.eventId;
        } else {
            return false;
        }
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getDescription() {
        return description;
    }
    
    public long getStart() {
        return start;
    }
    
    public long getEnd() {
        return end;
    }

    public long getEndTime() {
        return end;
    }

    public long getStartTime() {
        return start;
    }

    public long getId() {
        return eventId;
    }

    public String getTag() {
        return description;
    }

    @Override
    public long getNextAlarmTime() {
        // No recurrence is expanded here, so a repeating event still reports its stored start,
        // even after it has passed.
        return start;
    }

    public boolean isOn() {
        // Counts as on while the event has not started yet. The adapter dims rows whose isOn is
        // false.
        return start > System.currentTimeMillis();
    }

    @Override
    public int getType() {
        // With -1, the adapter shows calendar rows with the same icon as type 1.
        return -1;
    }

    @Override
    public int getRemindMode() {
        return 0;
    }

    @Override
    public long getNextStartTime() {
        return start;
    }

    @Override
    public int getNapInterval() {
        return 0;
    }

    @Override
    public String getRingUrl() {
        return null;
    }

    public String getRrule() {
        return rrule;
    }
    
    public long getEventId() {
        return eventId;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setStart(long start) {
        this.start = start;
    }
    
    public void setEnd(long end) {
        this.end = end;
    }
    
    public void setRrule(String rrule) {
        this.rrule = rrule;
    }
    
    public void setEventId(long eventId) {
        this.eventId = eventId;
    }
    
    public boolean isAllDay() {
        return isAllDay;
    }
    
    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public List<ReminderBean> getReminderBeans() {
        return reminderBeans;
    }

    public void setReminderBeans(List<ReminderBean> reminderBeans) {
        this.reminderBeans = reminderBeans;
    }
}

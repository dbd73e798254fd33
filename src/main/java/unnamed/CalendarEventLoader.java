package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import pelleza.sleep.alarm.sleepreminder.bean.CalendarEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.ReminderBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads events and their reminders from the system calendar. Without calendar access or a
 * calendar provider it finds nothing.
 */
public class CalendarEventLoader {

    /**
     * The events starting in the month of the given date.
     */
    public static List<CalendarEventBean> load(Context context, Calendar month) {
        List<CalendarEventBean> events = new ArrayList<>();
        Calendar from = (Calendar) month.clone();
        from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), 1, 0, 0, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        ContentResolver resolver = context.getContentResolver();
        try {
            Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                            CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTSTART,
                            CalendarContract.Events.DTEND, CalendarContract.Events.RRULE,
                            CalendarContract.Events.ALL_DAY},
                    CalendarContract.Events.DTSTART + " >= ? AND " + CalendarContract.Events.DTSTART + " < ?",
                    new String[]{String.valueOf(from.getTimeInMillis()), String.valueOf(to.getTimeInMillis())},
                    CalendarContract.Events.DTSTART);
            if (cursor == null) {
                return events;
            }
            while (cursor.moveToNext()) {
                CalendarEventBean event = new CalendarEventBean();
                event.setEventId(cursor.getLong(0));
                event.setTitle(cursor.getString(1));
                event.setDescription(cursor.getString(2));
                event.setStart(cursor.getLong(3));
                event.setEnd(cursor.getLong(4));
                event.setRrule(cursor.getString(5));
                event.setAllDay(cursor.getInt(6) == 1);
                event.setReminderBeans(loadReminders(resolver, event.getEventId()));
                events.add(event);
            }
            cursor.close();
        } catch (Exception e) {
            // No permission or no calendar provider.
            e.printStackTrace();
        }
        return events;
    }

    public static List<ReminderBean> loadReminders(ContentResolver resolver, long eventId) {
        List<ReminderBean> reminders = new ArrayList<>();
        Cursor cursor = resolver.query(CalendarContract.Reminders.CONTENT_URI,
                new String[]{CalendarContract.Reminders._ID, CalendarContract.Reminders.MINUTES,
                        CalendarContract.Reminders.METHOD},
                CalendarContract.Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(eventId)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ReminderBean reminder = new ReminderBean();
                reminder.setReminderId(cursor.getLong(0));
                reminder.setReminderEventID(eventId);
                reminder.setReminderMinute(cursor.getInt(1));
                reminder.setReminderMethod(cursor.getInt(2));
                reminders.add(reminder);
            }
            cursor.close();
        }
        return reminders;
    }

    /**
     * The event's start as the calendar has it now, or 0 when it cannot be read.
     */
    public static long queryStartTime(Context context, long eventId) {
        try {
            Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events.DTSTART},
                    CalendarContract.Events._ID + " = ?", new String[]{String.valueOf(eventId)}, null);
            if (cursor != null) {
                long start = cursor.moveToFirst() ? cursor.getLong(0) : 0;
                cursor.close();
                return start;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}

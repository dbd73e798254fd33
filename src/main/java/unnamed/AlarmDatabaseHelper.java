package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates "alarm_clock_table" with the columns AlarmEventManager.reloadAlarms reads by position.
 * Booleans are stored as 0/1; id is given by the database on insert.
 */
public class AlarmDatabaseHelper extends SQLiteOpenHelper {

    public AlarmDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alarm_clock_table ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, start_date INTEGER, end_date INTEGER, "
                + "start_hour INTEGER, start_minute INTEGER, end_hour INTEGER, end_minute INTEGER, "
                + "repeat TEXT, weeks TEXT, tag TEXT, title TEXT, ringName TEXT, ringUrl TEXT, "
                + "ringPager INTEGER, volume INTEGER, vibrate INTEGER, nap INTEGER, napInterval INTEGER, "
                + "napTimes INTEGER, weaPrompt INTEGER, remindMode INTEGER, onOff INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

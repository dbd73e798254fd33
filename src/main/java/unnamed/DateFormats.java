package unnamed;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day format: month-map keys, the list's day headers and the calendar's day lookups.
 */
public class DateFormats {
    /**
     * Shared by the UI and the month-loading thread, so one call runs at a time.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) {
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    };
}

package pelleza.sleep.alarm.sleepreminder.calendarview;

/**
 * One day of the calendar view (month 1 to 12) plus the scheme that marks it. toString is the
 * key of the scheme map.
 */
public class Calendar {
    public int year;
    public int month;
    public int day;
    public boolean currentMonth;
    public boolean currentDay;
    public String scheme;
    public int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * True for the days of the month shown, false for the neighbours' days around it.
     */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /**
     * Zero-padded, so each day has exactly one key: 2019-03-05 gives "20190305".
     */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}

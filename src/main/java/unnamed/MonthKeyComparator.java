package unnamed;

import java.util.Comparator;

/**
 * Day keys are "yyyy-MM-dd", so text order is date order.
 */
public class MonthKeyComparator implements Comparator<String> {
    public final AlarmEventManager.MonthLoadThread loader;

    public MonthKeyComparator(AlarmEventManager.MonthLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }
}

package unnamed;

import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;

import java.util.Comparator;

/**
 * Earliest next start first, the order the list's day headers rely on.
 */
public class EventStartComparator implements Comparator<BaseEventBean> {
    public final AlarmEventManager manager;

    public EventStartComparator(AlarmEventManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(BaseEventBean first, BaseEventBean second) {
        return Long.compare(first.getNextStartTime(), second.getNextStartTime());
    }
}

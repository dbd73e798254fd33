/*
 * Common view of alarm and calendar events used by the list adapter. Extending Serializable lets
 * beans travel as Intent extras, as the adapter does when it opens the editor.
 */
package pelleza.sleep.alarm.sleepreminder.bean;

import java.io.Serializable;

/**
 * 类描述：事件基础接口，闹钟事件与日历事件共用
 */

public interface BaseEventBean extends Serializable {
    // 查询事件
    long getNextAlarmTime();
    long getNextStartTime();

    boolean isOn();

    long getEndTime();

    String getTitle();

    int getType();

    String getTag();

    int getRemindMode();

    int getNapInterval();

    String getRingUrl();
    
    long getId();
    
    long getStartTime();

}

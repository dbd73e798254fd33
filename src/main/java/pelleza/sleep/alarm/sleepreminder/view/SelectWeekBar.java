/*
 * A repeat-day picker: seven toggle buttons for day indexes 0 to 6, plus every day, workday and
 * weekend shortcuts that set the toggles in bulk. Each toggle or shortcut click ends in
 * updateSelection. That method highlights the shortcut that matches the toggles and rebuilds
 * weeksStr, a comma list of day indexes, and repeatStr, a label. Callers read both through the
 * getters. Both stay null until updateSelection first runs.
 */
package pelleza.sleep.alarm.sleepreminder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import pelleza.sleep.alarm.sleepreminder.R;

public class SelectWeekBar extends FrameLayout implements View.OnClickListener {

    /**
     * Read during field initialisation; updateSelection indexes it like toggleButtons, so it needs
     * at least seven entries.
     */
    public final String[] weekNames = getContext().getResources().getStringArray(R.array.week_string_array);

    public String weeksStr;
    public String repeatStr;

    public final ToggleButton[] toggleButtons;
    public final View everyDayView;
    public final View workdayView;
    public final View weekendView;

    public SelectWeekBar(Context context) {
        super(context);
        inflateLayout(context);
        ToggleButton tb2 = findViewById(R.id.tb2);
        ToggleButton tb3 = findViewById(R.id.tb3);
        ToggleButton tb4 = findViewById(R.id.tb4);
        ToggleButton tb5 = findViewById(R.id.tb5);
        ToggleButton tb6 = findViewById(R.id.tb6);
        ToggleButton tb7 = findViewById(R.id.tb7);
        // Index j here is day index j in weeksStr, so tb1 is day 0 and tb7 is day 6.
        toggleButtons = new ToggleButton[]{findViewById(R.id.tb1), tb2, tb3, tb4, tb5, tb6, tb7};
        for (int i = 0; i < toggleButtons.length; i++) {
            // The toggle has already flipped itself by the time this runs; the listener only
            // recomputes the strings.
            toggleButtons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSelection();
                }
            });
        }
        everyDayView = findViewById(R.id.tv_every_day);
        everyDayView.setOnClickListener(this);
        workdayView = findViewById(R.id.tv_workday);
        workdayView.setOnClickListener(this);
        weekendView = findViewById(R.id.tv_weekend);
        weekendView.setOnClickListener(this);
    }

    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.select_week_bar, this, true);
    }

    public String getRepeatStr() {
        return repeatStr;
    }

    public String getWeeksStr() {
        return weeksStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shortcuts set all seven toggles and then call updateSelection themselves, since
            // setChecked does not fire the click listeners.
            case R.id.tv_every_day:
                toggleButtons[0].setChecked(true);
                toggleButtons[1].setChecked(true);
                toggleButtons[2].setChecked(true);
                toggleButtons[3].setChecked(true);
                toggleButtons[4].setChecked(true);
                toggleButtons[5].setChecked(true);
                toggleButtons[6].setChecked(true);
                updateSelection();
                break;
            // Weekend means day indexes 0 and 6.
            case R.id.tv_weekend:
                toggleButtons[0].setChecked(true);
                toggleButtons[1].setChecked(false);
                toggleButtons[2].setChecked(false);
                toggleButtons[3].setChecked(false);
                toggleButtons[4].setChecked(false);
                toggleButtons[5].setChecked(false);
                toggleButtons[6].setChecked(true);
                updateSelection();
                break;
            // Workday means day indexes 1 to 5.
            case R.id.tv_workday:
                toggleButtons[0].setChecked(false);
                toggleButtons[1].setChecked(true);
                toggleButtons[2].setChecked(true);
                toggleButtons[3].setChecked(true);
                toggleButtons[4].setChecked(true);
                toggleButtons[5].setChecked(true);
                toggleButtons[6].setChecked(false);
                updateSelection();
                break;
        }
    }

    public void setRepeatStringChangedListener(RepeatStringListener listener) {
    }

    /**
     * Checks one toggle without recomputing the strings; updateSelection must be called afterwards
     * to refresh them.
     */
    public void setChecked(int i) {
        toggleButtons[i].setChecked(true);
    }

    public void updateSelection() {
        // The non-short-circuit & reads all seven buttons; at most one of the three flags can be
        // true, since they need different states for buttons 0 and 6.
        boolean isEveryDay = toggleButtons[1].isChecked()
                & toggleButtons[2].isChecked()
                & toggleButtons[3].isChecked()
                & toggleButtons[4].isChecked()
                & toggleButtons[5].isChecked()
                & toggleButtons[6].isChecked()
                & toggleButtons[0].isChecked();
        boolean isWorkDay = toggleButtons[1].isChecked()
                & toggleButtons[2].isChecked()
                & toggleButtons[3].isChecked()
                & toggleButtons[4].isChecked()
                & toggleButtons[5].isChecked()
                & !toggleButtons[6].isChecked()
                & !toggleButtons[0].isChecked();
        boolean isWeekend = !toggleButtons[1].isChecked()
                & !toggleButtons[2].isChecked()
                & !toggleButtons[3].isChecked()
                & !toggleButtons[4].isChecked()
                & !toggleButtons[5].isChecked()
                & toggleButtons[6].isChecked()
                & toggleButtons[0].isChecked();

        if (isEveryDay) { // 同时选中周一到周日，为每天
            everyDayView.setSelected(true);
            workdayView.setSelected(false);
            weekendView.setSelected(false);
            // Preset strings list day 0 last, while the custom list below is in index order.
            weeksStr = "1,2,3,4,5,6,0";
            repeatStr = "every day";
        } else if (isWorkDay) {
            everyDayView.setSelected(false);
            workdayView.setSelected(true);
            weekendView.setSelected(false);
            weeksStr = "1,2,3,4,5";
            repeatStr = "work day";
        } else if (isWeekend) {
            everyDayView.setSelected(false);
            workdayView.setSelected(false);
            weekendView.setSelected(true);
            weeksStr = "6,0";
            repeatStr = "weekend";
        } else {
            // No shortcut matches, so the strings are built from the individual toggles below.
            everyDayView.setSelected(false);
            workdayView.setSelected(false);
            weekendView.setSelected(false);
        }

        // 如果以上三个选项都没被选中，则记录周一到周日，被选中的是哪几天
        if (!everyDayView.isSelected() && !workdayView.isSelected() && !weekendView.isSelected()) {
            // Toggles 1 and 3 checked give weeksStr "1,3" and repeatStr weekNames[1] and
            // weekNames[3] joined by a comma; with none checked, both become empty strings.
            StringBuffer sbW = new StringBuffer();
            StringBuffer sbR = new StringBuffer();
            for (int j = 0; j < toggleButtons.length; j++) {
                if (toggleButtons[j].isChecked()) {
                    sbW.append(j + ",");
                    sbR.append(weekNames[j]+",");
                }
            }
            // Drops the trailing comma left by the loop.
            if (sbW.length() > 0) sbW.setLength(sbW.length() - 1);
            if (sbR.length() > 0) sbR.setLength(sbR.length() - 1);
            weeksStr = sbW.toString();
            repeatStr = sbR.toString();
        }
    }

    public interface RepeatStringListener {
    }
}

/*
 * Click handler that starts AlarmEditActivity from CalendarFragment with an intent carrying no
 * extras; CalendarFragment puts it on its empty-list view, so tapping the empty state opens the
 * editor.
 */
package pelleza.sleep.alarm.sleepreminder.fragment;

import android.content.Intent;
import android.view.View;

import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;

public class AddEventClickListener implements View.OnClickListener {
    public final CalendarFragment calendarFragment;

    public AddEventClickListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onClick(View view) {
        calendarFragment.startActivity(new Intent(calendarFragment.getContext(), AlarmEditActivity.class));
    }
}

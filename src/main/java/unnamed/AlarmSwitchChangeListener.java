package unnamed;

import android.widget.CompoundButton;

import pelleza.sleep.alarm.sleepreminder.adapter.AlarmRecyclerViewAdapter;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;

/**
 * Turns the row's alarm on or off; AlarmEventManager then schedules or cancels it.
 */
public class AlarmSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmRecyclerViewAdapter.ViewHolder holder;
    public final AlarmRecyclerViewAdapter adapter;

    public AlarmSwitchChangeListener(AlarmRecyclerViewAdapter.ViewHolder holder, AlarmRecyclerViewAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.beans.size()) {
            return;
        }
        BaseEventBean bean = adapter.beans.get(position);
        // Binding sets the stored state, which is no change and writes nothing.
        if (!(bean instanceof AlarmEventBean) || bean.isOn() == isChecked) {
            return;
        }
        ((AlarmEventBean) bean).setOnOff(isChecked);
        AlarmEventManager.getInstance(adapter.context).updateEvent(bean, false);
        adapter.notifyItemChanged(position);
    }
}

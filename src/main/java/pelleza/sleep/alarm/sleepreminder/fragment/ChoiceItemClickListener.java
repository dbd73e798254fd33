/*
 * Handles a tap on one row of CustomCheckDialog's list, keeping the dialog's selectedPositions in
 * step with the row checkboxes.
 */
package pelleza.sleep.alarm.sleepreminder.fragment;

import android.view.View;
import android.widget.CheckBox;

import unnamed.CustomCheckDialog;

public class ChoiceItemClickListener implements View.OnClickListener {

    public final CustomCheckDialog.Adapter.Holder holder;
    public final int position;

    public ChoiceItemClickListener(CustomCheckDialog.Adapter.Holder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // In single-choice mode every checkbox is cleared, then only this row is checked and
        // recorded before the dialog closes.
        if (CustomCheckDialog.isSingleChoice(holder.adapter.dialog)) { //单选状态
            for (CheckBox checkBox : CustomCheckDialog.getCheckBoxes(holder.adapter.dialog)) {
                checkBox.setChecked(false);
            }
            holder.checkBox.setChecked(true);
            holder.adapter.dialog.selectedPositions.clear();
            holder.adapter.dialog.selectedPositions.add(position);
            holder.adapter.dialog.dismiss();
        } else {//多选
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
                // The Integer cast selects remove(Object), so on a list the value position is
                // removed, not the entry at that index.
                holder.adapter.dialog.selectedPositions.remove((Integer) position);
            } else { //选中效果
                holder.checkBox.setChecked(true);
                holder.adapter.dialog.selectedPositions.add(position);
            }
        }
    }
}

package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.fragment.ChoiceItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of labels with a check box each. In single choice a tap keeps just that row and closes
 * the dialog; selectedPositions holds the chosen indexes.
 */
public class CustomCheckDialog extends Dialog {
    public List<Integer> selectedPositions = new ArrayList<>();
    public final String[] items;
    public final boolean singleChoice;
    public final List<CheckBox> checkBoxes = new ArrayList<>();

    public CustomCheckDialog(Context context, String[] items, boolean singleChoice) {
        super(context);
        this.items = items;
        this.singleChoice = singleChoice;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new Adapter(this));
        setContentView(recyclerView);
    }

    public static boolean isSingleChoice(CustomCheckDialog dialog) {
        return dialog.singleChoice;
    }

    public static List<CheckBox> getCheckBoxes(CustomCheckDialog dialog) {
        return dialog.checkBoxes;
    }

    public static class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        public final CustomCheckDialog dialog;

        public Adapter(CustomCheckDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_dialog, parent, false));
            dialog.checkBoxes.add(holder.checkBox);
            return holder;
        }

        /**
         * The preselection may be set after show(), so rows read selectedPositions when bound.
         */
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.checkBox.setText(dialog.items[position]);
            holder.checkBox.setChecked(dialog.selectedPositions.contains(position));
            holder.itemView.setOnClickListener(new ChoiceItemClickListener(holder, position));
        }

        @Override
        public int getItemCount() {
            return dialog.items.length;
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final Adapter adapter = Adapter.this;
            public CheckBox checkBox;

            public Holder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.cb_item_check);
            }
        }
    }
}

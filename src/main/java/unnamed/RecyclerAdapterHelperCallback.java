package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAdapterHelperCallback implements AdapterUpdateHelper.Callback {

    public final RecyclerView recyclerView;

    public RecyclerAdapterHelperCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder findViewHolder(int position) {
        RecyclerView.ViewHolder holder = recyclerView.a(position, true);
        if (holder == null) {
            return null;
        }
        if (recyclerView.o.b(holder.b)) {
            return null;
        }
        return holder;
    }

    @Override
    public void markItemsUpdated(int positionStart, int itemCount, Object payload) {
        recyclerView.a(positionStart, itemCount, payload);
        recyclerView.ta = true;
    }

    @Override
    public void dispatchUpdate(AdapterUpdateHelper.Operation op) {
        switch (op.cmd) {
            case 1:
                recyclerView.w.a(recyclerView, op.positionStart, op.itemCount);
                break;
            case 2:
                recyclerView.w.b(recyclerView, op.positionStart, op.itemCount);
                break;
            case 4:
                recyclerView.w.a(recyclerView, op.positionStart, op.itemCount, op.payload);
                break;
            case 8:
                recyclerView.w.a(recyclerView, op.positionStart, op.itemCount, 1);
                break;
        }
    }
}

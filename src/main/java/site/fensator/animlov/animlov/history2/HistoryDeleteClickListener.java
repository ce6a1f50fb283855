/*
 * Removes one history row from the adapter's list right away and offers to undo it through a
 * snackbar. The database row is deleted only later, by HistoryUndoCallback, when the snackbar
 * closes without the undo action.
 */
package site.fensator.animlov.animlov.history2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import site.fensator.animlov.animlov.history.HistoryItem;

class HistoryDeleteClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryItem item;
    final int position;

    HistoryDeleteClickListener(HistoryAdapter adapter, HistoryItem item, int position){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.selectedItem = item;
        adapter.selectedPosition = position;
        adapter.items.remove(adapter.selectedPosition);
        adapter.notifyItemRemoved(adapter.selectedPosition);
        // Rows after the removed one are rebound so their listeners pick up the shifted positions.
        adapter.notifyItemRangeChanged(adapter.selectedPosition, adapter.items.size());

        Snackbar snackbar = Snackbar.make(v, "Yakin dihapus?\n" + item.getTitle(), Snackbar.LENGTH_LONG);
        snackbar.addCallback(new HistoryUndoCallback(this));
        // The action reads the adapter's shared fields when tapped, not this listener's own
        // copies.
        snackbar.setAction("Batalkan", view -> adapter.restoreItem(adapter.selectedItem, adapter.selectedPosition, v));
        snackbar.show();
    }
}

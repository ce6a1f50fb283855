package site.fensator.animlov.animlov.history2;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * Runs when the delete snackbar closes. Any dismissal other than pressing its action, such as a
 * timeout, swipe or replacement, makes the delete permanent.
 */
class HistoryUndoCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    final HistoryDeleteClickListener owner;

    HistoryUndoCallback(HistoryDeleteClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // Undo was not chosen, so the entry is removed from the database for good
        if (event != DISMISS_EVENT_ACTION){
            owner.adapter.deleteFromDatabase(owner.item.getIdTitle());
        }
        super.onDismissed(snackbar, event);
    }
}

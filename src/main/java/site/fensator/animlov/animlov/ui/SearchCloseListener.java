/*
 * Resets the owner's search box: clears the query without submitting it, drops focus and collapses
 * the action view.
 */
package site.fensator.animlov.animlov.ui;

import android.util.Log;
import android.view.View;

class SearchCloseListener implements View.OnClickListener {
    final BrowseFragment owner;

    SearchCloseListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.d("close search", "detected");
        owner.searchView.setQuery("", false);
        owner.searchView.clearFocus();
        owner.searchView.onActionViewCollapsed();
    }
}

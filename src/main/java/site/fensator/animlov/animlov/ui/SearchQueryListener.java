/*
 * Passes each query change or submit to the owner's adapter filter, adding the selected genre when
 * one is chosen.
 */
package site.fensator.animlov.animlov.ui;

import android.util.Log;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final BrowseFragment owner;

    SearchQueryListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d("hrdku87", owner.filterFlag);
        // Spinner position 0 means no genre. Otherwise the filter gets the query, "###" and the
        // genre, so "abc" with genre "Action" becomes "abc###Action".
        if (owner.genreSpinner.getSelectedItemPosition() != 0) {
            owner.adapter.getFilter().filter(newText + "###" + owner.genreSpinner.getSelectedItem().toString());
            Log.d("onRefresh", "Spinner " + newText + "###" + owner.genreSpinner.getSelectedItem().toString());
        } else {
            owner.adapter.getFilter().filter(newText);
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (owner.genreSpinner.getSelectedItemPosition() != 0) {
            owner.adapter.getFilter().filter(query + "###" + owner.genreSpinner.getSelectedItem().toString());
            Log.d("onRefresh", "Spinner " + query + "###" + owner.genreSpinner.getSelectedItem().toString());
        } else {
            owner.adapter.getFilter().filter(query);
        }
        // Returning false lets SearchView also run its own default submit action.
        return false;
    }
}

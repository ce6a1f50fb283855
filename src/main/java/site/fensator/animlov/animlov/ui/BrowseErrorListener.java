/*
 * Stops the owning BrowseFragment's refresh spinner when a request fails; the error is neither
 * inspected nor shown.
 */
package site.fensator.animlov.animlov.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BrowseErrorListener implements Response.ErrorListener {
    final BrowseFragment owner;

    BrowseErrorListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.swipeRefresh.setRefreshing(false);
    }
}

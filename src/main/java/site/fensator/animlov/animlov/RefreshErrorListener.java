/*
 * On any Volley error for LainnyaActivity, this only stops the refresh spinner. The list and
 * adapter are left as they were, and no message is shown.
 */
package site.fensator.animlov.animlov;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RefreshErrorListener implements Response.ErrorListener {
    final LainnyaActivity activity;

    RefreshErrorListener(LainnyaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.swipeRefresh.setRefreshing(false);
    }
}

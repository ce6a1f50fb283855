/*
 * Volley error callback that only stops the LainnyaActivity refresh spinner; items already loaded
 * stay in place.
 */
package site.fensator.animlov.animlov;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {

    final LainnyaActivity activity;

    UpdateErrorListener(LainnyaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.swipeRefresh.setRefreshing(false);
    }
}

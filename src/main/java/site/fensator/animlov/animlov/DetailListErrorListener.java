/*
 * Error callback for a detail screen request that stops the pull-to-refresh spinner and the
 * shimmer, so a failed load does not leave them running. The list contents are not touched.
 */
package site.fensator.animlov.animlov;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DetailListErrorListener implements Response.ErrorListener {
    final DetailActivity activity;

    DetailListErrorListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.swipeRefresh.setRefreshing(false);
        this.activity.shimmerContainer.stopShimmer();
        this.activity.shimmerContainer.hideShimmer();
    }
}

/*
 * Error callback for the episode list screen that only stops the pull-to-refresh spinner and
 * leaves the list untouched.
 */
package site.fensator.animlov.animlov;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EpisodeErrorListener implements Response.ErrorListener {
    final EpisodeActivity activity;

    EpisodeErrorListener(EpisodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.swipeRefresh.setRefreshing(false);
    }
}

package site.fensator.animlov.animlov.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request failures are dropped with no logging or user feedback.
 */
class ErrorListener implements Response.ErrorListener {
    final EpisodeAdapter owner;

    ErrorListener(EpisodeAdapter episodeAdapter) {
        this.owner = episodeAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}

package site.fensator.animlov.animlov.download;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed link request says "Network Error", and no download starts.
 */
class ErrorListener implements Response.ErrorListener {
    final EpisodeAdapter owner;

    ErrorListener(EpisodeAdapter episodeAdapter) {
        this.owner = episodeAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(owner.context, "Network Error", Toast.LENGTH_LONG).show();
    }
}

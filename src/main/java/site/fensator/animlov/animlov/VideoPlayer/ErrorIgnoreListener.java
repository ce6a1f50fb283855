/*
 * A Volley error listener whose onErrorResponse does nothing, so a failed request gives no log, no
 * retry and no message to the user.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorIgnoreListener implements Response.ErrorListener {

    final VideoPlay player;

    ErrorIgnoreListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // errors are ignored
    }
}

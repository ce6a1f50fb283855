/*
 * A Volley error listener for report submissions that only logs the error under "Error.Response".
 * The user gets no message, whereas a success shows a toast.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {

    final VideoPlay player;

    ReportErrorListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Error handling
        Log.d("Error.Response", error.toString());
    }
}

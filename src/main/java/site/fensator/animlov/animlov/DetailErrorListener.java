/*
 * Error callback for detail requests that ignores the error and changes nothing on the screen.
 */
package site.fensator.animlov.animlov;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DetailErrorListener implements Response.ErrorListener {
    final DetailActivity activity;

    DetailErrorListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

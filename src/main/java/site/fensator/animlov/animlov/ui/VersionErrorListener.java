/*
 * Ignores failures of the version check, so a network error shows nothing and opens no update
 * dialog.
 */
package site.fensator.animlov.animlov.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VersionErrorListener implements Response.ErrorListener {
    final HomeFragment owner;

    VersionErrorListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

/*
 * Compares the server reply with the installed versionName and calls showUpdateDialog on any
 * difference.
 */
package site.fensator.animlov.animlov.ui;

import android.util.Log;

import com.android.volley.Response;

class VersionResponseListener implements Response.Listener<String> {
    final HomeFragment owner;
    final String version;

    VersionResponseListener(HomeFragment owner, String version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void onResponse(String response) {
        Log.d("response", response);
        // Exact string equality, so a reply with a trailing newline or space counts as different
        // and opens the dialog.
        if (response.equals(version)){
            Log.d("versinya", "samaaa");
        } else {
            Log.d("versinya", "beda");
            owner.showUpdateDialog();
        }
    }
}

/*
 * Volley string request whose headers are taken from the owning BrowseFragment at send time, not
 * when the request is built.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import site.fensator.animlov.animlov.Service.ConfigCodec;

/**
 * Adds three headers to each request: Authorization from owner.token, "header" holding a decoded
 * preference value, and a User-agent built from both.
 */
class HeaderRequest extends StringRequest {
    final BrowseFragment owner;

    HeaderRequest(BrowseFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so a later change to owner.token or to the stored
        // preference reaches the next attempt.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Authorization", owner.token);
        String headerUrl = ConfigCodec.
                decode(owner.getContext().
                        getSharedPreferences("animlovers", Context.MODE_PRIVATE).
                        getString("bdfc6d0af", ""));
        // The system http.agent value, a space, then the decoded value; if that property is unset,
        // Java string concatenation puts the text "null" at the front.
        String myUserAgent = System.getProperty("http.agent") + " " + headerUrl;
        params.put("header", headerUrl);
        params.put("User-agent", myUserAgent);
        return params;
    }
}

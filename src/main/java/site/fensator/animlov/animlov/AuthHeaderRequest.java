/*
 * A Volley string request for LainnyaActivity that attaches three headers. The first is the
 * activity's token. The other two are built from one preference value, which is passed through
 * ConfigCodec.decode. The headers are rebuilt on every getHeaders call, so the next attempt picks
 * up a changed token or preference, and that includes Volley retries.
 */
package site.fensator.animlov.animlov;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import site.fensator.animlov.animlov.Service.ConfigCodec;

class AuthHeaderRequest extends StringRequest {
    final LainnyaActivity activity;

    AuthHeaderRequest(LainnyaActivity activity, int method, String url,
                      Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", activity.token);
        // The header value is kept encoded in the preferences
        String configHeader = ConfigCodec.decode(
                activity.getApplicationContext()
                        .getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                        .getString("bcf39c261", "")
        );
        // The decoded value is sent twice: once on its own under "header", and again in
        // User-agent, after the platform's http.agent property and a single space.
        headers.put("header", configHeader);
        headers.put("User-agent", System.getProperty("http.agent") + " " + configHeader);
        return headers;
    }
}

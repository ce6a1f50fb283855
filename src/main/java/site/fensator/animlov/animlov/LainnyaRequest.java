/*
 * Volley string request for LainnyaActivity whose headers are rebuilt on every getHeaders call: a
 * new token from JwtGenerator, also kept on the activity, plus a value decoded from shared
 * preferences that is sent both on its own and appended to the user agent.
 */
package site.fensator.animlov.animlov;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;

class LainnyaRequest extends StringRequest {

    final LainnyaActivity activity;

    LainnyaRequest(LainnyaActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    // Request headers: a freshly signed token plus the stored header value
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Signed anew on each call, so each request carries a current issued-at claim; the
        // activity's token field is overwritten as a side effect.
        activity.token = JwtGenerator.generateJwt(activity.getApplication());
        headers.put("Authorization", activity.token);
        String header = ConfigCodec.decode(activity.getApplicationContext().
                getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("bcf39c261", ""));
        headers.put("header", header);
        headers.put("User-agent",
                System.getProperty("http.agent") + " " + header);
        return headers;
    }
}

/*
 * Volley string request for the detail screen's title info. It adds the activity's session id,
 * plus a value decoded from a stored preference, as headers.
 */
package site.fensator.animlov.animlov;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import site.fensator.animlov.animlov.Service.ConfigCodec;

class DetailInfoRequest extends StringRequest {
    final DetailActivity activity;

    DetailInfoRequest(DetailActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", this.activity.sessionId);

        String jwt = ConfigCodec.decode(this.activity.getSharedPreferences("animlovers", 0).getString("b43bd93a1", ""));
        headers.put("header", jwt);

        String ua = System.getProperty("http.agent");
        headers.put("User-agent", ua + " " + jwt);

        return headers;
    }
}

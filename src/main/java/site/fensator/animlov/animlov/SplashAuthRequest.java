/*
 * A Volley string request for Splash with a single Authorization header holding splash.token. The
 * token is read on every getHeaders call, so a value set after construction but before sending is
 * used.
 */
package site.fensator.animlov.animlov;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SplashAuthRequest extends StringRequest {
    final Splash splash;

    SplashAuthRequest(Splash splash, int method, String url,
                      Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.splash = splash;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", splash.token);
        return headers;
    }
}

/*
 * A Volley string request that sends three extra headers, built anew each time Volley asks for
 * them.
 */
package site.fensator.animlov.animlov.download;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AuthenticatedRequest extends StringRequest {
    final EpisodeAdapter owner;
    final String authorization;
    final String header;

    AuthenticatedRequest(EpisodeAdapter episodeAdapter, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String authorization, String header) {
        super(method, url, responseListener, errorListener);
        this.owner = episodeAdapter;
        this.authorization = authorization;
        this.header = header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Authorization and "header" carry the constructor values as given. User-agent is the
        // system http.agent property, then a space, then the header value. If the property is
        // unset, the agent starts with "null".
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", this.authorization);
        hashMap.put("header", this.header);
        StringBuilder sb = new StringBuilder();
        sb.append(System.getProperty("http.agent"));
        sb.append(" ");
        sb.append(this.header);
        hashMap.put("User-agent", sb.toString());
        return hashMap;
    }
}

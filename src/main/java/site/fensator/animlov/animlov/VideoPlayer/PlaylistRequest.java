package site.fensator.animlov.animlov.VideoPlayer;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import site.fensator.animlov.animlov.Service.JwtGenerator;

/**
 * String request that sends an Authorization token plus the app header with every call.
 */
class PlaylistRequest extends StringRequest {
    final VideoPlay player;

    PlaylistRequest(VideoPlay videoPlay, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        player = videoPlay;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        // A fresh JWT is generated each time Volley asks for headers and is kept in
        // player.authToken. The User-agent is the system http.agent value followed by altUrl.
        player.authToken = JwtGenerator.generateJwt(player.getApplication());
        headers.put("Authorization", player.authToken);
        headers.put("header", player.altUrl);
        headers.put("User-agent", System.getProperty("http.agent") + " " + player.altUrl);
        return headers;
    }
}

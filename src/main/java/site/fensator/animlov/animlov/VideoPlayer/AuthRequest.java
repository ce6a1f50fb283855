/*
 * A Volley StringRequest whose getHeaders builds new headers each time Volley asks for them. It
 * sends a JWT from JwtGenerator as Authorization, a value that ConfigCodec decodes from stored
 * preferences as "header", and a User-agent made of the system agent followed by that same value.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;

class AuthRequest extends StringRequest {

    final VideoPlay player;

    AuthRequest(VideoPlay player, int method, String url, Response.Listener<String> videoPlayLogListener, Response.ErrorListener errorIgnoreListener) {
        super(method, url, videoPlayLogListener, errorIgnoreListener);
        this.player = player;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        // The token is generated again for every header build and written back to
        // player.authToken, so that field always holds the most recently sent token.
        player.authToken = JwtGenerator.generateJwt(player.getApplication());
        params.put("Authorization", player.authToken);
        String contoh = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("b443cab8d", "");
        String header = ConfigCodec.decode(contoh);
        params.put("header", header);
        // If http.agent is not set, getProperty returns null and the concatenation below starts
        // with the text "null".
        String ua = System.getProperty("http.agent");
        params.put("User-agent", ua + " " + header);

        return params;
    }
}

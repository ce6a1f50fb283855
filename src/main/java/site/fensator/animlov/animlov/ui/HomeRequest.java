/*
 * A string request for the home feed that builds its headers each time Volley asks for them. It
 * sends the fragment's apiKey as Authorization, and a value decoded by ConfigCodec from the
 * "animlovers" preferences as "header". It also sends the system http.agent with that same value
 * appended as User-agent.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import site.fensator.animlov.animlov.Service.ConfigCodec;

class HomeRequest extends StringRequest {
    final HomeFragment homeFragment;

    HomeRequest(HomeFragment homeFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        this.homeFragment = homeFragment;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> header = new HashMap<>();

        header.put("Authorization", homeFragment.apiKey);

        // Needs the fragment to still be attached, since its context is fetched when the headers
        // are built.
        SharedPreferences preferences = homeFragment.getContext().getSharedPreferences("animlovers",Context.MODE_PRIVATE);
        String chave = ConfigCodec.decode(preferences.getString("bcf39c261", ""));
        header.put("header", chave);
        header.put("User-agent", System.getProperty("http.agent") + " " + chave);
        return header;
    }
}

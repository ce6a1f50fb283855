/*
 * Handles the body of the config request from the splash start. Each field of every entry under
 * "config" is copied into the "animlovers" preferences, the splash image is shown, and control
 * moves on to Splash.showEula. Splash.showInfo later reads info_baru, um_disable and um_info back
 * from these preferences.
 */
package site.fensator.animlov.animlov;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.Listener.GlideHolder;

class ConfigLoadListener implements Response.Listener<String> {
    /**
     * Activity whose preferences, splash image view and showEula this listener drives.
     */
    final Splash splash;

    ConfigLoadListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(String response) {
        // A missing field or malformed JSON throws JSONException, which ends the start as a failed
        // config request does; the current entry's edits are lost because apply has not run yet.
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            JSONArray jsonArray = jsonRootObject.getJSONArray("config");

            // The whole body runs once per array entry, showEula included. With two entries, the
            // second entry's values overwrite the first's and showEula runs twice. With an empty
            // array nothing is written and the start goes no further from here.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each entry opens its own editor on the same preferences file, so that entry's
                // keys are stored together by the apply below.
                SharedPreferences.Editor editor = splash.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
                editor.putString("splash_image", jsonObject.getString("splash_image"));

                // The server's info_message is stored as info_baru. Splash.showInfo compares it
                // with the locally kept info_message to decide whether the info is new.
                editor.putString("info_baru", jsonObject.getString("info_message"));
                editor.putString("info", jsonObject.getString("info"));

                editor.putString("um_info", jsonObject.getString("under_maintenance_info"));
                editor.putString("um_disable", jsonObject.getString("under_maintenance"));
                editor.putString("disable_report", jsonObject.getString("disable_report"));
                editor.putString("disable_request", jsonObject.getString("disable_request"));
                editor.putString("disable_chat", jsonObject.getString("disable_chat"));
                editor.putString("disable_download",jsonObject.getString("disable_download"));
                editor.putString("disable_streaming",jsonObject.getString("disable_streaming"));
                editor.putString("disable_hd",jsonObject.getString("disable_hd"));
                editor.putString("beta_hd",jsonObject.getString("beta_hd"));
                editor.putString("beta_hd_info",jsonObject.getString("beta_hd_info"));
                editor.putString("splash_image", jsonObject.getString("splash_image"));
                editor.putString("genre_data", jsonObject.getString("genre"));
                editor.putString("sensor", jsonObject.getString("sensor"));
                editor.putString("adsvideo",jsonObject.getString("adsvideo"));
                editor.putString("adsvideo_start",jsonObject.getString("adsvideo_start"));
                editor.putString("adsvideo_end",jsonObject.getString("adsvideo_end"));
                editor.putString("disable_exp_host",jsonObject.getString("disable_exp_host"));

                // Per-screen ad settings are stored under the screen field's name plus _ads; for
                // example, the MainActivity field becomes MainActivity_ads.
                editor.putString("MainActivity_ads",jsonObject.getString("MainActivity"));
                editor.putString("DetailActivity_ads",jsonObject.getString("DetailActivity"));
                editor.putString("LainnyaActivity_ads",jsonObject.getString("LainnyaActivity"));
                editor.putString("EpisodeActivity_ads",jsonObject.getString("EpisodeActivity"));
                editor.putString("VideoPlayActivity_ads",jsonObject.getString("VideoPlayActivity"));
                editor.putString("OtherActivity_ads",jsonObject.getString("OtherActivity"));

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the read just below already sees the new splash_image.
                editor.apply();
                splash.splashImage = splash.findViewById(R.id.imageViewSplash);
                String img_url = splash.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("splash_image", "");
                // A non-empty URL is loaded, and an empty one shows the bundled image; either way
                // the start goes on to showEula.
                if (!img_url.equals("")){
                    // If the URL fails to load, Glide shows the bundled splash drawable through
                    // error().
                    GlideHolder.getGlide(splash.splashImage.getContext())
                            .load(img_url)
                            .error(R.drawable.splashh)
                            .into(splash.splashImage);

                }else {
                    splash.splashImage.setImageResource(R.drawable.splashh);
                }
                splash.showEula();

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            // Wrapping the exception in ParseError lets the request's own error listener handle
            // it: push topics are dropped, a toast shows, and the process ends five seconds later.
            new NetworkErrorListener(splash).onErrorResponse(new ParseError(e));
        }
    }
}

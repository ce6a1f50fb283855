/*
 * Parses the download-link response for one episode row. Each entry's SD and HD URLs go to the
 * adapter's chooseQuality, with a flag of "1" when the entry's "hd" field is "1" and "0"
 * otherwise.
 */
package site.fensator.animlov.animlov.download;

import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlaylistResponseListener implements Response.Listener<String> {
    final EpisodeAdapter owner;
    final int position;

    PlaylistResponseListener(EpisodeAdapter episodeAdapter, int i) {
        this.owner = episodeAdapter;
        this.position = i;
    }

    @Override
    public void onResponse(String response) {
        Log.d("playlist", response);
        // A missing key stops the loop, but entries before it have already called chooseQuality.
        // It then ends as a failed link request does.
        try {
            // Expects an object whose "download" array holds entries with video_url_sd,
            // video_url_hd and hd. An empty array makes no chooseQuality call.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("download");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String sdUrl = jsonObject.getString("video_url_sd");
                String hdUrl = jsonObject.getString("video_url_hd");
                if (jsonObject.getString("hd").equals("1")) {
                    this.owner.chooseQuality(this.position, "1", sdUrl, hdUrl);
                } else {
                    this.owner.chooseQuality(this.position, "0", sdUrl, hdUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The JSON failure is wrapped in a ParseError so it shows the same toast as a network
            // failure.
            new ErrorListener(owner).onErrorResponse(new ParseError(e));
        }
    }
}

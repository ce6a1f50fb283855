/*
 * Parses the full episode list for EpisodeActivity and appends every entry to the activity's
 * episodes, with no 40-entry limit. The first entry's title becomes the toolbar title. The adapter
 * is attached and the spinner stopped even when parsing fails partway.
 */
package site.fensator.animlov.animlov;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.download.EpisodeItem;

class EpisodeResponseListener implements Response.Listener<String> {
    final EpisodeActivity activity;

    EpisodeResponseListener(EpisodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("episode");

            for (int i = 0; i<jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                EpisodeItem formatItem = new EpisodeItem(jsonObject1.getString("episode"),jsonObject1.getString("id_title"), jsonObject1.getString("video_url"), jsonObject1.getString("title"), jsonObject1.getString("poster"), jsonObject1.getString("ext_info"));
                this.activity.episodes.add(formatItem);
                // Only the first entry sets the title. An empty array leaves episodeTitle and the
                // toolbar unchanged.
                if (i == 0) {
                    this.activity.episodeTitle = jsonObject1.getString("title");
                    this.activity.toolbar.setTitle(this.activity.episodeTitle);
                }
            }
        } catch (JSONException e) {e.printStackTrace();}

        // This runs after the catch as well, so a parse error still shows the items read before
        // it and stops the spinner.
        this.activity.episodeRecycler.setAdapter(this.activity.episodeAdapter);
        this.activity.swipeRefresh.setRefreshing(false);
    }
}

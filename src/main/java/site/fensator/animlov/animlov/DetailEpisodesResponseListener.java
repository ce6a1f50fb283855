/*
 * Parses the episode list response for the detail screen and appends entries to the activity's
 * episodes, keeping at most 40. When more exist, it shows a link to the full list. After parsing,
 * whether or not it failed, it attaches the episode adapter and ends the refresh spinner and the
 * shimmer.
 */
package site.fensator.animlov.animlov;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.download.EpisodeItem;

class DetailEpisodesResponseListener implements Response.Listener<String> {
    final DetailActivity activity;
    /**
     * The title id that ShowEpisodesClickListener passes to EpisodeActivity when the full list is
     * opened.
     */
    final String idTitle;

    DetailEpisodesResponseListener(DetailActivity activity, String idTitle) {
        this.activity = activity;
        this.idTitle = idTitle;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("episode");

            // For example, 40 entries are all added in this branch. With 41 or more, the else
            // branch adds indices 0 through 39 and shows the link.
            if (jsonArray.length() < 41) {
                for (int i=0; i<jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    EpisodeItem formatItem = new EpisodeItem(jsonObject1.getString("episode"),
                            jsonObject1.getString("id_title"),
                            jsonObject1.getString("video_url"),
                            jsonObject1.getString("title"),
                            jsonObject1.getString("poster"),
                            jsonObject1.getString("ext_info"));
                    // Rows are appended to the existing list rather than replacing it. A missing
                    // key in any entry throws, and that ends the loop at that entry.
                    this.activity.episodes.add(formatItem);
                }
            } else {
                // only the first 40 episodes are listed here; the rest opens in EpisodeActivity
                for (int i=0; i<40; i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    EpisodeItem formatItem = new EpisodeItem(jsonObject1.getString("episode"),jsonObject1.getString("id_title"), jsonObject1.getString("video_url"),jsonObject1.getString("title"), jsonObject1.getString("poster"),jsonObject1.getString("ext_info"));
                    this.activity.episodes.add(formatItem);
                }
                // The link is made visible only here. With 40 or fewer episodes it keeps whatever
                // visibility it already had.
                TextView lainnyaepisodsTxt = this.activity.findViewById(R.id.lainnyaepisodeTxt);
                lainnyaepisodsTxt.setVisibility(View.VISIBLE);
                lainnyaepisodsTxt.setOnClickListener(new ShowEpisodesClickListener(this));
            }
        } catch (JSONException e) {e.printStackTrace();}

        // This runs after the catch as well, so a malformed response still shows the items read
        // before it and clears the spinner and shimmer.
        this.activity.episodeRecycler.setAdapter(this.activity.episodeAdapter);
        this.activity.swipeRefresh.setRefreshing(false);
        this.activity.shimmerContainer.stopShimmer();
        this.activity.shimmerContainer.hideShimmer();
    }
}

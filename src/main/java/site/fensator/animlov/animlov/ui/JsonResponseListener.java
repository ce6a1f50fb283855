/*
 * Parses a reply holding a "Browse" JSON array and appends one AnimeItem per element, built from
 * six string fields, to the owner's items list. It then attaches the owner's adapter to its
 * RecyclerView.
 */
package site.fensator.animlov.animlov.ui;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.browse.AnimeItem;

class JsonResponseListener implements Response.Listener<String> {
    final BrowseFragment owner;

    JsonResponseListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {

            JSONObject jsonObj = new JSONObject(response);
            // A missing "Browse" array or field throws JSONException. Items parsed before the
            // failure stay in the list, and the adapter is not attached in that case.
            JSONArray jsonArray = jsonObj.getJSONArray("Browse");


            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                AnimeItem animeItem = new AnimeItem(
                        json.getString("title"),
                        json.getString("poster"),
                        json.getString("id_title"),
                        json.getString("genre"),
                        json.getString("status"),
                        json.getString("episode"));

                // Appends without clearing; RefreshTask empties the adapter before reloading,
                // which avoids duplicates.
                owner.items.add(animeItem);

            }
            owner.recyclerView.setAdapter(owner.adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after both success and parse failure, so the spinner always stops.
        owner.swipeRefresh.setRefreshing(false);
    }
}

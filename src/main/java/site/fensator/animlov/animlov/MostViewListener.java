/*
 * Parses a JSON object holding a "mostview" array. Each element's title, poster, id_title,
 * max_view and status strings become a MostViewItem appended to the activity's lainnyaItems, and
 * the adapter is then attached. A malformed response or missing key prints a stack trace and keeps
 * any items already added.
 */
package site.fensator.animlov.animlov;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.mostview.MostViewItem;

class MostViewListener implements Response.Listener<String> {
    final LainnyaActivity activity;

    MostViewListener(LainnyaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("mostview");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                MostViewItem mostViewItem = new MostViewItem(
                        item.getString("title"),
                        item.getString("poster"),
                        item.getString("id_title"),
                        item.getString("max_view"),
                        item.getString("status")
                );
                // Items are appended, so the caller must empty the list before each request to
                // avoid duplicates.
                activity.lainnyaItems.add(mostViewItem);
            }

            activity.recyclerView.setAdapter(activity.lainnyaAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after both success and parse failure, so the spinner always stops.
        activity.swipeRefresh.setRefreshing(false);
    }
}

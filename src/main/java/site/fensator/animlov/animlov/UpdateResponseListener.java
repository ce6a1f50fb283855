/*
 * Volley success callback that turns each entry of the "latestupdate" array into an UpdateItem on
 * the activity's list, then attaches the adapter and stops the spinner.
 */
package site.fensator.animlov.animlov;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.update.UpdateItem;

class UpdateResponseListener implements Response.Listener<String> {

    final LainnyaActivity activity;

    UpdateResponseListener(LainnyaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray jsonArray = jsonResponse.getJSONArray("latestupdate");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                UpdateItem item = new UpdateItem(
                        jb.getString("id_title"),
                        jb.getString("title"),
                        jb.getString("poster"),
                        jb.getString("episode"),
                        jb.getString("status")
                );
                activity.items.add(item);
            }
            // Attached after the loop so the adapter sees every parsed item; a JSON error skips
            // this and keeps any items added before it.
            activity.recyclerView.setAdapter(activity.adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the spinner stops whether or not parsing succeeded.
        activity.swipeRefresh.setRefreshing(false);
    }
}

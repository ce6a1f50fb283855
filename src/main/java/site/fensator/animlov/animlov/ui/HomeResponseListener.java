/*
 * Turns the home feed JSON into the fragment's four sections and stops the refresh spinner. Latest
 * updates are rebuilt on every response. Most-viewed, admin info and slider entries are parsed
 * only when their list is empty, so a refresh keeps the first loaded copies. Any JSONException
 * stops parsing at the point of failure. Sections already handled keep their new data, and later
 * ones are untouched.
 */
package site.fensator.animlov.animlov.ui;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.info.InfoItem;
import site.fensator.animlov.animlov.mostview.MostViewItem;
import site.fensator.animlov.animlov.slider.SlideItem;
import site.fensator.animlov.animlov.update.UpdateItem;

class HomeResponseListener implements Response.Listener<String> {
    final HomeFragment homeFragment;

    HomeResponseListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // If latestupdate is missing, the exception fires before the clear below, so the old
            // update list stays.
            JSONArray latestUpdate = root.getJSONArray("latestupdate");
            // The update list is cleared on every response that holds one, so a refresh replaces
            // those entries instead of appending to them.
            homeFragment.updateAdapter.clearItems();

            for (int i = 0; i < latestUpdate.length(); i++){
                JSONObject object = latestUpdate.getJSONObject(i);
                // The constructor takes id_title first, unlike MostViewItem, which takes title
                // first, so keep the keys in this order.
                UpdateItem updateItem = new UpdateItem(
                        object.getString("id_title"),
                        object.getString("title"),
                        object.getString("poster"),
                        object.getString("episode"),
                        object.getString("status")
                );

                homeFragment.updateItems.add(updateItem);
            }

            // Setting the adapter again makes the recycler drop its current rows and bind afresh.
            homeFragment.updateRecycler.setAdapter(homeFragment.updateAdapter);

            // The mostview key is read only in this branch, so later responses may omit it without
            // error.
            if(homeFragment.mostViewItems.isEmpty()) {
                JSONArray mostview = root.getJSONArray("mostview");
                for (int i = 0; i < mostview.length(); i++) {
                    JSONObject object = mostview.getJSONObject(i);
                    MostViewItem mostViewItem = new MostViewItem(
                            object.getString("title"),
                            object.getString("poster"),
                            object.getString("id_title"),
                            object.getString("max_view"),
                            object.getString("status")
                    );

                    homeFragment.mostViewItems.add(mostViewItem);
                }
            }

            homeFragment.mostViewRecycler.setAdapter(homeFragment.mostViewAdapter);

            // Here the adapter is cleared before the emptiness check, so info_admin is re-read
            // whenever infoItems is empty after that clear.
            homeFragment.infoAdapter.clearItems();
            if(homeFragment.infoItems.isEmpty()) {
                JSONArray infoAdmin = root.getJSONArray("info_admin");
                for (int i = 0; i < infoAdmin.length(); i++) {
                    JSONObject object = infoAdmin.getJSONObject(i);
                    InfoItem infoItem = new InfoItem(
                            object.getString("date"),
                            object.getString("info_title")
                    );

                    homeFragment.infoItems.add(infoItem);
                }
            }

            homeFragment.infoRecycler.setAdapter(homeFragment.infoAdapter);

            if(homeFragment.sliderItems.isEmpty()) {
                JSONArray features = root.getJSONArray("features");
                for (int i = 0; i < features.length(); i++) {
                    JSONObject object = features.getJSONObject(i);
                    SlideItem slideItem = new SlideItem(
                            object.getString("title"),
                            object.getString("poster"),
                            object.getString("id_title")
                    );

                    homeFragment.sliderItems.add(slideItem);
                }

                // Slider setup sits inside the branch, so it happens only when the features list
                // is first filled, starting at the first slide.
                homeFragment.slider.setStopScrollWhenTouch(true);
                homeFragment.slider.setAdapter(homeFragment.sliderAdapter);
                homeFragment.slider.setCurrentItem(0);
            }
        } catch (JSONException e) {
            // Entries added before the failure are kept, and nothing is rolled back.
            e.printStackTrace();
        }
        // Outside the try so the spinner stops after parse errors too.
        homeFragment.swipeRefresh.setRefreshing(false);
    }
}

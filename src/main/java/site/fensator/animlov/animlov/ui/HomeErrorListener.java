/*
 * On any failed home request it only stops the pull-to-refresh spinner, leaving every list as it
 * was.
 */
package site.fensator.animlov.animlov.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeErrorListener implements Response.ErrorListener {
    final HomeFragment homeFragment;

    HomeErrorListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        homeFragment.swipeRefresh.setRefreshing(false);
    }
}

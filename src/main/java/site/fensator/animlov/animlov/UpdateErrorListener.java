package site.fensator.animlov.animlov;

/**
 * When a request fails, only the refresh spinner is stopped.
 */
class UpdateErrorListener implements com.android.volley.Response.ErrorListener {

    final LainnyaActivity activity;

    UpdateErrorListener(LainnyaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.swipeRefresh.setRefreshing(false);
    }
}

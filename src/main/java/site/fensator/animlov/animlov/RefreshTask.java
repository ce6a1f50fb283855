/*
 * Runnable that turns the refresh spinner on, clears the adapter matching the activity's "lainnya"
 * extra, and reloads that page; the extra must be set, since equals is called on it.
 */
package site.fensator.animlov.animlov;

class RefreshTask implements Runnable {

    final LainnyaActivity activity;

    RefreshTask(LainnyaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
        if (activity.getIntent().getStringExtra("lainnya").equals("Update Lainnya")) {
            activity.adapter.clearItems();
            activity.loadUpdatePage();
        } else {
            activity.lainnyaAdapter.clearItems();
            activity.loadLainnyaPage();
        }
    }
}

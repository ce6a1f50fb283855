/*
 * Runnable that reloads the detail screen. It starts the shimmer and the spinner, empties the
 * episode and history adapters, and then calls loadDetailLongTimeout followed by
 * loadDetailWithRetry.
 */
package site.fensator.animlov.animlov;

class DetailRefreshTask implements Runnable {
    final DetailActivity activity;

    DetailRefreshTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.shimmerContainer.startShimmer();
        this.activity.swipeRefresh.setRefreshing(true);
        this.activity.episodeAdapter.clear();
        this.activity.historyAdapter.clear();
        this.activity.loadDetailLongTimeout();
        this.activity.loadDetailWithRetry();
    }
}

/*
 * Runnable that shows the spinner, empties the episode adapter and asks EpisodeActivity to load
 * the list again.
 */
package site.fensator.animlov.animlov;

class EpisodeRefreshTask implements Runnable {
    final EpisodeActivity activity;

    EpisodeRefreshTask(EpisodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.swipeRefresh.setRefreshing(true);
        this.activity.episodeAdapter.clear();
        this.activity.loadEpisodes();
    }
}

/*
 * Posted by HistoryFragment.onCreateView; on the UI thread it shows the refresh indicator, clears
 * the adapter, then reloads the history from the database.
 */
package site.fensator.animlov.animlov.ui;

class HistoryRefreshRunnable implements Runnable {
    final HistoryFragment vPerhalan;
    HistoryRefreshRunnable(HistoryFragment perhalan){
        vPerhalan= perhalan;
    }
    @Override
    public void run() {
        vPerhalan.swipeRefresh.setRefreshing(true);
        vPerhalan.historyAdapter.clearItems();
        vPerhalan.loadHistory();
    }
}

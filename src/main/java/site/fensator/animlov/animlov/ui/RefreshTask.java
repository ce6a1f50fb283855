/*
 * Shows the spinner, empties the adapter, then reloads, in that order, so new items fill an empty
 * list.
 */
package site.fensator.animlov.animlov.ui;

class RefreshTask implements Runnable {
    final BrowseFragment fragment;

    RefreshTask(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
        fragment.adapter.clear();
        fragment.loadItems();
    }
}

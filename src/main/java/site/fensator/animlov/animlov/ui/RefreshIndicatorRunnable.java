/*
 * Holds a HomeFragment and, when run, only switches its swipe-refresh indicator on; it loads
 * nothing.
 */
package site.fensator.animlov.animlov.ui;

class RefreshIndicatorRunnable implements Runnable {
    final HomeFragment vPerhalan;
    RefreshIndicatorRunnable(HomeFragment perhalan){
        vPerhalan=perhalan;
    }
    @Override
    public void run() {
        vPerhalan.swipeRefresh.setRefreshing(true);
    }
}

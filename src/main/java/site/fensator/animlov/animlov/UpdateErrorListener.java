package site.fensator.animlov.animlov;

/**
 * When a request fails, only the refresh spinner is stopped.
 */
class UpdateErrorListener implements c.a.b.r.a_2 {

    final LainnyaActivity activity;

    UpdateErrorListener(LainnyaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.w error) {
        activity.swipeRefresh.setRefreshing(false);
    }
}

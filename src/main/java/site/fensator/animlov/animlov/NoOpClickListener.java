package site.fensator.animlov.animlov;

import android.view.View;

/**
 * Click handler that ignores every click; the stored activity is never used.
 */
class NoOpClickListener implements View.OnClickListener {
    final DetailActivity activity;

    NoOpClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

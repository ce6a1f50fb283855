/*
 * Makes the detail screen respond to a click as if the system back button had been pressed.
 */
package site.fensator.animlov.animlov;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BackClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}

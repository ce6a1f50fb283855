/*
 * Opens SettingActivity on click. It builds the intent from the application context, adds
 * FLAG_ACTIVITY_NEW_TASK, and starts it through the detail activity.
 */
package site.fensator.animlov.animlov;

import android.content.Intent;
import android.view.View;

import site.fensator.animlov.animlov.Setting.SettingActivity;

class OpenSettingsClickListener implements View.OnClickListener {
    final DetailActivity activity;

    OpenSettingsClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent =
                new Intent(
                        activity.getApplicationContext(),
                        SettingActivity.class);
        intent.addFlags(
                Intent
                        .FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

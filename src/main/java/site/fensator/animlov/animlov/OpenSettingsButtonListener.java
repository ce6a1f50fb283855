/*
 * Opens SettingActivity when clicked. The intent is built from the application context, carries
 * FLAG_ACTIVITY_NEW_TASK, and is started through the detail activity.
 */
package site.fensator.animlov.animlov;

import android.content.Intent;
import android.view.View;

import site.fensator.animlov.animlov.Setting.SettingActivity;

class OpenSettingsButtonListener implements View.OnClickListener {
    final DetailActivity activity;

    OpenSettingsButtonListener(DetailActivity activity) {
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

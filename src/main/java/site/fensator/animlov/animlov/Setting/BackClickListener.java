/*
 * Sends a tap on the cancel text to the activity's back handling, which closes settings without
 * the relaunch that the save text triggers.
 */
package site.fensator.animlov.animlov.Setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

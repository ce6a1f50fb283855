/*
 * Makes the save text relaunch the app through restartApp, so values read during onCreate, such as
 * the theme, are loaded again.
 */
package site.fensator.animlov.animlov.Setting;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final SettingActivity activity;

    RestartClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.restartApp();
    }
}

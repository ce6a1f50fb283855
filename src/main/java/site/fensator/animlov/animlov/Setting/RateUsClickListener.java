/*
 * Sends a tap on the rate-us text to SettingActivity.rateApp, which opens this app's own market
 * page.
 */
package site.fensator.animlov.animlov.Setting;

import android.view.View;

class RateUsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    RateUsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rateApp();
    }
}

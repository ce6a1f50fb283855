/*
 * Mirrors the Wi-Fi switch into the "wifi_switch" preference as "1" or "0" after each click.
 * SettingActivity reads it with default "1", so the switch starts checked until the user turns it
 * off.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

class WifiSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    WifiSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(((Switch) view).isChecked()) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", 0).edit();
            editor.putString("wifi_switch", "1");
            editor.apply();
        }else{
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", 0).edit();
            editor.putString("wifi_switch", "0");
            editor.apply();
        }
    }
}

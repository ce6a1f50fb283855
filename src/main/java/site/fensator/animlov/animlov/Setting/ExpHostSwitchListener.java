/*
 * Stores the experimental-host switch state under "exp_host_enable" as "1" or "0". When
 * "disable_exp_host" is "1", SettingActivity hides this switch and removes the key. A removed key
 * then reads back as the default "0", so the switch shows unchecked.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

class ExpHostSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    ExpHostSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(((Switch) view).isChecked()) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", 0).edit();
            editor.putString("exp_host_enable", "1");
            editor.apply();
        }else{
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", 0).edit();
            editor.putString("exp_host_enable", "0");
            editor.apply();
        }
    }
}

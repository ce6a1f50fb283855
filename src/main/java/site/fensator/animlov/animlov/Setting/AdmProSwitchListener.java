/*
 * Stores the switch's new checked state under key "adm" in the "animlovers" preferences, as "1"
 * when checked and "0" when not. SettingActivity attaches this listener only when com.dv.adm.pay
 * is enabled and com.dv.adm is not.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

class AdmProSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    AdmProSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The state is read again on each click, so toggling several times leaves only the last
        // value stored.
        if(((Switch) view).isChecked()) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", 0).edit();
            editor.putString("adm", "1");
            editor.apply();
        }else{
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", 0).edit();
            editor.putString("adm", "0");
            editor.apply();
        }
    }
}

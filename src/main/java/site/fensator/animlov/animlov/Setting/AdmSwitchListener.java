/*
 * Saves the switch state under key "adm" in the "animlovers" preferences, as "1" or "0".
 * setupAdmOption reads that key with default "1" and attaches this listener when com.dv.adm is
 * enabled.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

class AdmSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    AdmSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A Switch toggles itself before it calls its click listener, so isChecked is the state
        // the user just chose.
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

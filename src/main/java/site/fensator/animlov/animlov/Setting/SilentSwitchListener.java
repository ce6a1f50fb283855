/*
 * Copies a Switch's checked state into the "silent" entry of the "animlovers" preferences as "1"
 * or "0" on each click. It then logs "added" or "remove" under the activity's ecchiPref tag.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Switch;

class SilentSwitchListener implements View.OnClickListener {

    final SettingActivity activity;

    SilentSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click has already toggled the switch, so this is the state the user just chose.
        boolean checked = ((Switch) v).isChecked();



        if (checked)
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.putString("silent", "1");
            editor.apply();

            Log.d(activity.ecchiPref, "added");
        }
        else {

            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("silent", "0");
            editor.apply();

            Log.d(activity.ecchiPref, "remove");
        }
    }
}

/*
 * Saves the theme choice under "theme": "1" for dark, "0" for light. onCreate reads this key only
 * before setContentView, so the new theme appears only after the activity is created again, as
 * restartApp does.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

class ThemeSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    ThemeSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hiding the cancel text and the toolbar, with its up arrow, leaves the save text, which
        // relaunches the app, as the on-screen way out once the theme has been touched.
        activity.cancelText.setVisibility(View.INVISIBLE);
        activity.toolbar.setVisibility(View.INVISIBLE);

        if(((Switch) view).isChecked()) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", 0).edit();
            editor.putString("theme", "1");
            editor.apply();
        }else{
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", 0).edit();
            editor.putString("theme", "0");
            editor.apply();
        }
    }
}

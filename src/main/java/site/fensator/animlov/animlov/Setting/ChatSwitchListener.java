/*
 * Saves a Switch's on/off state to the "animlovers" preferences under "chat_on" each time it is
 * clicked, as the string "1" or "0" rather than a boolean.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

class ChatSwitchListener implements View.OnClickListener {

    final SettingActivity activity;

    ChatSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // By the time onClick runs the click has already toggled the switch, so isChecked gives
        // the new state; a view that is not a Switch throws ClassCastException here.
        boolean checked = ((Switch) v).isChecked();



        if (checked)
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("chat_on", "1");
            editor.apply();
        }
        else {

            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("chat_on", "0");
            editor.apply();
        }
    }
}

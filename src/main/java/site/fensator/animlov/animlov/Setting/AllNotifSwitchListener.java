/*
 * Keeps three things in step: the all-notifications switch, the stored "allnotif" flag and the
 * Firebase Cloud Messaging topic "semua". Checking the switch stores "1" and subscribes to the
 * topic; unchecking stores "0" and unsubscribes. SettingActivity reads "allnotif" with default
 * "1", so the switch starts checked until the user turns it off.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;

class AllNotifSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    AllNotifSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(((Switch)view).isChecked()) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers",
                    0).edit();
            // The flag is written before the topic call, and nothing waits on the Task that the
            // topic call returns, so the stored choice does not depend on whether the subscription
            // succeeds.
            editor.putString("allnotif", "1");
            editor.apply();

            // subscribe to topic
            FirebaseMessaging.getInstance()
                    .subscribeToTopic("semua");
        }else{
            SharedPreferences.Editor editor = activity.getSharedPreferences("animlovers",
                    0).edit();
            editor.putString("allnotif", "0");
            editor.apply();

            // unsubscribe
            FirebaseMessaging.getInstance().unsubscribeFromTopic("semua");
        }
    }
}

/*
 * Checkbox handler that subscribes or unsubscribes the device from the Firebase Messaging topic
 * named by the activity's idTitle. It records the choice in the "animlovers" preferences under
 * that same id: checking stores "added" and unchecking removes the key.
 */
package site.fensator.animlov.animlov;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.google.firebase.messaging.FirebaseMessaging;

class NotifyToggleListener implements View.OnClickListener {
    final DetailActivity activity;

    NotifyToggleListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already toggled itself when onClick runs, so isChecked gives the new
        // choice. The cast requires this listener to be attached to a CheckBox.
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            FirebaseMessaging fm = FirebaseMessaging.getInstance();
            fm.subscribeToTopic(this.activity.idTitle);
            SharedPreferences uiPrefs = this.activity.getSharedPreferences("animlovers", 0);
            SharedPreferences.Editor editor = uiPrefs.edit();
            editor.putString(this.activity.idTitle, "added");
            editor.apply();
            Log.d(this.activity.idTitle, "added");
        } else {
            FirebaseMessaging fm = FirebaseMessaging.getInstance();
            fm.unsubscribeFromTopic(this.activity.idTitle);
            SharedPreferences uiPrefs = this.activity.getSharedPreferences("animlovers", 0);
            SharedPreferences.Editor editor = uiPrefs.edit();
            editor.remove(this.activity.idTitle);
            editor.apply();
            Log.d(this.activity.idTitle, "remove");
        }
    }
}

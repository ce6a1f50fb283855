/*
 * Starts the Google sign-in flow; its result comes back to SettingActivity.onActivityResult under
 * request code 1.
 */
package site.fensator.animlov.animlov.Setting;

import android.view.View;

class GoogleSignInClickListener implements View.OnClickListener {
    final SettingActivity activity;

    GoogleSignInClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.signInWithGoogle();
    }
}

/*
 * Signs out of Firebase and also clears the Facebook SDK login, then relaunches the app through
 * restartApp, so the new task starts in the signed-out state.
 */
package site.fensator.animlov.animlov.Setting;

import android.view.View;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

class SignOutListener implements View.OnClickListener {
    final SettingActivity activity;

    SignOutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signOut();
        LoginManager.getInstance().logOut();
        activity.restartApp();
    }
}

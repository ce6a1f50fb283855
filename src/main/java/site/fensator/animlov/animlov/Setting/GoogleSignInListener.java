/*
 * Finishes the Google path after firebaseAuthWithGoogle exchanges the ID token for a Firebase
 * session. On success it shows the current Firebase user through updateUi. On failure it logs the
 * error and passes null, which keeps the login layout visible; no toast is shown here, unlike the
 * Facebook path.
 */
package site.fensator.animlov.animlov.Setting;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

class GoogleSignInListener implements OnCompleteListener<AuthResult> {
    final SettingActivity activity;

    GoogleSignInListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            Log.d("google", "signInWithCredential:success");
            FirebaseUser user = activity.firebaseAuth.getCurrentUser();
            activity.updateUi(user);
        } else {
            Log.w("google", "signInWithCredential:failure", task.getException());
            activity.updateUi(null);
        }
    }
}

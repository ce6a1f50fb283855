/*
 * Finishes the Facebook path once Firebase has tried the credential built in handleFacebookToken.
 * On success it passes the user that firebaseAuth now holds to updateUi, which shows the account
 * details. On failure it logs the exception, shows a short toast and passes null, so the login
 * layout stays visible.
 */
package site.fensator.animlov.animlov.Setting;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

class FacebookSignInListener implements OnCompleteListener<AuthResult> {
    final SettingActivity activity;

    FacebookSignInListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            Log.d("facebook", "signInWithCredential:success");
            // The user is read from the shared FirebaseAuth instance rather than from the task,
            // because a successful signInWithCredential sets it as the current user.
            FirebaseUser user = activity.firebaseAuth.getCurrentUser();
            activity.updateUi(user);
        } else {
            // If sign in fails, display a message to the user.
            Log.w("facebook", "signInWithCredential:failure", task.getException());
            Toast.makeText(activity.getApplicationContext(), "Authentication failed.",
                    Toast.LENGTH_SHORT).show();
            activity.updateUi(null);
        }
    }
}

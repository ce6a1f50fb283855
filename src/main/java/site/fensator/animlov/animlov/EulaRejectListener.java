/*
 * Handles the Reject button of the splash disclaimer by unsubscribing from four push topics and
 * killing the process. eulaKey stays unset, so the disclaimer appears again on the next start.
 */
package site.fensator.animlov.animlov;

import android.content.DialogInterface;

import com.google.firebase.messaging.FirebaseMessaging;

class EulaRejectListener implements DialogInterface.OnClickListener {
    final Splash splash;

    EulaRejectListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("getnewconfig");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("semua");

        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

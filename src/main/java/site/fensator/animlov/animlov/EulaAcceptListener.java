/*
 * Handles the Accept button of the splash disclaimer. It stores eulaKey as true in the default
 * preferences, so showEula skips the dialog on later starts, then closes the dialog and continues
 * with showInfo.
 */
package site.fensator.animlov.animlov;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class EulaAcceptListener implements DialogInterface.OnClickListener {
    final Splash splash;
    final SharedPreferences preferences;

    EulaAcceptListener(Splash splash, SharedPreferences preferences) {
        this.splash = splash;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("eulaKey", true);
        // commit writes synchronously, so the acceptance is saved before the start goes on.
        editor.commit();
        dialog.dismiss();
        splash.showInfo();
    }
}

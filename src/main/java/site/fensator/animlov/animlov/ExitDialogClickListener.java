/*
 * Kills the app's own process as soon as any dialog button is pressed; the which argument is
 * ignored.
 */
package site.fensator.animlov.animlov;

import android.content.DialogInterface;
import android.os.Process;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final Splash splash;

    ExitDialogClickListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Process.killProcess(Process.myPid());
    }
}

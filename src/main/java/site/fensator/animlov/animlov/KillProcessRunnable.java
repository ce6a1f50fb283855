/*
 * Kills the app's own process when run; SplashErrorListener posts it after its error toast.
 */
package site.fensator.animlov.animlov;

import android.os.Process;

class KillProcessRunnable implements Runnable {
    final SplashErrorListener listener;

    KillProcessRunnable(SplashErrorListener splashErrorListener) {
        this.listener = splashErrorListener;
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}

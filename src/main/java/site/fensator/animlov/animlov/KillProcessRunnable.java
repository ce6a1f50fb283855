package site.fensator.animlov.animlov;

import android.os.Process;

class KillProcessRunnable implements Runnable {
    final SplashErrorListener splash;

    KillProcessRunnable(SplashErrorListener splashErrorListener) {
        this.splash = splashErrorListener;
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}

/*
 * Starts MainActivity from the splash screen when run; the splash activity itself is not finished
 * here.
 */
package site.fensator.animlov.animlov;

import android.content.Intent;

class OpenMainRunnable implements Runnable {
    final Splash splash;

    OpenMainRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splash, MainActivity.class);
        splash.startActivity(intent);
    }
}

/*
 * A Runnable that puts the player's fullscreenContent view into immersive fullscreen by setting
 * system UI flags that hide the status and navigation bars.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.annotation.SuppressLint;
import android.view.View;

class FullscreenRunnable implements Runnable {

    final VideoPlay player;

    FullscreenRunnable(VideoPlay player) {
        this.player = player;
    }

    // This snippet hides the system bars.
    @SuppressLint("InlinedApi")
    @Override
    public void run() {
        // With IMMERSIVE_STICKY a swipe shows the bars for a moment and they then hide again by
        // themselves. LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION keep the layout from jumping while
        // the bars come and go.
        player.fullscreenContent.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

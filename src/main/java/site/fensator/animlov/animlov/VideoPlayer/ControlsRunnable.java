/*
 * A Runnable that hides the player's volume layout when it runs, meant to be posted on a handler
 * as a delayed task.
 */
package site.fensator.animlov.animlov.VideoPlayer;

class ControlsRunnable implements Runnable {

    final VideoPlay player;

    ControlsRunnable(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.hideVolumeLayout();
    }
}

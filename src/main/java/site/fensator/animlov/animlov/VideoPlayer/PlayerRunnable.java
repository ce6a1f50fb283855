package site.fensator.animlov.animlov.VideoPlayer;

/**
 * Runnable wrapper so scheduleHideControls can be scheduled. It adds no logic of its own.
 */
class PlayerRunnable implements Runnable {
    final VideoPlay player;

    PlayerRunnable(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void run() {
        player.scheduleHideControls();
    }
}

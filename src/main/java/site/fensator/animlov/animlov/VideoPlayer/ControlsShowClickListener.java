/*
 * Makes the volume layout visible on tap and posts player.controlsRunnable to player.handler to
 * run 3000 ms later.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.view.View;

class ControlsShowClickListener implements View.OnClickListener {
    final VideoPlay player;

    ControlsShowClickListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onClick(View view) {
        player.volumeLayout.setVisibility(View.VISIBLE);
        player.handler.postDelayed(player.controlsRunnable, 3000L);
    }
}

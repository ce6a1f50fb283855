/*
 * Sends clicks on the player's back control to VideoPlay.onBackPressed, so the button acts like
 * the system back key.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final VideoPlay player;

    BackButtonListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.onBackPressed();
    }
}

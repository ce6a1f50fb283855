/*
 * The click handler for the screen mode button. It swaps the player view between FIT and FILL and
 * then refreshes the mode label through updateScreenModeText.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

class ResizeModeClickListener implements View.OnClickListener {

    final VideoPlay player;

    ResizeModeClickListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        int aktiff = player.playerView.getResizeMode();
        // Only FIT and FILL swap. Any other mode, such as the FIXED_WIDTH that portrait sets, is
        // left as it is.
        if (aktiff == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
            // The logged value is the mode before it changes.
            Log.d("screen mode", String.valueOf(player.playerView.getResizeMode()));
            player.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.updateScreenModeText();
        } else if (aktiff == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
            Log.d("screen mode", String.valueOf(player.playerView.getResizeMode()));
            player.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.updateScreenModeText();
        }
    }
}

/*
 * An ExoPlayer video listener. Once the video size is known it shows the decoded height as the
 * quality label, and it writes size, rotation and surface changes to the debug log.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.video.VideoListener;

class ExoVideoListener implements VideoListener {

    final VideoPlay player;

    ExoVideoListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The label is made visible again here because PlayerEventListener hides it while
        // buffering.
        player.qualityText.setVisibility(View.VISIBLE);
        // Only the height is used: a 1280x720 stream shows "v720p".
        player.qualityText.setText("v" + String.valueOf(height) + "p");
        StringBuilder sb = new StringBuilder(); // No need to have thread safety here.
        sb.append("height:");
        sb.append(String.valueOf(height));
        sb.append(" width:");
        sb.append(String.valueOf(width));
        sb.append(" unappliedRotationDegrees:");
        sb.append(String.valueOf(unappliedRotationDegrees));
        sb.append(" pixelWidthHeightRatio:");
        sb.append(String.valueOf(pixelWidthHeightRatio));
        Log.d("exo onVideoSizeChanged", sb.toString());
    }

    @Override
    public void onRenderedFirstFrame() {
        // Only logs. The first frame does not change any player UI.
        Log.d("exo onRendered", "onRenderedFirstFrame");

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        // These are the rendering surface's dimensions, not the video's, so they can differ from
        // the values shown in the quality label.
        StringBuilder sb = new StringBuilder(); // No need to have thread safety here.
        sb.append("height:");
        sb.append(String.valueOf(height));
        sb.append(" width:");
        sb.append(String.valueOf(width));
        Log.d("exo onSurfaceSize", sb.toString());
    }
}

/*
 * A click handler that switches the player between portrait and landscape, based on the
 * orientation the current configuration reports. Each branch requests the new sensor orientation
 * and stores it under "orientation" ("1" for portrait, "2" for landscape). It then adjusts the
 * title width, resize mode, screen mode label, menu direction and volume panel size to fit that
 * orientation.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

class OrientationToggleListener implements View.OnClickListener {

    final VideoPlay player;

    OrientationToggleListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // The live configuration is read rather than the stored preference, so the toggle follows
        // the real screen. The value is also kept in player.screenOrientation.
        player.screenOrientation = player.getApplicationContext().getResources().getConfiguration().orientation;
        if (player.screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // SENSOR_PORTRAIT still lets the device turn between upright and upside-down portrait.
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            SharedPreferences.Editor editor = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("orientation", "1");
            editor.apply();
            player.titleText.setMaxWidth(600);
            // FIXED_WIDTH fits the video to the screen width. ResizeModeClickListener leaves this
            // mode alone, which is why the screen mode label is hidden in portrait.
            player.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            player.screenModeText.setVisibility(View.GONE);
            player.menuLeft.setOrientation(LinearLayout.VERTICAL);
            player.menuRight.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams params = player.volumeSizeLayout.getLayoutParams();
            // applyDimension turns dp into pixels for the current density: at density 2.0, 70 dp
            // becomes 140 px and 300 dp becomes 600 px. The int cast drops any fraction.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70, player.getResources().getDisplayMetrics());
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,300, player.getResources().getDisplayMetrics());
            player.volumeSizeLayout.setLayoutParams(params);
        } else {
            // This branch covers ORIENTATION_PORTRAIT and any other reported value, such as
            // undefined.
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            SharedPreferences.Editor editor = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("orientation", "2");
            editor.apply();
            // Landscape goes back to FIT, one of the two modes ResizeModeClickListener swaps
            // between, and the screen mode label is shown again.
            player.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.titleText.setMaxWidth(1800);
            player.screenModeText.setVisibility(View.VISIBLE);
            player.menuLeft.setOrientation(LinearLayout.HORIZONTAL);
            player.menuRight.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams params = player.volumeSizeLayout.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,80, player.getResources().getDisplayMetrics());
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,400, player.getResources().getDisplayMetrics());
            player.volumeSizeLayout.setLayoutParams(params);
        }
    }
}

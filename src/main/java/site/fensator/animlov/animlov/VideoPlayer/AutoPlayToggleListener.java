/*
 * Toggles the auto-play preference each time the play-mode label is tapped, storing the choice
 * under "teruskan" in the "animlovers" preferences and setting the label text to match.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

class AutoPlayToggleListener implements View.OnClickListener {
    final PlaylistResponseListener outer;

    AutoPlayToggleListener(PlaylistResponseListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(View view) {
        // Only the exact value "false" switches to auto-play; a missing key reads as "" and, like
        // "true", falls to the else branch, so the first tap on a fresh install stores "false".
        String lanjut = outer.player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("teruskan", "");
        if (lanjut.equals("false")) {
            outer.player.playModeText.setText("Auto\nPlay");
            SharedPreferences.Editor editor = outer.player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("teruskan", "true");
            editor.apply();
            // apply() updates the in-memory preferences at once, so this read already sees "true".
            Log.d("MODE PLAY", "lanjut=" + outer.player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("teruskan", "true"));

        } else {
            outer.player.playModeText.setText("Single\nPlay");
            SharedPreferences.Editor editor = outer.player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("teruskan", "false");
            editor.apply();
            Log.d("MODE PLAY", "lanjut=" + outer.player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("teruskan", "true"));

        }
    }
}

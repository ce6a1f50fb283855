/*
 * Handles the continue choice of the dialog timed by WifiExitCountdownTimer: clears "stwifionly",
 * resumes playback and stops the countdown.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class WifiDialogContinueListener implements DialogInterface.OnClickListener {
    final VideoPlay player;

    WifiDialogContinueListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor2 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor2.remove("stwifionly");
        editor2.apply();
        player.player.setPlayWhenReady(true);
        // Cancelling keeps the timer's onFinish from leaving the player after the user chose to
        // continue.
        player.countDownTimer.cancel();
    }
}

/*
 * Lets the user stay in VideoPlay from the light Wi-Fi dialog. It removes "stwifionly" from the
 * "animlovers" preferences and resumes playback through setPlayWhenReady(true).
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Continue choice for the light Wi-Fi dialog. Cancelling the countdown keeps its onFinish from
 * closing the player.
 */
class LightWifiDialogContinueListener implements DialogInterface.OnClickListener {
    final VideoPlay player;

    LightWifiDialogContinueListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor2 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor2.remove("stwifionly");
        editor2.apply();
        player.player.setPlayWhenReady(true);
        // countDownTimer is assigned only in LightWifiDialogShowListener.onShow, so this click
        // expects the dialog to have been shown first.
        player.countDownTimer.cancel();
    }
}

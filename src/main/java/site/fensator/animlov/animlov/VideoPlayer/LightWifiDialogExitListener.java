/*
 * Leaves VideoPlay from the light Wi-Fi dialog through onBackPressed, the same way the countdown
 * does when it runs out.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Exit choice for the light Wi-Fi dialog. It cancels the countdown first, then clears
 * "stwifionly" and leaves the player.
 */
class LightWifiDialogExitListener implements DialogInterface.OnClickListener {
    final VideoPlay player;

    LightWifiDialogExitListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling before anything else keeps LightWifiExitCountdownTimer.onFinish from also
        // running and calling onBackPressed a second time.
        player.countDownTimer.cancel();
        SharedPreferences.Editor editor2 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor2.remove("stwifionly");
        editor2.apply();
        player.onBackPressed();
    }
}

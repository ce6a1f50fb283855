/*
 * Handles the exit choice of the same dialog: the countdown is cancelled first so its onFinish
 * cannot call onBackPressed a second time, then "stwifionly" is cleared and the player is left.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class WifiDialogExitListener implements DialogInterface.OnClickListener {
    final VideoPlay player;

    WifiDialogExitListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.countDownTimer.cancel();
        SharedPreferences.Editor editor2 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor2.remove("stwifionly");
        editor2.apply();
        player.onBackPressed();
    }
}

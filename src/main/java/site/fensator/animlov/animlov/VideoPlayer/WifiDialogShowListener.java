/*
 * When the dialog appears, starts a 5000 ms countdown ticking every 100 ms on its negative button
 * and keeps it in player.countDownTimer, where both dialog listeners cancel it.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class WifiDialogShowListener implements DialogInterface.OnShowListener {
    final VideoPlay player;

    WifiDialogShowListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        // The original label is captured before any tick rewrites it, so each tick appends the
        // count to it.
        CharSequence label = button.getText();
        player.countDownTimer = new WifiExitCountdownTimer(this, 5000, 100, button, label, dialog);
        player.countDownTimer.start();
    }
}

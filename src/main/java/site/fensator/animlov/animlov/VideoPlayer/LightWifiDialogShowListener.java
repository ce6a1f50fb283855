/*
 * Starts the auto-exit countdown once the light Wi-Fi dialog appears. The timer is stored in
 * VideoPlay.countDownTimer so the continue and exit listeners can cancel it.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class LightWifiDialogShowListener implements DialogInterface.OnShowListener {
    final VideoPlay player;

    LightWifiDialogShowListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        // The untouched label is kept so every tick rebuilds "label (n)" instead of appending to
        // text it already changed.
        CharSequence label = button.getText();
        // The button only exists once the dialog is shown. The countdown is 5000 ms, ticking every
        // 100 ms.
        player.countDownTimer = new LightWifiExitCountdownTimer(this, 5000, 100, button, label, dialog);
        player.countDownTimer.start();
    }
}

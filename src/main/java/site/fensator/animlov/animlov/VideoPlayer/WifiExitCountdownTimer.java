/*
 * Counts down on the dialog's negative button and, if the time runs out with no choice made,
 * closes the dialog, clears "stwifionly" and leaves the player.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class WifiExitCountdownTimer extends CountDownTimer {
    final WifiDialogShowListener outer;
    final Button button;
    final CharSequence label;
    final DialogInterface dialog;

    WifiExitCountdownTimer(WifiDialogShowListener showListener, long millisInFuture, long countDownInterval, Button button2, CharSequence charSequence, DialogInterface dialogInterface) {
        super(millisInFuture, countDownInterval);
        outer = showListener;
        button = button2;
        label = charSequence;
        dialog = dialogInterface;
    }

    @Override
    public void onFinish() {
        // The dialog may already be gone when the timer ends, so dismiss is called only while it
        // is showing.
        if (((AlertDialog) dialog).isShowing()) {
            dialog.dismiss();
        }
        SharedPreferences.Editor editor2 = outer.player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor2.remove("stwifionly");
        editor2.apply();
        outer.player.onBackPressed();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are rounded down and then incremented, so 4950 ms shows "label (5)", 3999 ms
        // "label (4)" and 50 ms "label (1)".
        button.setText(String.format(Locale.getDefault(), "%s (%d)", label, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
    }
}

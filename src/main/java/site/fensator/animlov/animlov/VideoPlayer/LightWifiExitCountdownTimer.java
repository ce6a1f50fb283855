/*
 * Runs the light Wi-Fi dialog's auto-exit. Each tick rewrites the negative button as its original
 * label plus the seconds left. onFinish repeats what the exit choice does. The timer reaches
 * VideoPlay through the show listener that built it, so the preference edit and onBackPressed act
 * on that same player.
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

/**
 * Countdown for the light Wi-Fi dialog's negative button. When time runs out it also dismisses,
 * clears "stwifionly" and leaves the player.
 */
class LightWifiExitCountdownTimer extends CountDownTimer {
    /**
     * Used only to reach outer.player.
     */
    final LightWifiDialogShowListener outer;
    final Button button;
    final CharSequence label;
    final DialogInterface dialog;

    LightWifiExitCountdownTimer(LightWifiDialogShowListener showListener, long millisInFuture, long countDownInterval, Button button2, CharSequence charSequence, DialogInterface dialogInterface) {
        super(millisInFuture, countDownInterval);
        outer = showListener;
        button = button2;
        label = charSequence;
        dialog = dialogInterface;
    }

    @Override
    public void onFinish() {
        // The dialog may already have been dismissed by the time the countdown ends, so it is
        // dismissed only while still showing.
        if (((AlertDialog) dialog).isShowing()) {
            dialog.dismiss();
        }
        // The flag is cleared before onBackPressed so it is already removed when the player is
        // left.
        SharedPreferences.Editor editor2 = outer.player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor2.remove("stwifionly");
        editor2.apply();
        outer.player.onBackPressed();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncating to seconds and adding 1 shows 2300 ms left as "(3)" and never shows "(0)".
        button.setText(String.format(Locale.getDefault(), "%s (%d)", label, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
    }
}

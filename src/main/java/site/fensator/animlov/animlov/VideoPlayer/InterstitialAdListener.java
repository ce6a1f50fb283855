/*
 * Handles InMobi interstitial callbacks for the video screen, recording in the "animlovers"
 * preferences which network ran and, on dismissal, when the ad was seen, then handing control back
 * to playback.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

/**
 * Shows the interstitial once it loads. Both dismissal and a failed load call applyOrientation
 * and resume the player.
 */
class InterstitialAdListener extends InterstitialAdEventListener {
    final VideoPlay player;

    InterstitialAdListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        // Showing is tied to the load callback, so the ad appears as soon as it is ready with no
        // further call from the player.
        player.interstitialAd.show();
        super.onAdLoadSucceeded(inMobiInterstitial);
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        // Time is stored as whole epoch seconds in a string, e.g. a currentTimeMillis of 12345678
        // gives "12345".
        long showAt = System.currentTimeMillis() / 1000L;
        SharedPreferences.Editor editor = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor.putString("addsshow", String.valueOf(showAt));
        editor.putString("adsplay", "imobi");
        editor.apply();
        player.applyOrientation();
        // player can still be null when the ad ends, so it is checked before use.
        if (player.player != null) {
            player.player.setPlayWhenReady(true);
        }
        super.onAdDismissed(inMobiInterstitial);
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial,
                               InMobiAdRequestStatus inMobiAdRequestStatus) {
        // Unlike dismissal, a failed load leaves "addsshow" untouched, so only a dismissed ad
        // updates the last-shown time.
        SharedPreferences.Editor editor = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor.putString("adsplay", "imobi");
        editor.apply();
        player.applyOrientation();
        if (player.player != null) {
            player.player.setPlayWhenReady(true);
        }
        Log.d("ads", "inmobi gagal");
        super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
    }
}

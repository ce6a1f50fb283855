// Stand-in for the InMobi SDK's InMobiInterstitial: every load answers "no fill", so there is never an ad to show.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public final class InMobiInterstitial {
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports no fill, unlike InMobi, which requests an ad.
     */
    public final void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(this,
                new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)));
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public final void show() {
    }
}

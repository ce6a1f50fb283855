// Stand-in for the InMobi SDK's InMobiBanner: an empty view whose every load answers "no fill".
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public final class InMobiBanner extends RelativeLayout {
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    /** No ad is ever drawn, so the size has nothing to apply to. */
    public final void setBannerSize(int widthInDp, int heightInDp) {
    }

    /** No ad is ever shown, so there is nothing to refresh. */
    public final void setRefreshInterval(int intervalInSeconds) {
    }

    public final void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports no fill on the main thread, unlike InMobi, which requests an ad.
     */
    public final void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(this,
                new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)));
    }
}

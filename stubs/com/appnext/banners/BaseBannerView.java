// Stand-in for the Appnext SDK's BaseBannerView: an empty view whose every load answers "No Ads".
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

public class BaseBannerView extends FrameLayout {
    private BannerListener listener;

    public BaseBannerView(Context context) {
        super(context);
    }

    /** No ad is ever requested, so the placement is not used. */
    public void setPlacementId(String placementId) {
    }

    /** No ad is ever drawn, so the size has nothing to apply to. */
    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AppnextError(AppnextError.NO_ADS)));
    }
}

// Stand-in for Unity Ads' UnityBanners: no ad service here, so every banner load answers with an error.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityBanners {
    private static volatile IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener listener) {
        UnityBanners.listener = listener;
    }

    /**
     * Always reports an error, unlike Unity Ads, which loads a banner.
     */
    public static void loadBanner(Activity activity, String placementId) {
        final IUnityBannerListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onUnityBannerError("No fill for placement " + placementId));
        }
    }
}

// Stand-in for Unity Ads' UnityAds: no ad service here, so no placement is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static volatile IUnityAdsListener listener;
    private static volatile boolean initialized;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        if (listener != null) {
            UnityAds.listener = listener;
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Always false, unlike Unity Ads, where it turns true once ads load.
     */
    public static boolean isReady() {
        return false;
    }

    /**
     * Never shows an ad; only reports an error.
     */
    public static void show(Activity activity, String placementId) {
        final IUnityAdsListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onUnityAdsError(UnityAdsError.SHOW_ERROR,
                    "Unity Ads show failed: Placement \"" + placementId + "\" is not ready"));
        }
    }
}

// Stand-in for the Appnext SDK's BannerListener: banner callbacks, each doing nothing unless overridden.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void adImpression() {
    }

    public void onAdClicked() {
    }

    public void onError(AppnextError error) {
    }
}

/*
 * Reacts to banner ad events for a BannerFragment. An ad error hides the fragment's banner
 * container, while impressions are logged and clicks are only passed to the base listener.
 */
package site.fensator.animlov.animlov;

import android.util.Log;
import android.view.View;

import com.appnext.banners.BannerListener;
import com.appnext.core.AppnextError;

class AppnextBannerListener extends BannerListener {
    final BannerFragment fragment;

    AppnextBannerListener(BannerFragment bannerFragment) {
        this.fragment = bannerFragment;
    }

    @Override
    public void adImpression() {
        Log.d("appnext", "sukses");
        super.adImpression();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onError(AppnextError appnextError) {
        // GONE takes the container out of layout entirely, so the views around it reclaim its
        // space.
        fragment.bannerContainer.setVisibility(View.GONE);
        super.onError(appnextError);
        Log.d("appnext", "error");
    }
}

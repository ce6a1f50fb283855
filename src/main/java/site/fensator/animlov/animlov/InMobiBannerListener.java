/*
 * Switches a BannerFragment's banner container on ad events. The container becomes visible only
 * after a banner has loaded, and is hidden when either fetching or loading fails. A successful
 * fetch on its own changes nothing, so the container keeps its earlier state until the load result
 * arrives.
 */
package site.fensator.animlov.animlov;

import android.util.Log;
import android.view.View;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

class InMobiBannerListener extends BannerAdEventListener {
    final BannerFragment fragment;

    InMobiBannerListener(BannerFragment bannerFragment) {
        this.fragment = bannerFragment;
    }

    @Override
    public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
        super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);

    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
        Log.d("inmobi banner", "onAdFetchSuccessful");

        // Because the container is shown on load rather than on fetch, a banner that is fetched
        // but then fails to load still ends up hidden through onAdLoadFailed.
        fragment.bannerContainer.setVisibility(View.VISIBLE);
        super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
    }

    @Override
    public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
        fragment.bannerContainer.setVisibility(View.GONE);
        Log.d("inmobi banner", "gagal");
        super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
    }

    @Override
    public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
        fragment.bannerContainer.setVisibility(View.GONE);
        Log.d("inmobi banner", "gagal");
        super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
    }
}

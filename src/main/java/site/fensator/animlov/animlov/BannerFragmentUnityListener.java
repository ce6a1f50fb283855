/*
 * Handles Unity banner callbacks for BannerFragment. It shows the container and moves the loaded
 * ad view into it, and it hides the container again when the banner unloads or fails.
 */
package site.fensator.animlov.animlov;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;

class BannerFragmentUnityListener implements IUnityBannerListener {
    final BannerFragment fragment;

    BannerFragmentUnityListener(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        fragment.bannerContainer.setVisibility(View.VISIBLE);
        fragment.bannerView = view;

        // The ad view may still belong to another parent, and addView throws for a child that
        // already has one, so the view is detached first.
        if (fragment.bannerView.getParent() != null) {
            ((ViewGroup) fragment.bannerView.getParent()).removeView(fragment.bannerView);
        }

        fragment.bannerContainer.addView(view);
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
        fragment.bannerContainer.setVisibility(View.GONE);
    }

    /**
     * Show, click and hide events change nothing here; the unload and error callbacks below hide
     * the container instead.
     */
    @Override
    public void onUnityBannerShow(String placementId) {
    }

    @Override
    public void onUnityBannerClick(String placementId) {
    }

    @Override
    public void onUnityBannerHide(String placementId) {
    }

    @Override
    public void onUnityBannerError(String message) {
        fragment.bannerContainer.setVisibility(View.GONE);
    }
}

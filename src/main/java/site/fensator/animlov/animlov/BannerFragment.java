/*
 * Picks one of three banner ad networks for the screen that hosts this fragment and places the
 * banner in a container. onCreateView reads the host activity's simple class name and looks up a
 * per-screen key in the "animlovers" preferences. It then calls the matching loader. Any other
 * value, including the "startapp" default, leaves the container hidden. Every loader uses the
 * bannerContainer field, so onCreateView must assign it before any loader runs. The Unity, Appnext
 * and InMobi loaders pass this fragment to listener objects so that later callbacks can reach the
 * container and the banner fields.
 */
package site.fensator.animlov.animlov;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.unity3d.services.banners.UnityBanners;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerFragment extends Fragment {
    /**
     * Holds whichever banner is shown. onCreateView hides it first. The Appnext loader shows it at
     * once, and BannerFragmentUnityListener shows it when a Unity ad arrives.
     */
    RelativeLayout bannerContainer;
    /**
     * Assigned by BannerFragmentUnityListener to the view that Unity hands back, so that view can
     * be detached from an earlier parent before it is added here.
     */
    View bannerView;
    /**
     * Set only on the InMobi path and null otherwise. Keeping it in a field keeps the banner
     * referenced after loadInMobiBanner returns.
     */
    InMobiBanner inMobiBanner;

    /**
     * Unity puts nothing into the container until its listener receives onUnityBannerLoaded, so
     * the container stays GONE until then. The listener is registered before loadBanner is called,
     * so it is in place when the load result comes back.
     */
    private void loadUnityBanner() {
        bannerContainer.setVisibility(View.GONE);
        UnityBanners.setBannerListener(new BannerFragmentUnityListener(this));
        UnityBanners.loadBanner(getActivity(), "banner");
    }

    /**
     * Unlike the Unity and InMobi loaders, this one shows the container at once, before any ad has
     * loaded. The view is added to the container and its listener set before loadAd starts the
     * request.
     */
    private void loadAppnextBanner() {
        bannerContainer.setVisibility(View.VISIBLE);
        BaseBannerView bannerView = new BannerView(getActivity());
        bannerView.setPlacementId("YOUR_APPNEXT_PLACEMENT_ID");
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerContainer.addView(bannerView);
        bannerView.setBannerListener(new AppnextBannerListener(this));
        bannerView.loadAd(new BannerAdRequest());
    }

    /**
     * Builds a 320x50 banner that refreshes every 60 seconds and adds it to the container while
     * the container is still hidden. InMobiSdk.init must have run first, and every branch in
     * onCreateView calls it just before this method.
     */
    private void loadInMobiBanner() {
        bannerContainer.setVisibility(View.GONE);
        inMobiBanner = new InMobiBanner(getActivity(), 1541252643264L);
        inMobiBanner.setBannerSize(320, 50); // setting to 320x50 size
        inMobiBanner.setRefreshInterval(60); // setting rotation interval to 60 seconds
        bannerContainer.addView(inMobiBanner); // adding banner to the view
        inMobiBanner.setListener(new InMobiBannerListener(this));
        inMobiBanner.load();
    }

    /**
     * Inflates the layout, hides the container, and then chooses a banner from the preference
     * stored for the host screen. For example, if the host is DetailActivity and
     * "DetailActivity_ads" holds "appnext", loadAppnextBanner runs and the container becomes
     * visible. If the key is absent, the value is "startapp", which matches no branch, so the
     * container stays GONE. getActivity() is called throughout, which works because the fragment
     * is attached during onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.banner_fragment, viewGroup, false);
        bannerContainer = view.findViewById(R.id.banner_on_fragment);
        // The container starts hidden so that no empty space shows while an ad loads or when no
        // network is chosen.
        bannerContainer.setVisibility(View.GONE);

        // The switch keys on the simple class name. A renamed host activity therefore falls into
        // the default branch and reads the "OtherActivity_ads" setting.
        String activeeity = getActivity().getClass().getSimpleName();

        switch (activeeity) {
            case "MainActivity":
                SharedPreferences uiPrefs = getActivity().getSharedPreferences("animlovers", 0);
                String adIs = uiPrefs.getString("MainActivity_ads", "startapp");

                // Each InMobi branch builds the same consent object before calling InMobiSdk.init.
                // If put throws a JSONException, the exception is only printed, and init still
                // runs with whatever keys were added before the failure.
                if (adIs.equals("inmobi")) {
                    // Initialize the SDK to Load the ads
                    JSONObject consentObject = new JSONObject();

                    try {
                        consentObject.put("gdpr_consent_available", true);
                        // Provide 0 if GDPR is not applicable and 1 if applicable
                        consentObject.put("gdpr", "0");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    InMobiSdk.init(getActivity(), "YOUR_INMOBI_ACCOUNT_ID", consentObject);

                    loadInMobiBanner();
                } else if (adIs.equals("appnext")) {
                    loadAppnextBanner();
                } else if (adIs.equals("unity")) {
                    loadUnityBanner();
                } else {
                    // Covers the "startapp" default and any unknown value. The container was
                    // already set to GONE above, so this line only restates that state.
                    bannerContainer.setVisibility(View.GONE);
                }
                Log.d("bannerfragment", "activity=" + getActivity().getClass().getSimpleName() + " load=" + adIs);
                break;
            // Same steps as the MainActivity branch, except that the network name comes from the
            // "DetailActivity_ads" key.
            case "DetailActivity":
                SharedPreferences unPrefs = getActivity().getSharedPreferences("animlovers", 0);
                String uniAds = unPrefs.getString("DetailActivity_ads", "startapp");

                if (uniAds.equals("inmobi")) {
                    // Initialize the SDK to Load the ads
                    JSONObject consentObject = new JSONObject();

                    try {
                        consentObject.put("gdpr_consent_available", true);
                        // Provide 0 if GDPR is not applicable and 1 if applicable
                        consentObject.put("gdpr", "0");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    InMobiSdk.init(getActivity(), "YOUR_INMOBI_ACCOUNT_ID", consentObject);

                    loadInMobiBanner();
                } else if (uniAds.equals("appnext")) {
                    loadAppnextBanner();
                } else if (uniAds.equals("unity")) {
                    loadUnityBanner();
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
                Log.d("bannerfragment", "activeeity=" + getActivity().getClass().getSimpleName() + " load=" + uniAds);
                break;
            // Same steps as the MainActivity branch, reading "LainnyaActivity_ads".
            case "LainnyaActivity":
                SharedPreferences unaPrefs = getActivity().getSharedPreferences("animlovers", 0);
                String unaAds = unaPrefs.getString("LainnyaActivity_ads", "startapp");

                if (unaAds.equals("inmobi")) {
                    // Initialize the SDK to Load the ads
                    JSONObject consentObject = new JSONObject();

                    try {
                        consentObject.put("gdpr_consent_available", true);
                        // Provide 0 if GDPR is not applicable and 1 if applicable
                        consentObject.put("gdpr", "0");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    InMobiSdk.init(getActivity(), "YOUR_INMOBI_ACCOUNT_ID", consentObject);

                    loadInMobiBanner();
                } else if (unaAds.equals("appnext")) {
                    loadAppnextBanner();
                } else if (unaAds.equals("unity")) {
                    loadUnityBanner();
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
                Log.d("bannerfragment", "activity=" + getActivity().getClass().getSimpleName() + " load=" + unaAds);
                break;
            // Same steps as the MainActivity branch, reading "EpisodeActivity_ads".
            case "EpisodeActivity":
                SharedPreferences ueapPrefs = getActivity().getSharedPreferences("animlovers", 0);
                String ueapAds = ueapPrefs.getString("EpisodeActivity_ads", "startapp");

                if (ueapAds.equals("inmobi")) {
                    // Initialize the SDK to Load the ads
                    JSONObject consentObject = new JSONObject();

                    try {
                        consentObject.put("gdpr_consent_available", true);
                        // Provide 0 if GDPR is not applicable and 1 if applicable
                        consentObject.put("gdpr", "0");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    InMobiSdk.init(getActivity(), "YOUR_INMOBI_ACCOUNT_ID", consentObject);

                    loadInMobiBanner();
                } else if (ueapAds.equals("appnext")) {
                    loadAppnextBanner();
                } else if (ueapAds.equals("unity")) {
                    loadUnityBanner();
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
                Log.d("bannerfragment", "activity=" + getActivity().getClass().getSimpleName() + " load=" + ueapAds);
                break;
            // Matches a host whose simple name is exactly VideoPlay. Its setting is read from the
            // "VideoPlayActivity_ads" key.
            case "VideoPlay":
                SharedPreferences videoPlayActivityPrefs = getActivity().getSharedPreferences("animlovers", 0);
                String vAdsIs = videoPlayActivityPrefs.getString("VideoPlayActivity_ads", "startapp");

                if (vAdsIs.equals("inmobi")) {
                    // Initialize the SDK to Load the ads
                    JSONObject consentObject = new JSONObject();

                    try {
                        consentObject.put("gdpr_consent_available", true);
                        // Provide 0 if GDPR is not applicable and 1 if applicable
                        consentObject.put("gdpr", "0");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    InMobiSdk.init(getActivity(), "YOUR_INMOBI_ACCOUNT_ID", consentObject);

                    loadInMobiBanner();
                } else if (vAdsIs.equals("appnext")) {
                    loadAppnextBanner();
                } else if (vAdsIs.equals("unity")) {
                    loadUnityBanner();

                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
                Log.d("bannerfragment", "activity=" + getActivity().getClass().getSimpleName() + " load=" + vAdsIs);
                break;
            // Any host not named above, including a renamed activity, reads the shared
            // "OtherActivity_ads" key.
            default:
                SharedPreferences otherPrefs = getActivity().getSharedPreferences("animlovers", 0);
                String otherAdsIs = otherPrefs.getString("OtherActivity_ads", "startapp");

                if (otherAdsIs.equals("inmobi")) {
                    // Initialize the SDK to Load the ads
                    JSONObject consentObject = new JSONObject();

                    try {
                        consentObject.put("gdpr_consent_available", true);
                        // Provide 0 if GDPR is not applicable and 1 if applicable
                        consentObject.put("gdpr", "0");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    InMobiSdk.init(getActivity(), "YOUR_INMOBI_ACCOUNT_ID", consentObject);

                    loadInMobiBanner();
                } else if (otherAdsIs.equals("appnext")) {
                    loadAppnextBanner();
                } else if (otherAdsIs.equals("unity")) {
                    loadUnityBanner();
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
                Log.d("bannerfragment", "activity=" + getActivity().getClass().getSimpleName() + " load=" + otherAdsIs);
                break;
        }

        // The view is returned in every case. When no network is chosen, the container inside it
        // stays GONE.
        return view;
    }
}

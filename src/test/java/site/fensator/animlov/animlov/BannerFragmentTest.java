/*
 * Robolectric tests for how BannerFragment picks an ad network and shows or hides bannerContainer.
 * The network name comes from "OtherActivity_ads", written by hand here or stored from the
 * server's config through Splash for the real screens. That choice decides which banner view is
 * put into the container. The listeners make the container visible when an ad loads and GONE when
 * it fails or unloads. In this run every network ends hidden once the main looper has idled.
 */
package site.fensator.animlov.animlov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.appnext.banners.BannerView;
import com.inmobi.ads.InMobiBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerFragmentTest {

    /**
     * The network name is written before the fragment is added, so the fragment finds it when it
     * sets up. commitNow runs that setup synchronously, so the caller can inspect bannerContainer
     * at once.
     */
    static BannerFragment show(String network) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSharedPreferences("animlovers", 0).edit().putString("OtherActivity_ads", network).commit();
        BannerFragment banner = new BannerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        return banner;
    }

    /** Each screen loads the network its config names (Main: InMobi, Detail: Appnext); "no fill" leaves it hidden. */
    @Test
    public void eachScreenLoadsItsConfiguredNetwork() throws Exception {
        // Going through Splash stores the server's config first, and that config decides each
        // screen's network.
        Intent intent = Host.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BannerFragment banner = (BannerFragment) main.getSupportFragmentManager().findFragmentById(R.id.banner_layout);
        assertTrue(banner.bannerContainer.getChildAt(0) instanceof InMobiBanner);
        Intent detail = new Intent(main, DetailActivity.class).putExtra("title", "Blade of Dawn").putExtra("id_title", "1");
        DetailActivity title = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        BannerFragment detailBanner = (BannerFragment) title.getSupportFragmentManager().findFragmentById(R.id.banner_layout_detail);
        assertTrue(detailBanner.bannerContainer.getChildAt(0) instanceof BannerView);
        // 100 ms of idling lets both networks report their failure, which hides both containers.
        Host.idle(100);
        assertEquals(View.GONE, banner.bannerContainer.getVisibility());
        assertEquals(View.GONE, detailBanner.bannerContainer.getVisibility());
    }

    /** Appnext shows its view until its "no fill"; Unity and unknown names add nothing; all end hidden. */
    @Test
    public void otherNetworksEndHiddenOnNoFill() {
        BannerFragment appnext = show("appnext");
        assertEquals(View.VISIBLE, appnext.bannerContainer.getVisibility());
        assertTrue(appnext.bannerContainer.getChildAt(0) instanceof BannerView);
        BannerFragment unity = show("unity");
        BannerFragment none = show("startapp");
        // A single idle pass is enough for all three fragments to reach GONE.
        shadowOf(Looper.getMainLooper()).idle();
        for (BannerFragment banner : new BannerFragment[]{appnext, unity, none}) {
            assertEquals(View.GONE, banner.bannerContainer.getVisibility());
        }
        assertEquals(0, unity.bannerContainer.getChildCount());
        assertEquals(0, none.bannerContainer.getChildCount());
    }

    /** A loaded banner shows the container (a Unity view moves from its old parent); a failure or unload hides it. */
    @Test
    public void listenersShowOnLoadAndHideOnFailure() {
        // The listener methods are called directly, with null ad arguments, so the visibility
        // rules are checked without any network.
        BannerFragment banner = show("none");
        InMobiBannerListener inMobi = new InMobiBannerListener(banner);
        inMobi.onAdLoadSucceeded(null, null);
        assertEquals(View.VISIBLE, banner.bannerContainer.getVisibility());
        inMobi.onAdFetchFailed(null, null);
        assertEquals(View.GONE, banner.bannerContainer.getVisibility());

        // The ad view is given a parent first to check that onUnityBannerLoaded moves it into
        // bannerContainer, since addView refuses a view that still has a parent.
        View ad = new View(banner.getActivity());
        new FrameLayout(banner.getActivity()).addView(ad);
        BannerFragmentUnityListener unity = new BannerFragmentUnityListener(banner);
        unity.onUnityBannerLoaded("banner", ad);
        assertEquals(View.VISIBLE, banner.bannerContainer.getVisibility());
        assertSame(banner.bannerContainer, ad.getParent());
        unity.onUnityBannerUnloaded("banner");
        assertEquals(View.GONE, banner.bannerContainer.getVisibility());
    }
}

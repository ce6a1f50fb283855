/*
 * Launches MainActivity in Robolectric with the intent from Host.launch and checks, in one pass,
 * the three tabs and their fragments, the banner fragment, the Firebase Messaging topic operation
 * queued from the "allnotif" preference, and the double-back exit timing. The same intent then
 * starts a second activity after "allnotif" is set to "0", so both topic outcomes come from one
 * test.
 */
package site.fensator.animlov.animlov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import site.fensator.animlov.animlov.ui.BrowseFragment;
import site.fensator.animlov.animlov.ui.HistoryFragment;
import site.fensator.animlov.animlov.ui.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the comma-separated topic operations that Firebase Messaging keeps in its own
     * preferences; an empty string means nothing is queued, and the tests look only at the newest
     * entry at the end.
     */
    static String topicQueue() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "");
    }

    /** Three tabs in order, the banner, topic "semua" by "allnotif", and back twice within two seconds to leave. */
    @Test
    public void tabsBannerTopicAndDoubleBack() throws Exception {
        Intent intent = Host.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Home", "Browse", "History"};
        Class<?>[] kinds = {HomeFragment.class, BrowseFragment.class, HistoryFragment.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // getItem builds the fragment from the adapter directly, so the class is checked
            // without the pager having to show each page.
            assertEquals(kinds[i], ((MainActivity.TabPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.banner_layout) instanceof BannerFragment);
        // With "allnotif" not set to "0" the activity queues an "S!semua" entry; the last block
        // flips the preference and expects "U!semua" instead.
        assertTrue(topicQueue().endsWith(",S!semua"));

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so this second press only shows the toast again
        // and re-arms the timer, as the following assertFalse shows.
        Host.idle(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 1900 ms is inside the window opened by the previous press, so the third press finishes
        // the activity.
        Host.idle(1900);
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // commit writes synchronously, so the next activity already reads "0" during its setup.
        main.getSharedPreferences("animlovers", 0).edit().putString("allnotif", "0").commit();
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(topicQueue().endsWith(",U!semua"));
    }
}

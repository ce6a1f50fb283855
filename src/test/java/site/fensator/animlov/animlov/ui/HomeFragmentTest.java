/*
 * Checks the Home tab of MainActivity against the test server's feed. The feed holds four updates,
 * four most-viewed titles, two info rows and a three-page slider, and the tab shows an admin info
 * dialog and an update dialog and reloads on pull. dialogWith scans Robolectric's record of shown
 * dialogs for one still showing with a matching message, so INFO and UPDATE must equal the
 * server's texts. The version test changes the installed versionName before each launch.
 */
package site.fensator.animlov.animlov.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import site.fensator.animlov.animlov.DetailActivity;
import site.fensator.animlov.animlov.Host;
import site.fensator.animlov.animlov.MainActivity;
import site.fensator.animlov.animlov.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** The dialog on screen that shows this message, or null. */
    private static Dialog dialogWith(String message) {
        // The shown-dialog record keeps dismissed dialogs too, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && m.getText().toString().equals(message)) {
                return d;
            }
        }
        return null;
    }

    static final String INFO = "Welcome! New episodes arrive every week.", UPDATE = "Bug fixes and a faster player.";

    /**
     * Taps the row, checks that the title extra equals the row's visible title, and returns the
     * id_title extra.
     */
    static String tapAndOpenedId(MainActivity main, RecyclerView list, int row, int titleId) {
        TextView title = list.getChildAt(row).findViewById(titleId);
        list.getChildAt(row).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title.getText().toString(), detail.getStringExtra("title"));
        return detail.getStringExtra("id_title");
    }

    @Test
    public void homeShowsTheFeedOpensTitlesAndReloadsOnPull() throws Exception {
        MainActivity main = Host.launchMain();
        RecyclerView updates = main.findViewById(R.id.recycler_view_update);
        RecyclerView mostView = main.findViewById(R.id.recycler_view_mostview);
        RecyclerView info = main.findViewById(R.id.recycler_view_info);
        ViewPager slider = main.findViewById(R.id.simpleAdapterViewFlipper);
        // The wait covers both adapters and at least one laid-out update row, since the counts and
        // taps below need them.
        waitFor(() -> info.getAdapter() != null && slider.getAdapter() != null && updates.getChildCount() > 0);
        assertEquals(4, updates.getAdapter().getItemCount());
        assertEquals(4, mostView.getAdapter().getItemCount());
        assertEquals(2, info.getAdapter().getItemCount());
        assertEquals(3, slider.getAdapter().getCount());
        // The admin info and, the server being on 2.48 against the installed 2.47, the update offer.
        assertNotNull(dialogWith(INFO));
        // The update dialog comes only after the version check completes, so it is waited for,
        // unlike the info dialog.
        assertNotNull(waitFor(() -> dialogWith(UPDATE)));

        assertEquals("3", tapAndOpenedId(main, updates, 0, R.id.titleView));
        assertEquals("2", tapAndOpenedId(main, mostView, 0, R.id.titleViewMostview));
        slider.getChildAt(0).performClick();
        // The first slider page opens title 4.
        assertEquals("4", shadowOf(main).getNextStartedActivity().getStringExtra("id_title"));
        // The slider moves on to page 1 by itself.
        waitFor(() -> slider.getCurrentItem() == 1);

        int before = Host.server().fetches("/home");
        long threads = Host.volleyThreads();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container_home);
        Host.pull(swipe);
        // The wait needs both the single extra /home fetch and the refresh indicator turned off.
        waitFor(() -> Host.server().fetches("/home") == before + 1 && !swipe.isRefreshing());
        assertEquals(4, updates.getAdapter().getItemCount());
        assertEquals(threads, Host.volleyThreads());
    }

    @Test
    public void adminInfoShowsOncePerNewMessage() throws Exception {
        Host.launchMain();
        // The positive button records the message as seen, so the next launch skips it.
        Dialog first = waitFor(() -> dialogWith(INFO));
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.launchMain();
        assertNull(dialogWith(INFO));
        // The last message seen was an older one: the server's message is new again.
        RuntimeEnvironment.getApplication().getSharedPreferences("animlovers", 0).edit()
                .putString("info_message", "Server maintenance is finished.").commit();
        Host.launchMain();
        assertNotNull(dialogWith(INFO));
    }

    @Test
    public void updateOfferOnlyWhenTheServerIsNewer() throws Exception {
        // 2.48 equals the server's version, and 2.49 is newer than it.
        for (String installed : new String[]{"2.48", "2.49"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = installed;
            // Fetch counts are taken before each launch, so the waits below detect new requests
            // only.
            int versions = Host.server().fetches("/version"), xml = Host.server().fetches("/update.xml");
            Host.launchMain();
            waitFor(() -> Host.server().fetches("/version") > versions);
            // Only a different version reads the update XML; its 2.48 is not newer than 2.49.
            if (installed.equals("2.49")) {
                waitFor(() -> Host.server().fetches("/update.xml") > xml);
            }
            // The idle gives any late update dialog time to appear before asserting that there is
            // none.
            Host.idle(500);
            assertNull(dialogWith(UPDATE));
        }
    }
}

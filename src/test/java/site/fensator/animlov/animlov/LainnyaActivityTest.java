/*
 * Drives both "more" links on the home screen. For each link it starts LainnyaActivity from the
 * intent MainActivity sent and checks the toolbar title, the first row and the detail intent that
 * row sends. It then checks that a pull makes exactly one more /home fetch, and that Up closes the
 * screen.
 */
package site.fensator.animlov.animlov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.fensator.animlov.animlov.Host;

@RunWith(RobolectricTestRunner.class)
public class LainnyaActivityTest {
    @Test
    public void moreLinksOpenTheFullFeedsThatReloadOnPullAndCloseOnBack() throws Exception {
        MainActivity main = Host.launchMain();
        RecyclerView home = main.findViewById(R.id.recycler_view_update);
        // Waiting for the adapter makes sure home has loaded before its links are clicked.
        waitFor(() -> home.getAdapter() != null);
        // link, title, row title view, first title (newest update / most viewed), its id
        Object[][] links = {{R.id.lainnyaupdate, "Update Lainnya", R.id.titleView, "Comet Club", "3"},
                {R.id.lainnyamostview, "Terlaris Lainnya", R.id.titleViewMostview, "Harbor Lights", "2"}};
        for (Object[] link : links) {
            main.findViewById((int) link[0]).performClick();
            LainnyaActivity more = Robolectric.buildActivity(LainnyaActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            RecyclerView list = more.findViewById(R.id.recycler_view_lainnya);
            // The whole feed: every title but the adult one, where home shows four.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
            Toolbar bar = more.findViewById(R.id.toolbar_lainnya);
            assertEquals(link[1], bar.getTitle());
            assertEquals(link[3], ((TextView) list.getChildAt(0).findViewById((int) link[2])).getText());
            list.getChildAt(0).performClick();
            Intent detail = shadowOf(more).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(link[4], detail.getStringExtra("id_title"));

            // Counting /home fetches before and after the pull shows the refresh really went to
            // the server. The second pass of the loop starts from the count the first pass left.
            int before = Host.server().fetches("/home");
            Host.pull(more.swipeRefresh);
            waitFor(() -> Host.server().fetches("/home") == before + 1 && !more.swipeRefresh.isRefreshing());
            assertEquals(6, list.getAdapter().getItemCount());

            ArrayList<View> up = new ArrayList<>();
            // The Up arrow has no id of its own, so it is found through the toolbar's navigation
            // content description.
            bar.findViewsWithText(up, bar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            up.get(0).performClick();
            assertTrue(more.isFinishing());
        }
    }
}

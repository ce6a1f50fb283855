/*
 * Tests EpisodeActivity's full episode grid, loaded from the local server after
 * DetailActivityTest.prefs has stored the config. It checks the grid size and toolbar title for a
 * title id, and that a refresh keeps the count at 48 instead of adding rows. It also checks that
 * Up closes the screen and that an unknown id leaves the list empty.
 */
package site.fensator.animlov.animlov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EpisodeActivityTest {

    static EpisodeActivity open(String idTitle) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeActivity.class).putExtra("id_title", idTitle);
        EpisodeActivity a = Robolectric.buildActivity(EpisodeActivity.class, intent).setup().get();
        // Only the spinner is waited on, so even a failed load has to stop it, or open would time
        // out.
        waitFor(() -> !a.swipeRefresh.isRefreshing());
        return a;
    }

    @Test
    public void episodeGrid() throws Exception {
        DetailActivityTest.prefs();
        EpisodeActivity a = open("5");
        assertEquals(48, a.episodeRecycler.getAdapter().getItemCount());
        assertEquals("Iron Circuit", a.toolbar.getTitle().toString());
        a.onRefresh();
        waitFor(() -> !a.swipeRefresh.isRefreshing());
        assertEquals(48, a.episodeRecycler.getAdapter().getItemCount());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedLoadStopsSpinner() throws Exception {
        DetailActivityTest.prefs();
        EpisodeActivity a = open("99");
        assertEquals(0, a.episodes.size());
    }
}

/*
 * Exercises the Browse tab of MainActivity: the go-to-top button, the genre spinner and search
 * filters, opening a title, and the reset on pull. It also checks that the grid layout and the
 * adult-title setting survive a fresh launch. openBrowse selects the second tab and waits until
 * the adapter holds the expected count and the toolbar spinner exists, because callers use both
 * straight away.
 */
package site.fensator.animlov.animlov.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.fensator.animlov.animlov.DetailActivity;
import site.fensator.animlov.animlov.Host;
import site.fensator.animlov.animlov.MainActivity;
import site.fensator.animlov.animlov.R;

@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentTest {
    /**
     * titles is the expected adapter count: 6 normally, 7 once the adult switch is on.
     */
    static RecyclerView openBrowse(MainActivity main, int titles) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        RecyclerView list = main.findViewById(R.id.recycler_view_browse);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == titles && main.findViewById(R.id.miSpinner) != null);
        return list;
    }

    static String title(RecyclerView list, int row) {
        // getChildAt uses the laid-out child index, not the adapter position, so it is valid only
        // for rows currently on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.titleViewBrows)).getText().toString();
    }

    @Test
    public void browseScrollsFiltersOpensATitleAndResetsOnPull() throws Exception {
        MainActivity main = Host.launchMain();
        RecyclerView list = openBrowse(main, 6);
        View top = main.findViewById(R.id.gotop);
        // A scroll of 20 pixels keeps the button hidden, while a further 300 shows it.
        list.scrollBy(0, 20);
        assertEquals(View.GONE, top.getVisibility());
        list.scrollBy(0, 300);
        assertEquals(View.VISIBLE, top.getVisibility());
        // The tap scrolls back to the first row and hides the button again.
        top.performClick();
        Host.idle(100);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));

        Spinner genre = main.findViewById(R.id.miSpinner);
        assertEquals("Action", genre.getItemAtPosition(1));
        genre.setSelection(1);
        // Two of the six titles carry the Action genre.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        SearchView search = main.findViewById(R.id.action_search);
        // The query is in upper case to show that matching ignores case, and false sets the text
        // without submitting it.
        search.setQuery("IRON", false);
        // The wait covers the child count too, so getChildAt(0) is the single matching row.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Iron Circuit", title(list, 0));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Iron Circuit", detail.getStringExtra("title"));
        assertEquals("5", detail.getStringExtra("id_title"));
        // A tap on a row whose position is being worked out again is ignored.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        int before = Host.server().fetches("/browse");
        Host.pull(main.findViewById(R.id.swipe_container));
        // The pull refetches /browse exactly once and brings back all six titles.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && Host.server().fetches("/browse") == before + 1);
        // The refresh also resets the genre spinner to its first entry and clears the search text.
        assertEquals(0, genre.getSelectedItemPosition());
        assertEquals("", search.getQuery().toString());
    }

    @Test
    public void gridIsRememberedAndAdultTitlesFollowTheSwitch() throws Exception {
        MainActivity main = Host.launchMain();
        RecyclerView list = openBrowse(main, 6);
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
        ((Toolbar) main.findViewById(R.id.toolbar_browser)).getMenu().performIdentifierAction(R.id.action_list_to_grid, 0);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The adult switch of the settings screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("animlovers", 0).edit().putString("hrdku87", "1").commit();
        // A new launch reads back both the grid choice and the switch, so seven titles load in a
        // grid.
        RecyclerView next = openBrowse(Host.launchMain(), 7);
        assertEquals(3, ((GridLayoutManager) next.getLayoutManager()).getSpanCount());
        next.scrollToPosition(6);
        // Row 6 may not be laid out until the scroll is done, so its view is awaited.
        View adult = waitFor(() -> next.getLayoutManager().findViewByPosition(6));
        assertEquals("Midnight Bath House", ((TextView) adult.findViewById(R.id.titleViewBrows)).getText().toString());
    }
}

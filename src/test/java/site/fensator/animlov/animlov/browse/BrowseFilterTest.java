/*
 * Checks the filter of BrowseAdapter on three fixed titles under Robolectric. A query has the form
 * title###genre-or-status and is run through the adapter's Filter. The titles left in
 * filteredItems are then compared as one bracketed string.
 */
package site.fensator.animlov.animlov.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.fensator.animlov.animlov.Host;

@RunWith(RobolectricTestRunner.class)
public class BrowseFilterTest {
    @Test
    public void matchesTitleThenGenreOrStatusIgnoringCase() throws Exception {
        List<AnimeItem> items = Arrays.asList(
                new AnimeItem("Blade of Dawn", "", "1", "Action, Fantasy", "Ongoing", "12"),
                new AnimeItem("Harbor Lights", "", "2", "Drama", "Completed", "24"),
                new AnimeItem("Iron Circuit", "", "5", "Action, Sci-Fi", "Completed", "48"));
        BrowseAdapter adapter = new BrowseAdapter(RuntimeEnvironment.getApplication(), items, null);
        assertEquals("[Harbor Lights]", titles(adapter, "hARBor"));
        // The title part before ### is empty, so only the genre text counts, and "Action" is found
        // inside both comma-separated genre lists.
        assertEquals("[Blade of Dawn, Iron Circuit]", titles(adapter, "###Action"));
        assertEquals("[Harbor Lights, Iron Circuit]", titles(adapter, "###Completed"));
        assertEquals("[Iron Circuit]", titles(adapter, "iron###Action"));
        assertEquals("[]", titles(adapter, "blade###Completed"));
        // A genre part left empty matches every genre.
        assertEquals("[Iron Circuit]", titles(adapter, "iron###"));
        // An empty query (genre "All") shows the whole list again.
        titles(adapter, "");
        // assertSame needs the very same list instance, so an equal copy would fail.
        assertSame(items, adapter.filteredItems);
    }

    static String titles(BrowseAdapter adapter, String query) throws Exception {
        // A one-element array lets the listener lambda set the flag, since a captured local must
        // stay effectively final.
        boolean[] published = {false};
        adapter.getFilter().filter(query, count -> published[0] = true);
        // Filtering publishes its result off the test thread, so this waits until the listener has
        // fired before filteredItems is read.
        Host.waitFor(() -> published[0]);
        List<String> titles = new ArrayList<>();
        for (AnimeItem item : adapter.filteredItems) {
            titles.add(item.getTitle());
        }
        return titles.toString();
    }
}

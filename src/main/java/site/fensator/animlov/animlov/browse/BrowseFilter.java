/*
 * Filters BrowseAdapter's items by a lowercased query and hands the result back to the adapter.
 * performFiltering builds the result list, and publishResults makes it the adapter's filteredItems
 * and refreshes the rows.
 */
package site.fensator.animlov.animlov.browse;

import android.util.Log;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class BrowseFilter extends Filter {
    final BrowseAdapter adapter;

    BrowseFilter(BrowseAdapter browseAdapter) {
        this.adapter = browseAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        String tag = "adapter";
        int size = this.adapter.items.size();
        // A null constraint would throw here, so callers pass at least an empty string.
        String query = charSequence.toString();
        String lowerCase = query.toLowerCase();
        // An empty query returns the items list object itself, so filteredItems and items become
        // the same list again.
        if (lowerCase.isEmpty()) {
            filterResults.count = this.adapter.items.size();
            filterResults.values = this.adapter.items;
        } else {
            ArrayList arrayList = new ArrayList();
            for (AnimeItem animeItem : this.adapter.items) {
                // A query of the form "title###genreOrStatus" filters on both parts
                if (lowerCase.contains("###")) {
                    // For example, "naruto###action" keeps items whose title contains "naruto" and
                    // whose genre or status contains "action". An empty title or genre part matches
                    // every item on that part.
                    String[] split = lowerCase.toLowerCase().split("###", -1);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("query split ");
                    sb2.append(split[0]);
                    sb2.append(" dan ");
                    sb2.append(split[1]);
                    Log.d(tag, sb2.toString());
                    // Only split[0] and split[1] are used. With the -1 limit, "naruto###" still
                    // yields an empty split[1], "###" alone matches every item, and "a###b###c"
                    // ignores "c".
                    if (animeItem.getTitle().toLowerCase().contains(split[0]) && (animeItem.getGenre().toLowerCase().contains(split[1]) || animeItem.getStatus().toLowerCase().contains(split[1]))) {
                        arrayList.add(animeItem);
                    }
                } else if (animeItem.getTitle().toLowerCase().contains(lowerCase)) {
                    arrayList.add(animeItem);
                }
            }
            // Logs the full size and the filtered size under the tags "filter" and "filterlist".
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(size);
            Log.d("filter", sb3.toString());
            StringBuilder sb4 = new StringBuilder();
            sb4.append("");
            sb4.append(arrayList.size());
            Log.d("filterlist", sb4.toString());
            filterResults.count = arrayList.size();
            filterResults.values = arrayList;
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // performFiltering always sets a list. With no list in the results, the shown list is
        // cleared instead, which also empties items while the two are the same object.
        if (filterResults.values != null) {
            this.adapter.filteredItems = (List) filterResults.values;
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.adapter.filteredItems.clear();
        this.adapter.notifyDataSetChanged();
    }
}

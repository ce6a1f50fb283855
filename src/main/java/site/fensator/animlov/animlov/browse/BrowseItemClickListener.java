package site.fensator.animlov.animlov.browse;

import android.view.View;

class BrowseItemClickListener implements View.OnClickListener {
    final BrowseAdapter.BrowseViewHolder holder;
    final BrowseAdapter adapter;

    BrowseItemClickListener(BrowseAdapter.BrowseViewHolder browseViewHolder, BrowseAdapter browseAdapter) {
        this.holder = browseViewHolder;
        this.adapter = browseAdapter;
    }

    @Override
    public void onClick(View view) {
        // Looks the item up in filteredItems at click time, so it reports the row shown under the
        // current filter.
        this.adapter.listener.onItemClick(this.adapter.filteredItems.get(this.holder.getAdapterPosition()));
    }
}

package site.fensator.animlov.animlov.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
        // current filter. NO_POSITION means the row is being laid out again, and the click is
        // ignored.
        int position = this.holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            this.adapter.listener.onItemClick(this.adapter.filteredItems.get(position));
        }
    }
}

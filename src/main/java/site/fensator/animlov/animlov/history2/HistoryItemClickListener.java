/*
 * Opens DetailActivity for the tapped history row, passing its id and title as extras.
 */
package site.fensator.animlov.animlov.history2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import site.fensator.animlov.animlov.DetailActivity;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter.HistoryViewHolder holder;
    final HistoryAdapter adapter;

    HistoryItemClickListener(HistoryAdapter.HistoryViewHolder holder, HistoryAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time. NO_POSITION means the row is no longer bound to an
        // item, so the tap is ignored.
        int getPosition = holder.getAdapterPosition();
        if (getPosition != RecyclerView.NO_POSITION) {
            Intent detailIntent = new Intent(adapter.context, DetailActivity.class);
            detailIntent.putExtra("id_title", adapter.items.get(getPosition).getIdTitle());
            detailIntent.putExtra("title", adapter.items.get(getPosition).getTitle());
            // Lets startActivity work when the adapter's context is not an Activity.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(detailIntent);
        }
    }
}

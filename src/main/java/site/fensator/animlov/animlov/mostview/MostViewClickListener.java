/*
 * Opens DetailActivity for the tapped most-viewed row, passing its title and id plus an "act"
 * extra fixed to "MainActivity".
 */
package site.fensator.animlov.animlov.mostview;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import site.fensator.animlov.animlov.DetailActivity;

class MostViewClickListener implements View.OnClickListener {
    final MostViewAdapter.MostViewHolder holder;
    final MostViewAdapter adapter;

    MostViewClickListener(MostViewAdapter.MostViewHolder holder, MostViewAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Read at click time so rows shifted after binding still open the right title. NO_POSITION
        // ignores taps on rows no longer tied to an item.
        final int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            Intent detailIntent = new Intent(adapter.context, DetailActivity.class);
            detailIntent.putExtra("title", adapter.items.get(position).getTitle());
            detailIntent.putExtra("id_title", adapter.items.get(position).getIdTitle());
            detailIntent.putExtra("act", "MainActivity");
            // Lets startActivity succeed from a context that is not an Activity.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(detailIntent);
        }
    }
}

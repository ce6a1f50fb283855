/*
 * Opens DetailActivity for a tapped update row. It copies that item's id, episode, title, poster
 * and video URL, plus two fixed values, into the intent extras. The position is read from the
 * holder at click time, so it follows rows that have moved.
 */
package site.fensator.animlov.animlov.update;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import site.fensator.animlov.animlov.DetailActivity;

class UpdateClickListener implements View.OnClickListener {
    final UpdateAdapter.UpdateViewHolder holder;
    final UpdateAdapter adapter;

    UpdateClickListener(UpdateAdapter.UpdateViewHolder holder, UpdateAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final int pos = holder.getAdapterPosition();
        // getAdapterPosition returns NO_POSITION while a row is being removed or the data is
        // reloading, for example right after clearItems. The click is then ignored instead of
        // indexing the list with -1.
        if (pos != RecyclerView.NO_POSITION)
        {
            Intent detail_inbox = new Intent(adapter.context, DetailActivity.class);
            detail_inbox.putExtra("id_title", adapter.updates.get(pos).getIdTitle())
                    .putExtra("episode", adapter.updates.get(pos).getEpisode())
                    .putExtra("title", adapter.updates.get(pos).getTitle())
                    .putExtra("idposter", adapter.updates.get(pos).getPoster())
                    .putExtra("video_url", adapter.updates.get(pos).getVideoUrl())
                    .putExtra("idsecond", "0")
                    .putExtra("act", "MainActivity.class")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(detail_inbox);
        }
    }
}

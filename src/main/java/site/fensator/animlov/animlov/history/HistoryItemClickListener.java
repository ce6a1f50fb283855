package site.fensator.animlov.animlov.history;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import site.fensator.animlov.animlov.VideoPlayer.VideoPlay;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter.HistoryViewHolder holder;
    final HistoryAdapter adapter;

    HistoryItemClickListener(HistoryAdapter.HistoryViewHolder historyViewHolder, HistoryAdapter historyAdapter) {
        this.holder = historyViewHolder;
        this.adapter = historyAdapter;
    }

    @Override
    public void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // NO_POSITION is returned while the row is being removed or not yet laid out. A click at
        // that moment does nothing.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            Intent intent = new Intent(this.adapter.context, VideoPlay.class);
            intent.putExtra("id_title", this.adapter.items.get(adapterPosition).getIdTitle());
            intent.putExtra("title", this.adapter.items.get(adapterPosition).getTitle());
            intent.putExtra("idposter", this.adapter.items.get(adapterPosition).getPoster());
            intent.putExtra("episode", this.adapter.items.get(adapterPosition).getEpisode());
            // The stored duration goes out under "idsecond", the same key the stream dialogs set
            // to "0".
            intent.putExtra("idsecond", this.adapter.items.get(adapterPosition).getDuration());
            // NEW_TASK is needed because the adapter context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.adapter.context.startActivity(intent);
        }
    }
}

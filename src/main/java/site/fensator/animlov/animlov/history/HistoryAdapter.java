/*
 * Lists watch-history entries, each row showing the poster, "Episode N" and the stored duration as
 * HH:mm:ss. Rows are bound straight from items, which is the caller's list. Each holder registers
 * a HistoryItemClickListener on its row, which reopens VideoPlay and passes the stored duration as
 * idsecond.
 */
package site.fensator.animlov.animlov.history;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;

import java.text.DecimalFormat;
import java.util.List;

import site.fensator.animlov.animlov.Listener.OnItemClickListener;
import site.fensator.animlov.animlov.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private Handler handler = new Handler();
    List<HistoryItem> items;
    Context context;


    public HistoryAdapter(Context context, List<HistoryItem> list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder historyViewHolder, int i) {
        HistoryItem historyItem = this.items.get(i);
        // CenterCrop then RoundedCorners(16) fit the poster to its view and round its corners by
        // 16 pixels.
        RequestOptions options = new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
        Glide.with(this.context).load(historyItem.getPoster()).apply(options).into(historyViewHolder.poster);
        // The duration must be a decimal string that fits in an int, or parseInt throws; "3725000"
        // shows as "01:02:05".
        historyViewHolder.time.setText(formatDuration(Integer.parseInt(historyItem.getDuration())));
        TextView textView = historyViewHolder.episode;
        StringBuilder sb = new StringBuilder();
        sb.append("Episode ");
        sb.append(historyItem.getEpisode());
        textView.setText(sb.toString());
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_history_detail_recycle, viewGroup, false));
    }

    // Formats milliseconds as HH:mm:ss
    public static String formatDuration(long millis) {
        // Example: 90061000 ms is 90061 seconds, or 1501 total minutes, which gives 25 hours, 1
        // minute and 1 second, shown as "25:01:01". Hours are not wrapped at 24.
        long totalMinutes = (millis / 1000) / 60;
        long minutes = totalMinutes % 60;
        StringBuilder sb = new StringBuilder();
        // The "00" pattern pads to two digits but never truncates, so 100 hours prints as "100".
        sb.append(new DecimalFormat("00").format(totalMinutes / 60));
        sb.append(":");
        sb.append(new DecimalFormat("00").format(minutes));
        sb.append(":");
        sb.append(new DecimalFormat("00").format((millis / 1000) % 60));
        return sb.toString();
    }

    /**
     * Since items is the caller's list, this also empties it for the caller.
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener listener;
        private ImageView poster;
        private TextView episode;
        private TextView time;

        public HistoryViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.posterhistorydetView);
            this.episode = (TextView) view.findViewById(R.id.episodehistorydetView);
            this.time = (TextView) view.findViewById(R.id.timehistorydetView);
            view.setOnClickListener(new HistoryItemClickListener(this, HistoryAdapter.this));
        }


        @Override
        public void onClick(View view) {
            this.listener.onItemClick(view, getPosition());
        }
    }
}

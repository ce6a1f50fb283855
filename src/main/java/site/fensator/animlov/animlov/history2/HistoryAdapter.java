/*
 * Shows watch-history entries in a RecyclerView, each row with a rounded poster, title, formatted
 * time and episode number. A tap on a row goes to HistoryItemClickListener, which opens the detail
 * screen. A tap on the trash icon goes to HistoryDeleteClickListener, which drops the row from
 * items at once and shows a snackbar. Undo calls restoreItem, while a dismissal without undo makes
 * HistoryUndoCallback call deleteFromDatabase. The list and the selectedItem/selectedPosition pair
 * are package-visible state that these listeners read and write directly.
 */
package site.fensator.animlov.animlov.history2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.List;

import site.fensator.animlov.animlov.Listener.OnItemClickListener;
import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.database.DatabaseHelper;
import site.fensator.animlov.animlov.history.HistoryItem;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    Context context;
    /**
     * Held by reference, so clearItems and the listeners' removals change the caller's list too.
     */
    List<HistoryItem> items;
    RecyclerView recyclerView;
    /**
     * Written by the delete listener and read by the snackbar's undo action, so undo restores
     * whichever entry was removed last.
     */
    HistoryItem selectedItem;
    int selectedPosition;

    public HistoryAdapter(Context c, List<HistoryItem> items, RecyclerView recyclerView){
        this.items = items;
        this.context = c;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_recycle, parent, false);
        return new HistoryViewHolder(view);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener itemClickListener;
        private ImageView posterView;
        private TextView titleView, timeView, episodeView;
        private ImageView trashView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            posterView = (ImageView) itemView.findViewById(R.id.posterhistoryView);
            titleView = (TextView) itemView.findViewById(R.id.titlehistoryView) ;
            episodeView = (TextView) itemView.findViewById(R.id.episodehistoryView);
            timeView = (TextView) itemView.findViewById(R.id.timehistoryView);
            trashView = (ImageView) itemView.findViewById(R.id.ImageViewTrash);

            itemView.setOnClickListener(new HistoryItemClickListener(this, HistoryAdapter.this));

        }

        @Override
        public void onClick(View v) {
            this.itemClickListener.onItemClick(v, getPosition());
        }
    }


    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryItem historyItem = items.get(position);

        // Center-crop runs before the 16-pixel corner rounding, so the corners are cut from the
        // cropped image.
        RequestOptions galery = new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
        Glide.with(context).load(historyItem.getPoster()).apply(galery).into(holder.posterView);

        holder.titleView.setText(historyItem.getTitle());

        // Integer.parseInt throws NumberFormatException if the stored duration is not a plain
        // integer string, and that exception fails the bind.
        int seconds = Integer.parseInt(historyItem.getDuration());

        holder.timeView.setText(formatDuration(seconds));

        holder.episodeView.setText("Episode " + historyItem.getEpisode());

        // A fresh listener is attached on every bind, carrying this item and the position it had
        // at bind time.
        holder.trashView.setOnClickListener(new HistoryDeleteClickListener(this, historyItem, position));
    }

    // Formats a duration given in milliseconds as HH:mm:ss
    public static String formatDuration(long durationMilliseconds) {
        // Integer division drops the sub-second part. For example, 3723456 gives 3723 s, which
        // formats as 01:02:03. Hours are not wrapped, so 100 hours print as 100.
        long durationInSeconds = durationMilliseconds / 1000L;
        long seconds = durationInSeconds % 60L;
        long minutes = (durationInSeconds / 60L) % 60L;
        long hours = (durationInSeconds / 3600L);
        return new DecimalFormat("00").format(hours) + ":" + new DecimalFormat("00").format(minutes) + ":" + new DecimalFormat("00").format(seconds);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    final void restoreItem(HistoryItem item, int position, View v){
        items.add(position, item);
        // Insertion is announced before scrolling so the scroll target exists. The range change
        // then rebinds the rows after it, whose delete listeners hold positions from their last
        // bind.
        notifyItemInserted(position);
        recyclerView.scrollToPosition(position);
        notifyItemRangeChanged(position, items.size());
    }

    void deleteFromDatabase(String idtitle){
        // Each call opens its own helper and writable connection and closes it afterwards. The id
        // is bound as an SQL argument, and every row of video with that idtitle is removed.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM video WHERE idtitle=?", new Object[]{idtitle});
        sqLiteDatabase.close();
    }
}

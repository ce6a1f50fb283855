/*
 * Shows AnimeItem rows in a RecyclerView and filters them by title, genre or status. The full list
 * lives in items and the shown list in filteredItems. Both start as the same object, and
 * BrowseFilter swaps filteredItems for a new list on each non-empty query. A row click reaches the
 * constructor's listener with the item taken from filteredItems.
 */
package site.fensator.animlov.animlov.browse;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;

import java.util.List;

import site.fensator.animlov.animlov.R;

public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.BrowseViewHolder> implements Filterable {
    private String browslist;
    private Context context;
    List<AnimeItem> items;
    List<AnimeItem> filteredItems;
    BrowseItemListener listener;

    public interface BrowseItemListener {
        void onItemClick(AnimeItem animeItem);
    }

    /**
     * The caller's list is stored as given, so clear() empties it for the caller as well.
     */
    public BrowseAdapter(Context context, List<AnimeItem> list, BrowseItemListener browseItemListener) {
        this.items = list;
        this.filteredItems = list;
        this.context = context;
        this.listener = browseItemListener;
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new filter. It reads items off the UI thread and publishes the result
        // to filteredItems on the UI thread.
        return new BrowseFilter(this);
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public BrowseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // The layout is chosen per new holder from the "browslist" preference, which defaults to
        // "list". Holders made earlier keep their old layout after the setting changes.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("animlovers", 0);
        this.browslist = sharedPreferences.getString("browslist", "list");
        if (this.browslist.equals("list")) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_browse_recycle01, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_browse_recycle, viewGroup, false);
        }
        return new BrowseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrowseViewHolder browseViewHolder, int i) {
        AnimeItem animeItem = this.filteredItems.get(i);
        // CenterCrop fills the poster view first, then RoundedCorners(16) rounds the cropped image
        // by 16 pixels; a 0.1 size thumbnail shows while the full image loads.
        RequestOptions options = new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
        Glide.with(this.context).load(animeItem.getPoster()).thumbnail(0.1f).apply(options).into(browseViewHolder.poster);
        browseViewHolder.status.setText(animeItem.getStatus());
        browseViewHolder.title.setText(animeItem.getTitle());
        browseViewHolder.maxEpisode.setText(animeItem.getMaxEpisode());
        StringBuilder sb = new StringBuilder();
        sb.append("Genre : ");
        sb.append(animeItem.getGenre());
        browseViewHolder.genre.setText(sb.toString());
    }

    /**
     * Empties both lists, which is the same list twice while no filter is active. It then points
     * filteredItems back at items, so the next filter starts from the emptied full list.
     */
    public void clear() {
        this.filteredItems.clear();
        this.items.clear();
        this.filteredItems = this.items;
        notifyDataSetChanged();
    }

    class BrowseViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private TextView title;
        private TextView status;
        private TextView maxEpisode;
        private TextView genre;

        BrowseViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.posterViewBrows);
            this.title = (TextView) view.findViewById(R.id.titleViewBrows);
            this.status = (TextView) view.findViewById(R.id.statusText);
            this.maxEpisode = (TextView) view.findViewById(R.id.maxepisode);
            this.genre = (TextView) view.findViewById(R.id.genreTextAll);
            // Each holder gets its own BrowseItemClickListener, which resolves the clicked item by
            // adapter position at click time.
            view.setOnClickListener(new BrowseItemClickListener(this, BrowseAdapter.this));
        }

    }
}

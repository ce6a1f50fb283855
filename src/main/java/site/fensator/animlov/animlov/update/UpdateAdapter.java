/*
 * Shows a RecyclerView list of UpdateItem entries, each row with a Glide-loaded poster, a title, a
 * status and an episode label. onCreateViewHolder inflates a row, and its UpdateViewHolder
 * attaches an UpdateClickListener that opens the detail screen for the tapped item. That listener
 * reads the package-visible updates and context fields. The list is the caller's own, kept by
 * reference, so clearItems empties it for the caller as well.
 */
package site.fensator.animlov.animlov.update;

import android.content.Context;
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

import java.util.List;

import site.fensator.animlov.animlov.Listener.OnItemClickListener;
import site.fensator.animlov.animlov.R;

public class UpdateAdapter extends RecyclerView.Adapter<UpdateAdapter.UpdateViewHolder>{

    List<UpdateItem> updates;
    Context context;

    public UpdateAdapter(Context context,List<UpdateItem> updateItems)
    {
        this.updates = updateItems;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return updates.size();
    }

    @Override
    public void onBindViewHolder(UpdateViewHolder holder, int position) {
        final UpdateItem item = updates.get(position);
        // Every bound row builds the same options: center-crop the poster to the view, then round
        // its corners with a 16-pixel radius.
        RequestOptions updateoptions = new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
        Glide.with(context).load(item.getPoster())
                .apply(updateoptions).into(holder.poster);
        holder.title.setText(item.getTitle());
        holder.status.setText(item.getStatus());
        // The episode is a string, so a value of "12" shows as "Episode 12".
        holder.episode.setText("Episode " + item.getEpisode());
    }

    @Override
    public UpdateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_update_recycle,parent,false);

        return new UpdateViewHolder(view);
    }

    /**
     * notifyDataSetChanged must follow the clear so the view drops every row for the now-empty
     * list.
     */
    public void clearItems() {
        updates.clear();
        notifyDataSetChanged();
    }

    public class UpdateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ImageView poster;
        private TextView title;
        private TextView status;
        private TextView episode;
        private OnItemClickListener listener;

        public UpdateViewHolder(View updateView) {
            super(updateView);

            poster = (ImageView)updateView.findViewById(R.id.posterView);
            title = (TextView) updateView.findViewById(R.id.titleView);
            status = (TextView) updateView.findViewById(R.id.statusTextUpdate);
            episode = (TextView) updateView.findViewById(R.id.EpisodeUpdate);

            updateView.setOnClickListener(new UpdateClickListener(this, UpdateAdapter.this));
        }

        @Override
        public void onClick(View view) {
            this.listener.onItemClick(view,getPosition());
        }
    }
}

/*
 * Fills a RecyclerView with most-viewed titles, showing each one's rounded poster, title, view
 * count and status. Each holder registers a MostViewClickListener once at creation. That listener
 * opens the detail screen for whatever row the holder shows when it is tapped. The item list is
 * held by reference and can be emptied with clearItems.
 */
package site.fensator.animlov.animlov.mostview;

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

public class MostViewAdapter extends RecyclerView.Adapter<MostViewAdapter.MostViewHolder> {
    List<MostViewItem> items;
    Context context;

    public MostViewAdapter(Context c, List<MostViewItem> items){
        this.items = items;
        this.context = c;
    }

    public class MostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener itemClickListener;
        private ImageView posterView;
        private TextView titleView, maxViewView, statusView;

        public MostViewHolder(View itemView){
            super(itemView);

            posterView = (ImageView) itemView.findViewById(R.id.posterViewMostview);
            titleView = (TextView) itemView.findViewById(R.id.titleViewMostview);
            maxViewView = (TextView) itemView.findViewById(R.id.textView4maxview);
            statusView = (TextView) itemView.findViewById(R.id.statusTextmost);

            // Registered once per holder rather than per bind, since the listener looks up the
            // position itself at click time.
            itemView.setOnClickListener(new MostViewClickListener(this, MostViewAdapter.this));
        }

        @Override
        public void onClick(View v) {
            this.itemClickListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MostViewHolder holder, int position) {
        MostViewItem MostViewItem = items.get(position);

        // Cropping happens before rounding, so the 16-pixel corners are cut from the final poster
        // shape.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});

        Glide.with(context)
                .load(MostViewItem.getPoster())
                .apply(requestOptions)
                .into(holder.posterView);

        holder.titleView.setText(MostViewItem.getTitle());

        // The count string is shown as given, padded by spaces. For example, "1200" displays as "
        // 1200view ".
        holder.maxViewView.setText(" " + MostViewItem.getMaxView()+"view ");

        holder.statusView.setText(MostViewItem.getStatus());
    }

    @Override
    public MostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mostview_recycle, parent, false);
        return new MostViewHolder(view);
    }

    /**
     * Every row is gone, so the whole data set is reported changed rather than a range.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}

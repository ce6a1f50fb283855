/*
 * Shows a RecyclerView list of InfoItem entries: each row renders the item's content as HTML in
 * one text view and its label in another. The adapter keeps the caller's list itself, so
 * clearItems empties that same list and then redraws every row. Each view holder made by
 * onCreateViewHolder attaches an InfoClickListener to its row view.
 */
package site.fensator.animlov.animlov.info;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import site.fensator.animlov.animlov.Listener.OnItemClickListener;
import site.fensator.animlov.animlov.R;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {

    /**
     * The caller's list, held by reference; getItemCount and onBindViewHolder read its current
     * size and contents.
     */
    private List<InfoItem> infos;
    private Context context;

    public InfoAdapter(Context context,List<InfoItem> infoItems)
    {
        this.infos = infoItems;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        final InfoItem item = infos.get(position);
        // Html.fromHtml parses the content string, so markup in it shows as styled text rather
        // than raw tags.
        holder.title.setText(Html.fromHtml(item.getContent()));
        holder.toggle.setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_recycle,parent,false);

        return new InfoViewHolder(view);
    }

    /**
     * Clearing changes the shared list, and notifyDataSetChanged must follow, or the RecyclerView
     * would keep rows for positions that no longer exist.
     */
    public void clearItems() {
        infos.clear();
        notifyDataSetChanged();
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView title;
        private TextView toggle;
        private OnItemClickListener listener;

        public InfoViewHolder(View infoView) {
            super(infoView);

            title = (TextView) infoView.findViewById(R.id.info_title);
            toggle = (TextView)infoView.findViewById(R.id.tgl_info);

            infoView.setOnClickListener(new InfoClickListener(this, InfoAdapter.this));
        }

        @Override
        public void onClick(View view) {
            this.listener.onItemClick(view, getPosition());
        }
    }
}

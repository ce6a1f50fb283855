/*
 * Row click handler installed by InfoAdapter's view holders; on a tap it reads the holder's
 * current adapter position.
 */
package site.fensator.animlov.animlov.info;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final InfoAdapter.InfoViewHolder holder;
    final InfoAdapter adapter;

    InfoClickListener(InfoAdapter.InfoViewHolder holder, InfoAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.getAdapterPosition();
    }
}

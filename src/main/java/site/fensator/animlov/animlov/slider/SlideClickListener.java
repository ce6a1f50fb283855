/*
 * Opens DetailActivity when a slide is tapped. It passes the slide's title and id as extras, read
 * from the adapter's list at the position fixed when this listener was created.
 */
package site.fensator.animlov.animlov.slider;

import android.content.Intent;
import android.view.View;

import site.fensator.animlov.animlov.DetailActivity;

class SlideClickListener implements View.OnClickListener {
    final SlidePagerAdapter adapter;
    final int position;

    SlideClickListener(SlidePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent goDetail = new Intent(adapter.context, DetailActivity.class);
        goDetail.putExtra("title", adapter.slides.get(position).getTitle());
        goDetail.putExtra("id_title", adapter.slides.get(position).getId());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity.
        goDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(goDetail);
    }
}

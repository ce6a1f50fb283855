/*
 * Reveals the owner's scroll-to-top button during downward scrolling and sets its click handler.
 */
package site.fensator.animlov.animlov.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final BrowseFragment owner;

    ScrollListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // dy is the pixels scrolled since the last callback. Only a downward step above 30 shows
        // the button, and upward or slow scrolls leave it as it is; a new click listener is set
        // each time.
        if (dy > 30) {
            owner.scrollTopButton.setVisibility(View.VISIBLE);
            owner.scrollTopButton.setOnClickListener(new UpdateCloseListener(this));
        }
    }
}

/*
 * Scrolls the owner's list back to the first item and hides the button, reaching the fragment
 * through the ScrollListener that created this listener.
 */
package site.fensator.animlov.animlov.ui;

import android.view.View;

class UpdateCloseListener implements View.OnClickListener {
    final ScrollListener owner;

    UpdateCloseListener(ScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.recyclerView.scrollToPosition(0);
        owner.owner.scrollTopButton.setVisibility(View.GONE);
    }
}

/*
 * Callback a list adapter invokes with the clicked item's view and position.
 */
package site.fensator.animlov.animlov.Listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}

/*
 * Opens EpisodeActivity with the title id as the "id_title" extra. It is reached from the link
 * shown when the detail response holds more than 40 episodes.
 */
package site.fensator.animlov.animlov;

import android.content.Intent;
import android.view.View;

class ShowEpisodesClickListener implements View.OnClickListener {
    final DetailEpisodesResponseListener listener;

    ShowEpisodesClickListener(DetailEpisodesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.listener.activity, EpisodeActivity.class);
        intent.putExtra("id_title", this.listener.idTitle);
        this.listener.activity.startActivity(intent);
    }
}

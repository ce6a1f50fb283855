/*
 * Dialog choice handler that starts downloadEpisode on the adapter with the row and URL given at
 * construction, whatever entry was picked.
 */
package site.fensator.animlov.animlov.download;

import android.content.DialogInterface;

class ServerClickListener implements DialogInterface.OnClickListener {
    final EpisodeAdapter owner;
    final int position;
    final String url;

    ServerClickListener(EpisodeAdapter episodeAdapter, int i, String url) {
        this.owner = episodeAdapter;
        this.position = i;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.downloadEpisode(this.position, this.url);
    }
}

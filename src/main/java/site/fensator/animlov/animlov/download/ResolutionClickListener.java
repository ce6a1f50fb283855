/*
 * Dialog choice handler that passes its stored row and URL to the adapter's downloadEpisode. The
 * which index from the dialog is not used.
 */
package site.fensator.animlov.animlov.download;

import android.content.DialogInterface;

class ResolutionClickListener implements DialogInterface.OnClickListener {
    final EpisodeAdapter owner;
    final int position;
    final String url;

    ResolutionClickListener(EpisodeAdapter episodeAdapter, int i, String url) {
        this.owner = episodeAdapter;
        this.position = i;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.downloadEpisode(this.position, this.url);
    }
}

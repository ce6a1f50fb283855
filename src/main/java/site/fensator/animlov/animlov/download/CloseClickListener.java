/*
 * Dialog button handler that cancels its own dialog. That closes the dialog and triggers whatever
 * cancel listener the dialog carries.
 */
package site.fensator.animlov.animlov.download;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
    final EpisodeAdapter owner;

    CloseClickListener(EpisodeAdapter episodeAdapter) {
        this.owner = episodeAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

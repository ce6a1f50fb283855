/*
 * Dialog button handler that only cancels the dialog it belongs to. Cancelling also dismisses the
 * dialog and runs any cancel listener set on it.
 */
package site.fensator.animlov.animlov.download;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final EpisodeAdapter owner;

    CancelClickListener(EpisodeAdapter episodeAdapter) {
        this.owner = episodeAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

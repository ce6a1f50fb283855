/*
 * Dialog button handler that cancels its dialog first, then asks the adapter to open the app
 * settings through openAppSettings.
 */
package site.fensator.animlov.animlov.download;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EpisodeAdapter owner;

    ConfirmClickListener(EpisodeAdapter episodeAdapter) {
        this.owner = episodeAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.owner.openAppSettings();
    }
}

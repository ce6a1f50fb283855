/*
 * Download button of the dark-themed episode dialog. It closes the dialog, then starts the
 * adapter's permission step for the row index that was fixed when the dialog was built.
 */
package site.fensator.animlov.animlov.download;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class DarkDownloadClickListener implements DialogInterface.OnClickListener {
    final EpisodeClickListener owner;
    final AlertDialog dialog;
    final int position;

    DarkDownloadClickListener(EpisodeClickListener episodeClickListener, AlertDialog dialog, int i) {
        this.owner = episodeClickListener;
        this.dialog = dialog;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        this.owner.owner.requestPermission(this.position);
    }
}

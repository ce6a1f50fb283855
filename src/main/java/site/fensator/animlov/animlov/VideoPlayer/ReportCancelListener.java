/*
 * The Cancel button of the report dialog. It closes the dialog and schedules the controls to hide
 * again, the same call ReportClickListener makes after it shows the dialog.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnClickListener {

    final ReportClickListener reporter;

    ReportCancelListener(ReportClickListener reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        reporter.player.scheduleHideControls();
    }
}

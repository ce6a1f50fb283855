/*
 * Handles the Report button of the report dialog. It looks up which list item is checked and, if
 * one is, passes its text with the title, episode and list id to player.sendReport. Controls are
 * scheduled to hide in both cases.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

class ReportOptionListener implements DialogInterface.OnClickListener {

    final ReportClickListener reporter;

    final String videoTitle;

    ReportOptionListener(ReportClickListener reporter, String videoTitle) {
        this.reporter = reporter;
        this.videoTitle = videoTitle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast depends on the dialog being the androidx AlertDialog that ReportClickListener
        // builds.
        ListView lw = ((AlertDialog)dialog).getListView();
        int position = lw.getCheckedItemPosition();
        // nothing is sent when no reason was chosen
        if (position != ListView.INVALID_POSITION) {
            Object checkedItem = lw.getAdapter().getItem(position);
            reporter.player.sendReport(videoTitle, reporter.episodeNo, checkedItem.toString(), reporter.listId);
        }
        reporter.player.scheduleHideControls();
    }
}

/*
 * A click handler that opens a single-choice dialog of three problem types for the current
 * episode. Report hands the choice to ReportOptionListener and Cancel goes to
 * ReportCancelListener; both read episodeNo, listId and player back from this object.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class ReportClickListener implements View.OnClickListener {

    final VideoPlay player;

    final String episodeNo;

    final String listId;

    ReportClickListener(VideoPlay player, String episodeNo, String listId) {
        this.player = player;
        this.episodeNo = episodeNo;
        this.listId = listId;
    }

    @Override
    public void onClick(View v) {
        String[] list = {"Subtitle not loaded", "Video not loaded", "Wrong video"};
        // Read from the intent that launched the player. If the extra is missing, the dialog title
        // shows "null".
        String title = player.getIntent().getStringExtra("title");
        AlertDialog.Builder alert = new AlertDialog.Builder(player.context);
        alert.setCancelable(true);
        // -1 means no item is preselected, and the null listener means tapping an item only marks
        // it. The choice is read when Report is pressed.
        alert.setSingleChoiceItems(list, -1, null);
        alert.setTitle("Video " + title + " Episode " + episodeNo);
        alert.setPositiveButton("Report", new ReportOptionListener(this, title));
        alert.setNegativeButton("Cancel", new ReportCancelListener(this));
        final AlertDialog dialog = alert.create();
        dialog.show();
        player.scheduleHideControls();
    }
}

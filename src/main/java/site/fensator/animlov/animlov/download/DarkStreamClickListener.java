/*
 * Streaming button of the dark-themed episode dialog. It starts VideoPlay with the episode's title
 * id, number, title, poster and video URL. These are read from the adapter's episodes at the row
 * index fixed when the dialog was built, so a list changed since then can give a different
 * episode.
 */
package site.fensator.animlov.animlov.download;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import site.fensator.animlov.animlov.VideoPlayer.VideoPlay;

class DarkStreamClickListener implements DialogInterface.OnClickListener {
    final EpisodeClickListener owner;
    final int position;
    final AlertDialog dialog;

    DarkStreamClickListener(EpisodeClickListener episodeClickListener, int i, AlertDialog dialog) {
        this.owner = episodeClickListener;
        this.position = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.owner.owner.context, VideoPlay.class);
        intent.putExtra("id_title", ((EpisodeItem) this.owner.owner.episodes.get(this.position)).getIdTitle());
        intent.putExtra("episode", ((EpisodeItem) this.owner.owner.episodes.get(this.position)).getEpisode());
        intent.putExtra("title", ((EpisodeItem) this.owner.owner.episodes.get(this.position)).getTitle());
        intent.putExtra("idposter", ((EpisodeItem) this.owner.owner.episodes.get(this.position)).getPoster());
        intent.putExtra("video_url", ((EpisodeItem) this.owner.owner.episodes.get(this.position)).getVideoUrl());
        // idsecond is "0" here, while the history screen passes the stored duration in the same
        // extra.
        intent.putExtra("idsecond", "0");
        // NEW_TASK is needed since the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.owner.context.startActivity(intent);
        // Dismissal comes after startActivity, so a start that throws leaves the dialog open.
        this.dialog.dismiss();
    }
}

/*
 * Row click handler for the episode list that opens a dialog offering Download and Streaming for
 * the clicked episode. The "theme" preference picks the dark or light dialog style and its button
 * handlers. "disable_download" and "disable_streaming" set to "1" grey out the matching button.
 * Download leads to the adapter's permission step, and Streaming opens VideoPlay.
 */
package site.fensator.animlov.animlov.download;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import site.fensator.animlov.animlov.R;

class EpisodeClickListener implements View.OnClickListener {
    final EpisodeAdapter.EpisodeHolder holder;
    final EpisodeAdapter owner;

    EpisodeClickListener(EpisodeAdapter.EpisodeHolder episodeHolder, EpisodeAdapter episodeAdapter) {
        this.holder = episodeHolder;
        this.owner = episodeAdapter;
    }

    @Override
    public void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // Clicks on a row being removed or not yet laid out are ignored.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // Both flags default to "0", so a button stays enabled unless its stored value is
            // exactly "1".
            String disableDownload = this.owner.context.getSharedPreferences("animlovers", 0).getString("disable_download", "0");
            String disableStreaming = this.owner.context.getSharedPreferences("animlovers", 0).getString("disable_streaming", "0");
            // A missing "theme" counts as "1", so the dark dialog is the default.
            if (this.owner.context.getSharedPreferences("animlovers", 0).getString("theme", "1").equals("1")) {
                final AlertDialog dialog = new AlertDialog.Builder(owner.context, R.style.DarkAlert).create();
                StringBuilder sb = new StringBuilder();
                sb.append("Ep ");
                // The title reads "Ep " plus the episode, a dash and the title, for example "Ep 12
                // - Naruto".
                sb.append(((EpisodeItem) this.owner.episodes.get(adapterPosition)).getEpisode());
                sb.append(" - ");
                sb.append(((EpisodeItem) this.owner.episodes.get(adapterPosition)).getTitle());
                dialog.setTitle(sb.toString());
                dialog.setMessage("Silahkan pilih salah satu mode");
                dialog.setCancelable(true);
                // The negative slot holds Download and the positive slot holds Streaming. Each
                // handler gets this dialog to dismiss and the position captured now.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "Download", new DarkDownloadClickListener(this, dialog, adapterPosition));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Streaming", new DarkStreamClickListener(this, adapterPosition, dialog));
                // Buttons are disabled only after show(), because AlertDialog creates its buttons
                // then and getButton returns null before that.
                dialog.show();
                if (disableDownload.equals("1")) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                }
                if (disableStreaming.equals("1")) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            } else {
                // Same flow as the dark branch; only the style and the Light handler classes
                // differ.
                final AlertDialog dialog = new AlertDialog.Builder(owner.context, R.style.LightAlert).create();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Ep ");
                sb2.append(((EpisodeItem) this.owner.episodes.get(adapterPosition)).getEpisode());
                sb2.append(" - ");
                sb2.append(((EpisodeItem) this.owner.episodes.get(adapterPosition)).getTitle());
                dialog.setTitle(sb2.toString());
                dialog.setMessage("Silahkan pilih salah satu mode");
                dialog.setCancelable(true);
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "Download", new LightDownloadClickListener(this, dialog, adapterPosition));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Streaming", new LightStreamClickListener(this, adapterPosition, dialog));
                dialog.show();
                if (disableDownload.equals("1")) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                }
                if (disableStreaming.equals("1")) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        }
    }
}

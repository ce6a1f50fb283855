/*
 * An ExoPlayer event listener tied to one episode (listId, episodeNo) of a VideoPlay. While
 * buffering it shows the loading overlays, hides the navigation and quality controls and disables
 * the HD button; when ready it undoes all of that and installs a new HdToggleListener. When an
 * episode ends it either leaves the player or chains to the next episode, depending on
 * preferences. A playback error shows a toast and leaves, and each finished seek saves the
 * position.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import site.fensator.animlov.animlov.R;

class PlayerEventListener implements Player.EventListener {

    final VideoPlay player;

    /**
     * Kept as a string and parsed only when the next episode number is needed.
     */
    final String episodeNo;

    final String listId;

    PlayerEventListener(VideoPlay player, String episodeNo, String listId) {
        this.player = player;
        this.episodeNo = episodeNo;
        this.listId = listId;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                player.nextPlayOverlay.setVisibility(View.VISIBLE);
                player.prevPlayOverlay.setVisibility(View.VISIBLE);
                player.nextButton.setVisibility(View.GONE);
                player.prevButton.setVisibility(View.GONE);
                player.qualityText.setVisibility(View.GONE);
                // Removing the listener blocks quality switches while loading. STATE_READY sets a
                // new one.
                player.hdButton.setOnClickListener(null);
                // While loading, the icon shows the stored quality in its "off" form. Any value
                // other than "1", including the default "0", counts as SD.
                String hd_status = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("hd_only", "0");
                if (hd_status.equals("1")) {
                    player.hdButton.setImageResource(R.drawable.hd_icon_off);
                } else {
                    player.hdButton.setImageResource(R.drawable.sd_icon_off);
                }
                player.showLoading();
                break;

            case Player.STATE_READY:
                player.nextPlayOverlay.setVisibility(View.GONE);
                player.prevPlayOverlay.setVisibility(View.GONE);
                player.nextButton.setVisibility(View.VISIBLE);
                player.prevButton.setVisibility(View.VISIBLE);
                player.qualityText.setVisibility(View.VISIBLE);
                // This value is passed to the new HdToggleListener, so the icon and the next
                // toggle always agree.
                String hd_on = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("hd_only", "0");
                if (hd_on.equals("1")) {
                    player.hdButton.setImageResource(R.drawable.hd_icon);
                } else {
                    player.hdButton.setImageResource(R.drawable.sd_icon);
                }
                player.hdButton.setOnClickListener(new HdToggleListener(this, hd_on));

                player.hideLoading();
                break;

            case Player.STATE_ENDED:

                // A missing key reads as "", and "" matches none of the conditions below, so by
                // default the next episode plays automatically.
                String value = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("movie", "");
                String lanjut = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("lanjut", "");
                String teruskan = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("teruskan", "");
                player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("adsvideo_end", "1");
                Log.d("STATE_ENDED", "movie=" + value + " lanjut=" + lanjut);
                // The player leaves when "movie" is "1", or when either "lanjut" or "teruskan" is
                // "false". Otherwise playback moves on.
                if (value.equals("1") || lanjut.equals("false") || teruskan.equals("false")) {
                    Log.d("STATE_ENDED", "back");
                    player.onBackPressed();
                } else {
                    Log.d("STATE_ENDED", "lanjut");
                    // The old player is released before a new one is built. The next number is
                    // episodeNo + 1, so "5" becomes "6", always at quality "0". A non-numeric
                    // episodeNo throws NumberFormatException.
                    player.player.release();
                    player.initPlayer(listId, String.valueOf(Integer.parseInt(episodeNo) + 1));
                    player.loadPlaylist(listId, String.valueOf(Integer.parseInt(episodeNo) + 1), "0");
                }
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every playback error ends up here, shows the episode number in a toast and leaves the
        // player.
        Toast.makeText(player.context, "Gagal memutar Episode " + episodeNo, Toast.LENGTH_LONG).show();

        player.onBackPressed();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * Called after a seek has finished, so the saved position is the seek target and the resume
     * point stays current.
     */
    @Override
    public void onSeekProcessed() {
        Log.d("seek", Long.toString(player.player.getCurrentPosition()));

        String position = Long.toString(player.player.getCurrentPosition());
        player.savePosition(listId, episodeNo, position);
    }
}

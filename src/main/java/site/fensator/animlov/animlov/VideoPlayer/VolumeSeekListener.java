/*
 * A seek bar listener that sets the music stream volume from the bar and shows it as a percentage
 * of maxVolume. While the bar moves, the pending hide of player.controlsRunnable is cancelled.
 * When the touch ends it is posted again, so the controls stay visible during a drag and hide
 * three seconds after it.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlay player;

    final AudioManager audioManager;

    final int maxVolume;

    final TextView volumeText;

    VolumeSeekListener(VideoPlay player, AudioManager audioManager, int maxVolume, TextView volumeText) {
        this.player = player;
        this.audioManager = audioManager;
        this.maxVolume = maxVolume;
        this.volumeText = volumeText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Cancelling on every change keeps at most one hide pending, even when the progress
        // changes without the user touching the bar.
        player.handler.removeCallbacks(player.controlsRunnable);
        // progress is used directly as the stream volume index, so the bar's maximum should equal
        // maxVolume. Flag 0 shows no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Read after setStreamVolume, so this shows the new level. For example, 7 of 15 gives
        // 700 / 15 = 46%, because integer division truncates.
        int percentVolume = (currentVolume * 100) / maxVolume;
        volumeText.setText("Volume " + percentVolume + "%");

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The hide is posted only here, so it runs 3000 ms after the finger lifts.
        player.handler.postDelayed(player.controlsRunnable, 3000);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // maxVolume must not be zero here or the division throws. The value is read again so the
        // label matches the final level.
        int percentVolume = (currentVolume * 100) / maxVolume;
        volumeText.setText("Volume " + percentVolume + "%");
    }
}

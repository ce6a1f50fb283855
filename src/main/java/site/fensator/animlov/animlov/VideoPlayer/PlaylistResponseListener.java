/*
 * Turns the playlist server's JSON reply into playback: each entry in the "episode" array updates
 * the player's labels, HD, next and previous controls and shared preferences and is added to
 * player.playlist, then one media source is built from the whole playlist. Before preparing, the
 * local "video" table is checked for this title to pick the start position, and its row is created
 * or replaced as needed. The HD branch can drop this reply and start a new request through
 * player.loadPlaylist. The prev/next buttons and play-mode label get listeners that read this
 * object's titleId and episode.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.R;

class PlaylistResponseListener implements Response.Listener<String> {
    final VideoPlay player;
    final String expHostEnable;
    final String replacementUrl;
    /**
     * Editor for the "animlovers" preferences; in this class it writes only the "hd" key, each
     * write followed by apply().
     */
    final SharedPreferences.Editor editor;
    /**
     * The HD flag this request was made with, "0" or "1"; compared with the stored "hd_only" to
     * detect when a standard request must be redone in HD.
     */
    final String hdOnly;
    final String titleId;
    /**
     * Episode number as a string; it is parsed with Integer.parseInt here and by
     * PrevEpisodeClickListener, so a non-numeric value throws NumberFormatException, which
     * propagates out of onResponse since only JSONException is caught.
     */
    final String episode;
    final String title;
    final String poster;

    PlaylistResponseListener(VideoPlay player, String expHostEnable, String replacementUrl, SharedPreferences.Editor editor, String hdOnly, String titleId, String episode, String title, String poster) {
        this.player = player;
        this.expHostEnable = expHostEnable;
        this.replacementUrl = replacementUrl;
        this.editor = editor;
        this.hdOnly = hdOnly;
        this.titleId = titleId;
        this.episode = episode;
        this.title = title;
        this.poster = poster;
    }

    @Override
    public void onResponse(String str) {
        Log.d("playlist", str);
        try {
            // A missing "episode" array or a missing string field throws JSONException, which ends
            // as a failed playlist request does. No media source is set in that case.
            JSONArray channel = new JSONObject(str).getJSONArray("episode");
            // Labels, buttons and the "movie" preference are overwritten on every pass, so with
            // several entries the last one decides what is shown.
            for (int i = 0; i < channel.length(); i++) {
                JSONObject jsonObject = channel.getJSONObject(i);
                String url_video;
                // An empty expHostEnable keeps the URL as received. Otherwise every occurrence of
                // player.host in it becomes replacementUrl.
                if (expHostEnable.equals("")) {
                    url_video = jsonObject.getString("video_url");
                } else {
                    url_video = jsonObject.getString("video_url").replace(player.host, replacementUrl);
                }
                // "video_url_hd" of "1" marks an HD stream as available; the HD button is still
                // hidden when the "disable_hd" preference is "1".
                if (jsonObject.getString("video_url_hd").equals("1")) {
                    if (player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("disable_hd", "0").equals("1")) {
                        player.hdButton.setVisibility(View.GONE);
                    } else {
                        player.hdButton.setVisibility(View.VISIBLE);
                    }
                    editor.putString("hd", "true");
                    editor.apply();
                    // The stored preference asks for HD but this request was standard: the player
                    // is rebuilt and the playlist reloaded with "1", and the return skips building
                    // any source from this reply. The reply to that "1" request no longer matches
                    // hdOnly "0", so this branch does not repeat.
                    if (player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("hd_only", "0").equals("1") && hdOnly.equals("0")) {
                        player.player.release();
                        player.initPlayer(titleId, episode);
                        player.loadPlaylist(titleId, episode, "1");
                        return;
                    }
                } else {
                    player.hdButton.setVisibility(View.GONE);
                    editor.putString("hd", "false");
                    editor.apply();
                }
                // "next_ep" of "1" enables the next button and the play-mode label and stores
                // "lanjut" as "true"; otherwise both are greyed out, their listeners removed and
                // "lanjut" set to "false".
                if (jsonObject.getString("next_ep").equals("1")) {
                    SharedPreferences.Editor editor2 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
                    editor2.putString("lanjut", "true");
                    editor2.apply();
                    player.nextButton.setImageResource(R.drawable.next_play);
                    player.nextButton.setOnClickListener(new NextEpisodeListener(this));
                    player.playModeText.setTextColor(Color.parseColor("#ffffff"));
                    player.playModeText.setOnClickListener(new AutoPlayToggleListener(this));
                } else {
                    SharedPreferences.Editor editor3 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
                    editor3.putString("lanjut", "false");
                    editor3.apply();
                    player.playModeText.setTextColor(Color.parseColor("#5c5b5b"));
                    player.playModeText.setOnClickListener(null);
                    player.nextButton.setImageResource(R.drawable.next_play_off);
                    player.nextButton.setOnClickListener(null);
                }
                // The previous button is wired only when "prev_ep" is "1", so
                // PrevEpisodeClickListener is reachable only in that case.
                if (jsonObject.getString("prev_ep").equals("1")) {
                    player.prevButton.setImageResource(R.drawable.previous_play);
                    player.prevButton.setOnClickListener(new PrevEpisodeClickListener(this));
                } else {
                    player.prevButton.setImageResource(R.drawable.previous_play_off);
                    player.prevButton.setOnClickListener(null);
                }
                player.titleText.setText(jsonObject.getString("title"));
                if (jsonObject.getString("movie").equals("1")) {
                    player.episodeText.setText("Movie");
                } else {
                    player.episodeText.setText("Episode " + jsonObject.getString("episode"));
                }
                // Each entry keeps its possibly rewritten URL as first and its episode string as
                // second; the loop below builds sources from first only.
                StringPair stringPair = new StringPair(url_video, jsonObject.getString("episode"));
                player.playlist.add(stringPair);
                SharedPreferences.Editor editor2 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
                editor2.putString("movie", jsonObject.getString("movie"));
                editor2.apply();
            }
            // Sources come from every entry of player.playlist, in list order, not only from this
            // reply's entries.
            MediaSource[] mediaSources = new MediaSource[player.playlist.size()];
            for (int i = 0; i < player.playlist.size(); i++) {
                mediaSources[i] = player.buildMediaSource(Uri.parse(player.playlist.get(i).first));
            }
            // With exactly one entry, its source is used as is. Otherwise all sources are passed
            // together to ConcatenatingMediaSource.
            MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
            SQLiteDatabase readableDatabase = player.dbHelper.getReadableDatabase();
            // Saved progress is one row per title: column 3 holds the episode and column 4 the
            // position that is passed to seekTo as milliseconds.
            Cursor cursor = readableDatabase.rawQuery("SELECT * FROM video WHERE idtitle=?", new String[]{titleId});
            if (cursor.moveToFirst()) {
                String episode_db = cursor.getString(3).toString();
                String second_db = cursor.getString(4).toString();
                // Example: a row with episode "5" and position "90000" while episode is "5"
                // resumes 90 s into the first window; with episode "6" the row is replaced and
                // playback starts at 0.
                int episode_now = Integer.parseInt(episode);
                int episode_db2 = Integer.parseInt(episode_db);
                Log.d("myTag", "second = " + episode_db + " episode = " + player.episode + " ep23 = " + episode_now + " epdb = " + episode_db2);
                Log.d("myTag", "data dari SQL : " + cursor.getString(0).toString() + " " + cursor.getString(1).toString() + " " + cursor.getString(2).toString() + " " + cursor.getString(3).toString() + " " + cursor.getString(4).toString());
                cursor.close();
                if (episode_now != episode_db2) {
                    // Another episode was stored for this title: replace it and start from the beginning
                    player.dbHelper.getWritableDatabase();
                    readableDatabase.execSQL("DELETE FROM video WHERE idtitle=?", new Object[]{titleId});
                    readableDatabase.execSQL("INSERT INTO video ( idtitle, title, idposter, idepisode, idsecond) VALUES ( ?, ?, ?, ?, '0')", new Object[]{titleId, title, poster, episode});
                    readableDatabase.close();
                    // prepare is called with resetPosition and resetState false, followed by an
                    // explicit seek in window 0.
                    player.player.prepare(mediaSource, false, false);
                    player.player.seekTo(0, 0L);
                    return;
                }
                int pos = Integer.parseInt(second_db);
                readableDatabase.close();
                player.player.prepare(mediaSource, false, false);
                player.player.seekTo(0, ((long) pos));
                return;
            }
            // No saved row for this title: one is inserted with position '0' and playback starts
            // at the beginning.
            cursor.close();
            player.dbHelper.getWritableDatabase();
            readableDatabase.execSQL("INSERT INTO video ( idtitle, title, idposter, idepisode, idsecond) VALUES ( ?, ?, ?, ?, '0')", new Object[]{titleId, title, poster, episode});
            readableDatabase.close();
            player.player.prepare(mediaSource, false, false);
            player.player.seekTo(0, 0L);
        } catch (JSONException e) {
            e.printStackTrace();
            new PlaylistErrorListener(player).onErrorResponse(new ParseError(e));
        }
    }


}

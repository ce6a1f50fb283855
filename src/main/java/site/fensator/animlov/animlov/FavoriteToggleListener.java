/*
 * Click handler for the favourite button. It toggles a row in the local video table keyed by the
 * title id, recolours the button and reloads the history. The title and thumbnail are read when
 * the listener is built, so a JSONException there is thrown to DetailInfoResponseListener.
 */
package site.fensator.animlov.animlov;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteToggleListener implements View.OnClickListener {
    final DetailInfoResponseListener holder;
    String title;
    String thumbnail;
    final JSONObject episodeJson;

    FavoriteToggleListener(DetailInfoResponseListener holder, JSONObject episodeJson) throws JSONException {
        this.holder = holder;
        this.episodeJson = episodeJson;
        this.title = episodeJson.getString("title");
        this.thumbnail = episodeJson.getString("thumbnail");
        // The time is captured in seconds when the listener is built, not when the button is
        // clicked, and it is saved as text in the waktu column.
        this.timestamp = System.currentTimeMillis() / 1000L;
    }

    long timestamp;

    @Override
    public void onClick(View v) {
        // db is closed at the end of both branches, and the next click calls getReadableDatabase
        // again.
        SQLiteDatabase db = holder.activity.dbHelper.getReadableDatabase();
        String fav = "SELECT * FROM video WHERE idtitle=?";
        Cursor cursor = db.rawQuery(fav, new String[]{String.valueOf(holder.idTitle)});

        // A single lookup decides the branch: no matching row means insert, and any matching row
        // means delete.
        if (!cursor.moveToFirst()) {
            holder.activity.dbHelper.getWritableDatabase();
            // New rows get fixed values, '1' for idepisode and '0' for idsecond.
            String favv = "INSERT INTO video ( idtitle, title, idposter, idepisode, idsecond, waktu)" + " VALUES " + "( ?, ?, ?, '1', '0', ?)";
            db.execSQL(favv, new Object[]{holder.idTitle, this.title, this.thumbnail, String.valueOf(this.timestamp)});
            cursor.close();
            db.close();
            
            // The highlight tint marks a saved title. The delete branch resets the tint to white.
            holder.activity.favoriteButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#33DDFF")));
            holder.activity.historyAdapter.clear();
            holder.activity.historyAdapter.notifyDataSetChanged();
            holder.activity.loadHistory();
        } else {
            holder.activity.dbHelper.getWritableDatabase();
            String favv = "DELETE FROM video WHERE idtitle=?";
            db.execSQL(favv, new Object[]{String.valueOf(holder.idTitle)});
            cursor.close();
            db.close();

            holder.activity.favoriteButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
            holder.activity.historyAdapter.notifyDataSetChanged();
            holder.activity.historyAdapter.clear();
            holder.activity.loadHistory();
        }
    }
}

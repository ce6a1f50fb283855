/*
 * Opens the local "record.db" at schema version 2, which holds one video table. SQLiteOpenHelper
 * calls onCreate on a fresh install and onUpgrade when it finds an older stored version.
 */
package site.fensator.animlov.animlov.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    String createSql;

    public DatabaseHelper(Context context) {
        super(context, "record.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        this.createSql = "create table video(idtitle text, title text, idposter text, idepisode text, idsecond text, idui INTEGER PRIMARY KEY AUTOINCREMENT, waktu INTEGER);";
        database.execSQL(this.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Version 1 had no waktu column, and onCreate already includes it for new installs.
        if (oldVersion < 2) {
            database.execSQL("ALTER TABLE video ADD COLUMN  waktu INTEGER;");
        }
    }
}

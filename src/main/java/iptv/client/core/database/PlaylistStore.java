/*
 * Keeps a playlist table of name and URL pairs in its own SQLite file, created the first time the
 * file is opened.
 */
package iptv.client.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// the cached playlist of the account in use
public class PlaylistStore extends SQLiteOpenHelper {

    public PlaylistStore(Context context) {
        super(context, "playlist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlist (name TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row but keeps the table, then closes the helper so that the next call reopens
     * the file.
     */
    public void clear() {
        getWritableDatabase().delete("playlist", null, null);
        close();
    }
}

/*
 * Creates one SQLite file holding eight tables, one for each name in TABLES, all with the same id,
 * name and data text columns.
 */
package iptv.client.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// the downloaded categories, streams and programme guide of the account in use
public class StreamsDbHelper extends SQLiteOpenHelper {
    /**
     * Each name becomes a table only when the file is first created. Because the version stays 1
     * and onUpgrade is empty, a name added later creates nothing in an existing file.
     */
    public static final String[] TABLES = {"tv_category", "vod_category", "series_category", "liststreams",
            "vods", "series", "epg_channel", "epg_programme"};

    public StreamsDbHelper(Context context) {
        super(context, "streams.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (id TEXT, name TEXT, data TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

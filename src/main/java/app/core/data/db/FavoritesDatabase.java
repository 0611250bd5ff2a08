/*
 * Keeps favourite channels in one SQLite table whose rows are tagged with a group name and a user,
 * and turns the rows of one group and user back into StreamItem objects. The table is created the
 * first time the file is opened. Every column is TEXT, so values such as the channel number come
 * back as strings. getFavorites is the only method here that reads rows, and no method here writes
 * them.
 */
package app.core.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.data.model.StreamItem;

import java.util.ArrayList;

// the favourite channels of each account, in named groups
public class FavoritesDatabase extends SQLiteOpenHelper {

    public FavoritesDatabase(Context context) {
        // Schema version 1: onCreate runs only when the file does not exist yet, and onUpgrade is
        // reached only if this number is raised.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is a key or unique, so the same channel can be stored twice for one group and
        // user, and getFavorites then returns it twice.
        db.execSQL("CREATE TABLE favorites (grp TEXT, user TEXT, num TEXT, name TEXT, stream_type TEXT,"
                + " stream_id TEXT, stream_icon TEXT, epg_channel_id TEXT, added TEXT, category_id TEXT,"
                + " custom_sid TEXT, tv_archive TEXT, direct_source TEXT, tv_archive_duration TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The query has no ORDER BY, so items come in whatever order SQLite returns them. No match
     * gives an empty list, not null.
     */
    public ArrayList<StreamItem> getFavorites(String group, String user) {
        ArrayList<StreamItem> items = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws; the database
        // itself stays open in the helper.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM favorites WHERE grp = ? AND user = ?",
                new String[]{group, user})) {
            while (cursor.moveToNext()) {
                StreamItem item = new StreamItem();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. grp
                // and user are selected by * but not copied, so an item does not record which
                // group it came from.
                item.num = cursor.getString(cursor.getColumnIndexOrThrow("num"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                item.streamType = cursor.getString(cursor.getColumnIndexOrThrow("stream_type"));
                item.streamId = cursor.getString(cursor.getColumnIndexOrThrow("stream_id"));
                item.streamIcon = cursor.getString(cursor.getColumnIndexOrThrow("stream_icon"));
                item.epgChannelId = cursor.getString(cursor.getColumnIndexOrThrow("epg_channel_id"));
                item.added = cursor.getString(cursor.getColumnIndexOrThrow("added"));
                item.categoryId = cursor.getString(cursor.getColumnIndexOrThrow("category_id"));
                item.customSid = cursor.getString(cursor.getColumnIndexOrThrow("custom_sid"));
                item.tvArchive = cursor.getString(cursor.getColumnIndexOrThrow("tv_archive"));
                item.directSource = cursor.getString(cursor.getColumnIndexOrThrow("direct_source"));
                item.tvArchiveDuration = cursor.getString(cursor.getColumnIndexOrThrow("tv_archive_duration"));
                items.add(item);
            }
        }
        return items;
    }
}

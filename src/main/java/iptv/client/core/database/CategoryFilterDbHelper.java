/*
 * Creates a category_filter table of category id and content type pairs in its own SQLite file. No
 * method here reads or writes rows, and onUpgrade leaves the table unchanged.
 */
package iptv.client.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// the categories the user has hidden
public class CategoryFilterDbHelper extends SQLiteOpenHelper {

    public CategoryFilterDbHelper(Context context) {
        super(context, "category_filter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_filter (category_id TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

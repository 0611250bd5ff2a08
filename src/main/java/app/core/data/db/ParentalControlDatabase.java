/*
 * Records locked categories as rows of category id, content type and user in one SQLite table, and
 * answers whether a given triple is locked. One matching row is enough to count as locked.
 */
package app.core.data.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// the categories each account has locked
public class ParentalControlDatabase extends SQLiteOpenHelper {

    public ParentalControlDatabase(Context context) {
        super(context, "parental_control.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE locked_categories (category_id TEXT, type TEXT, user TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // "yes" when the category is locked for the user, else "no"
    public String getLockStatus(String categoryId, String type, String user) {
        // queryNumEntries runs a SELECT COUNT(*) with the three values bound. Two duplicate rows
        // give 2, which still maps to "yes".
        long locked = DatabaseUtils.queryNumEntries(getReadableDatabase(), "locked_categories",
                "category_id = ? AND type = ? AND user = ?", new String[]{categoryId, type, user});
        return locked > 0 ? "yes" : "no";
    }
}

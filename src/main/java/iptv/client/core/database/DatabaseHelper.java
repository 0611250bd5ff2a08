/*
 * Stores saved accounts in a users table with an autoincrement id and moves them in and out as
 * string maps keyed by column name. COLUMNS fixes both the query order and the map keys, so
 * getUsers and addUser agree on which key feeds which column.
 */
package iptv.client.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

// the saved accounts; username and password are stored encrypted. Each call closes the database.
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The order matters. getUsers reads cursor index i as COLUMNS[i], and addUser starts at index
     * 1 to skip id, which SQLite assigns.
     */
    private static final String[] COLUMNS = {"id", "name", "username", "password", "server"};

    public DatabaseHelper(Context context) {
        super(context, "users.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT,"
                + " password TEXT, server TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<HashMap<String, String>> getUsers() {
        ArrayList<HashMap<String, String>> users = new ArrayList<>();
        // Sorted by id, so accounts come back in the order they were added.
        try (Cursor cursor = getReadableDatabase().query("users", COLUMNS, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                HashMap<String, String> user = new HashMap<>();
                for (int i = 0; i < COLUMNS.length; i++) {
                    // The integer id comes back as a string too, because getString converts it.
                    user.put(COLUMNS[i], cursor.getString(i));
                }
                users.add(user);
            }
        }
        close();
        return users;
    }

    // stores the row and puts its new id into it
    public void addUser(HashMap<String, String> user) {
        ContentValues values = new ContentValues();
        for (int i = 1; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], user.get(COLUMNS[i]));
        }
        // insert returns the new row id, or -1 on error, and that number is stored as the string
        // id. A key missing from the map is written as NULL.
        user.put("id", String.valueOf(getWritableDatabase().insert("users", null, values)));
        close();
    }

    public void deleteUser(String name) {
        // Deletes every row with exactly this name. A name that matches nothing is not an error.
        getWritableDatabase().delete("users", "name = ?", new String[]{name});
        close();
    }
}

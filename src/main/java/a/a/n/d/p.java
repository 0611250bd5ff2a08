package a.a.n.d;

import com.synolix.xciptv.util.Config;

import org.json.JSONArray;

public class p {
    // drops the favourites of the account whose data was just wiped
    public static void b() {
        Config.favoritesJson = new JSONArray();
    }
}

package com.synolix.xciptv.util;

import org.json.JSONArray;

public class FavoritesCache {
    // drops the favourites of the account whose data was just wiped
    public static void clear() {
        Config.favoritesJson = new JSONArray();
    }
}

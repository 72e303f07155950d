/*
 * Static access to one private SharedPreferences file. init must run before getString, which
 * returns an empty string when the key is missing.
 */
package com.slh.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }
}

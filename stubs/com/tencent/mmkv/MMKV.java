/* MMKV stand-in (its AAR needs a native library): each id is the SharedPreferences file of that name. */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context context;
    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static void initialize(Context context) {
        MMKV.context = context.getApplicationContext();
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(context.getSharedPreferences(id, Context.MODE_PRIVATE));
    }

    public String decodeString(String key) {
        return sp.getString(key, null);
    }

    public boolean encode(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }
}

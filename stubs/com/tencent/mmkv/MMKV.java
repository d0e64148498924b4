// A small working replacement of the MMKV key-value store (a native-only library): values are
// kept by android SharedPreferences of the context given to initialize, so they survive a
// restart of the app process.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    private static Context appContext;
    private static MMKV defaultInstance;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Looked up on each call, so an instance follows the context of the latest initialize. */
    private SharedPreferences preferences() {
        return appContext.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    /** Must run before the first defaultMMKV call, usually in Application.onCreate. */
    public static void initialize(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(DEFAULT_ID);
        }
        return defaultInstance;
    }

    public boolean encode(String key, int value) {
        return preferences().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return preferences().edit().putBoolean(key, value).commit();
    }

    /** A null value removes the key. */
    public boolean encode(String key, @Nullable String value) {
        return preferences().edit().putString(key, value).commit();
    }

    public int decodeInt(String key) {
        return preferences().getInt(key, 0);
    }

    public boolean decodeBool(String key) {
        return preferences().getBoolean(key, false);
    }

    @Nullable
    public String decodeString(String key) {
        return preferences().getString(key, null);
    }

    public void clearAll() {
        preferences().edit().clear().commit();
    }
}

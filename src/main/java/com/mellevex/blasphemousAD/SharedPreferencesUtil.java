package com.mellevex.blasphemousAD;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage in the preferences file that getInstance names; the static calls act on the
 * file opened last.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil sInstance;
    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context, String fileName) {
        sInstance = new SharedPreferencesUtil(context.getApplicationContext(), fileName);
        return sInstance;
    }

    /**
     * Answers the stored value, or defValue when the key holds none.
     */
    public static String getData(String key, String defValue) {
        return sInstance.mPreferences.getString(key, defValue);
    }

    public static void putData(String key, String value) {
        sInstance.mPreferences.edit().putString(key, value).commit();
    }
}

/*
 * Stores and reads boolean flags under a string key by passing every call, with its arguments
 * unchanged, to the ramnavami PrefsHelper's saveBoolean and loadBoolean.
 */
package creative.photo.frames.london.utils;

import android.content.Context;

import creative.photo.frames.ramnavami.utils.PrefsHelper;

/**
 * Flags kept across launches, in the app's preferences file.
 */
public class PrefHelper {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PrefsHelper.loadBoolean(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsHelper.saveBoolean(context, key, value);
    }
}

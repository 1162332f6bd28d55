/*
 * Saves and reads boolean flags under a caller's key by passing each call to the shared
 * PrefsHelper.
 */
package creative.photo.frames.easter.utils;

import android.content.Context;

import creative.photo.frames.ramnavami.utils.PrefsHelper;

/**
 * Flags kept across launches, in the app's preferences file.
 */
public class PrefsUtils {

    public static void saveBoolean(Context context, String key, boolean value) {
        PrefsHelper.saveBoolean(context, key, value);
    }

    /**
     * Arguments go on unchanged and in the same order.
     */
    public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
        return PrefsHelper.loadBoolean(context, key, defaultValue);
    }
}

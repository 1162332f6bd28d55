package creative.photo.frames.ganeshchaturthi.utils;

import android.content.Context;

import creative.photo.frames.ramnavami.utils.PrefsHelper;

/**
 * Flags kept across launches (the app's shared preferences file for them).
 */
public class PrefUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PrefsHelper.loadBoolean(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsHelper.saveBoolean(context, key, value);
    }
}

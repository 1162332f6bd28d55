package creative.photo.frames.ramnavami.utils;

import android.content.Context;

/**
 * Flags kept across launches, in one preferences file of the app (any Context reaches it).
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "FRAME_PREFS";

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}

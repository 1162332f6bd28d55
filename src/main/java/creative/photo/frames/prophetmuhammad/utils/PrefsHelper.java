package creative.photo.frames.prophetmuhammad.utils;

import android.content.Context;

/**
 * Flags kept across launches, in the app's one preferences file for them.
 */
public class PrefsHelper {

    public static void putBoolean(Context context, String key, boolean value) {
        creative.photo.frames.ramnavami.utils.PrefsHelper.saveBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return creative.photo.frames.ramnavami.utils.PrefsHelper.loadBoolean(context, key, defaultValue);
    }
}

/*
 * Reads and writes boolean flags through ramnavami's PrefsHelper. It is called by its full name
 * because this class has the same simple name.
 */
package creative.photo.frames.independenceday.utils;

import android.content.Context;

/**
 * Flags kept across launches, in the app's one preferences file.
 */
public class PrefsHelper {

    /**
     * The names change here: getBoolean calls loadBoolean, and putBoolean calls saveBoolean.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return creative.photo.frames.ramnavami.utils.PrefsHelper.loadBoolean(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        creative.photo.frames.ramnavami.utils.PrefsHelper.saveBoolean(context, key, value);
    }
}

package creative.photo.frames.prophetmuhammad.utils;

import android.content.Context;

import creative.photo.frames.ramnavami.utils.UriPathResolver;

/**
 * Turns the path part of an image's file Uri into the string EditActivity parses back into the
 * Uri that BitmapLoader reads.
 */
public class UriPathHelper {

    public static String getUriString(Context context, String path) {
        return UriPathResolver.resolvePath(context, path);
    }
}

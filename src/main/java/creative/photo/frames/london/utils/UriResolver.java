package creative.photo.frames.london.utils;

import android.content.Context;

import creative.photo.frames.ramnavami.utils.UriPathResolver;

/**
 * Turns the path part of an image's file Uri into the path BitmapLoader reads.
 */
public class UriResolver {

    public static String getRealPath(Context context, String path) {
        return UriPathResolver.resolvePath(context, path);
    }
}

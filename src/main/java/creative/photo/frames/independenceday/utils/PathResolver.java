package creative.photo.frames.independenceday.utils;

import android.content.Context;

import creative.photo.frames.ramnavami.utils.UriPathResolver;

/**
 * Turns the path part of an image's file Uri into the path BitmapLoader reads.
 */
public class PathResolver {

    public static String resolvePath(Context context, String path) {
        return UriPathResolver.resolvePath(context, path);
    }
}

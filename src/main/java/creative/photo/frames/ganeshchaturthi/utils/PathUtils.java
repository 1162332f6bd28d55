package creative.photo.frames.ganeshchaturthi.utils;

import android.content.Context;

import creative.photo.frames.ramnavami.utils.UriPathResolver;

/**
 * Turns the path part of an image's file Uri into the path BitmapUtils reads.
 */
public class PathUtils {

    public static String getRealPath(Context context, String uriPath) {
        return UriPathResolver.resolvePath(context, uriPath);
    }
}

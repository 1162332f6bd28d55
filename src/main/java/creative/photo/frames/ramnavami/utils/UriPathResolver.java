package creative.photo.frames.ramnavami.utils;

import android.content.Context;

import java.io.File;

/**
 * Turns the path part of an image's file Uri into the path BitmapLoader reads.
 */
public class UriPathResolver {

    public static String resolvePath(Context context, String path) {
        return new File(path).getAbsolutePath();
    }
}

package creative.photo.frames.rainbowrose.utils;

import creative.photo.frames.ramnavami.utils.UriPathResolver;

/**
 * resolvePath(Context, String): the path part of an image's file Uri as the path BitmapLoader reads.
 */
public class PathResolver extends UriPathResolver {
}

package creative.photo.frames.london.utils;

/**
 * Decodes an image file as ramnavami's loader does: loadBitmap(Uri), null when the file is missing
 * or is no image.
 */
public class BitmapLoader extends creative.photo.frames.ramnavami.utils.BitmapLoader {
}

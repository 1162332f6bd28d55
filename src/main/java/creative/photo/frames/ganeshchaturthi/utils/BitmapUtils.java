package creative.photo.frames.ganeshchaturthi.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import creative.photo.frames.ramnavami.utils.BitmapLoader;

/**
 * Decodes an image file, down-sampled; null when it is missing or no image.
 */
public class BitmapUtils {

    public static Bitmap decodeUri(Uri uri) {
        return BitmapLoader.loadBitmap(uri);
    }
}

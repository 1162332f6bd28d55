package creative.photo.frames.independenceday.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes the image file at the Uri's path, down-sampled; null when it is missing or no image.
 */
public class BitmapLoader {

    public static Bitmap load(Uri uri) {
        return creative.photo.frames.ramnavami.utils.BitmapLoader.loadBitmap(uri);
    }
}

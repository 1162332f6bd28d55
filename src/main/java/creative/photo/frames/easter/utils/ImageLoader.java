package creative.photo.frames.easter.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import creative.photo.frames.ramnavami.utils.BitmapLoader;

/**
 * Decodes the image file at a Uri's path, down-sampled; null when it is missing or no image.
 */
public class ImageLoader {

    public static Bitmap loadBitmap(Uri uri) {
        return BitmapLoader.loadBitmap(uri);
    }
}

package creative.photo.frames.prophetmuhammad.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes an image file, down-sampled; null when the file is missing or is no image.
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(Uri uri) {
        return creative.photo.frames.ramnavami.utils.BitmapLoader.loadBitmap(uri);
    }
}

package creative.photo.frames.ramnavami.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Decodes an image file, down-sampled by powers of two while both sides stay at least MAX_SIDE.
 */
public class BitmapLoader {

    private static final int MAX_SIDE = 1024;

    /**
     * Returns null when the file is missing or is no image.
     */
    public static Bitmap loadBitmap(Uri uri) {
        String path = uri.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = SharedData.calculateInSampleSize(options, MAX_SIDE, MAX_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

/*
 * Memory cache of decoded bitmaps keyed by URL for Volley's image loader; entries are weighed in
 * kilobytes, so the size limit is a kilobyte budget.
 */
package creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSizeKb(key, value);
    }


    public BitmapLruCache() {
        this(getDefaultCacheSize());
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    public static int getDefaultCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit in KB: a 256 MB limit gives 262144 / 8 = 32768 KB.
        return maxMemory / 8;
    }

    protected int bitmapSizeKb(String key, Bitmap value) {
        // Integer division rounds down: 100 rows of 400 bytes count as 39 KB.
        return value.getRowBytes() * value.getHeight() / 1024;
    }


    @Override
    public Bitmap getBitmap(String url) {

        return this.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        this.put(url, bitmap);
    }
}

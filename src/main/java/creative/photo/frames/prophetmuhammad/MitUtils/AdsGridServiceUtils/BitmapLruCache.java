/*
 * In-memory Volley image cache that measures entries in kilobytes, so its capacity and each
 * bitmap's weight use the same unit.
 */
package creative.photo.frames.prophetmuhammad.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
{

    public BitmapLruCache()
    {
        this(getDefaultCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes)
    {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value)
    {
        return sizeOfBitmap(key, value);
    }

    public static int getDefaultCacheSize()
    {
        // Example: a 256 MB heap gives 262144 KB, and the cache is capped at 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        return maxMemory / 8;
    }

    protected int sizeOfBitmap(final String key, Bitmap value)
    {
        // A 100 by 100 ARGB_8888 bitmap has 400 row bytes, so it weighs 40000 / 1024 = 39 KB.
        return (value.getRowBytes() * value.getHeight()) / 1024;
    }

    @Override
    public Bitmap getBitmap(final String url)
    {
        return get(url);
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap)
    {
        put(url, bitmap);
    }
}

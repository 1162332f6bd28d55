/*
 * Loads the native MakSekure library when the class is initialized, and exposes its
 * KetchAdsService method.
 */
package creative.photo.frames.ganeshchaturthi.MitUtils;

import android.content.Context;

public class LoadMakSekure {

    Context context;

    static {
        System.loadLibrary("MakSekure");
    }

    public LoadMakSekure(Context context) {
        this.context = context;
    }

    public native String KetchAdsService();
}

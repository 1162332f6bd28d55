/*
 * Loads native library MakSekure on class init; its KetchAdsService string is the ad loaders' base
 * URL.
 */
package creative.photo.frames.prophetmuhammad.MitUtils;

import android.content.Context;

public class LoadMakSekure {
    static {
        System.loadLibrary("MakSekure");
    }

   Context context;
    public LoadMakSekure(Context context)
    {
        this.context = context;
    }

    public native String KetchAdsService();


}

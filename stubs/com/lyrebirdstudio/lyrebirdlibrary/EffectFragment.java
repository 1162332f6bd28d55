// Stand-in for a photo-effects library's filter entry point (not served; its native filters are not
// available): filters a mutable bitmap in place through plain colour matrices, in Effects.names' order.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class EffectFragment {

    /** Set once initFilters() has built the filter table; callers only check it against null. */
    public static EffectFragment instance;

    private static ColorMatrix[] filters;

    private EffectFragment() {
    }

    /** Builds the filter table; index i matches the name Effects.names[i] (index 0, "None", has no filter). */
    public static void initFilters() {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0f);

        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0f);
        ColorMatrix tone = new ColorMatrix();
        tone.setScale(1.0f, 0.85f, 0.65f, 1f);
        sepia.postConcat(tone);

        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(1.8f);

        ColorMatrix fade = new ColorMatrix();
        fade.setSaturation(0.6f);
        fade.postConcat(matrix(
                0.8f, 0, 0, 0, 40,
                0, 0.8f, 0, 0, 40,
                0, 0, 0.8f, 0, 40));

        float c = 1.4f;
        float shift = 128f * (1f - c);

        filters = new ColorMatrix[] {
            null,
            grey,
            sepia,
            matrix(-1, 0, 0, 0, 255,
              0, -1, 0, 0, 255,
              0, 0, -1, 0, 255),
            matrix(1.1f, 0, 0, 0, 15,
              0, 1.0f, 0, 0, 5,
              0, 0, 0.85f, 0, 0),
            matrix(0.85f, 0, 0, 0, 0,
              0, 1.0f, 0, 0, 5,
              0, 0, 1.1f, 0, 15),
            matrix(1, 0, 0, 0, 40,
              0, 1, 0, 0, 40,
              0, 0, 1, 0, 40),
            matrix(c, 0, 0, 0, shift,
              0, c, 0, 0, shift,
              0, 0, c, 0, shift),
            vivid,
            fade,
            matrix(1.2f, 0, 0, 0, 30,
              0, 0.8f, 0, 0, 0,
              0, 0, 0.8f, 0, 0),
            matrix(0.8f, 0, 0, 0, 0,
              0, 1.2f, 0, 0, 30,
              0, 0, 0.8f, 0, 0),
            matrix(0.8f, 0, 0, 0, 0,
              0, 0.8f, 0, 0, 0,
              0, 0, 1.2f, 0, 30)
        };
        instance = new EffectFragment();
    }

    /** Applies effect number position to the mutable bitmap in place; 0 or unknown leaves it as is. */
    public static void applyFilter(int position, Bitmap bitmap) {
        if (filters == null) {
            initFilters();
        }
        if (bitmap == null || position <= 0 || position >= filters.length || filters[position] == null) {
            return;
        }
        Bitmap src = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (src == null) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filters[position]));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(src, 0, 0, paint);
        src.recycle();
    }

    /** A colour matrix from its three colour rows; alpha is kept as it is. */
    private static ColorMatrix matrix(float r0, float r1, float r2, float r3, float r4,
                                 float g0, float g1, float g2, float g3, float g4,
                                 float b0, float b1, float b2, float b3, float b4) {
        return new ColorMatrix(new float[] {
            r0, r1, r2, r3, r4,
            g0, g1, g2, g3, g4,
            b0, b1, b2, b3, b4,
            0, 0, 0, 1, 0
        });
    }
}

/*
 * Keeps two static lists that other screens read by position, and forwards resource decoding to
 * SharedData with its arguments unchanged.
 */
package creative.photo.frames.ganeshchaturthi.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import creative.photo.frames.ganeshchaturthi.ShapeUtils.PatternShape;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * AddtextActivity's fonts (files under assets/style/) and text patterns (it fills the list).
 */
public class TextResources {

    /**
     * Refers to the array in SharedData.fontStyles rather than a copy.
     */
    public static String[] fontNames = SharedData.fontStyles;
    /**
     * Starts empty at class load. StickerTextView indexes it by pattern position, so it must be
     * filled before a pattern is drawn.
     */
    public static List<PatternShape> patternList = new ArrayList<>();

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        return SharedData.decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight);
    }
}

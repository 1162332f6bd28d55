package creative.photo.frames.prophetmuhammad.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import creative.photo.frames.prophetmuhammad.ShapeUtils.PatternItem;
import creative.photo.frames.prophetmuhammad.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * State shared by the theme's screens: the photos of this session, the text patterns, the fonts
 * under assets/style/ and the finished picture handed to FinalActivity.
 */
public class AppState {

    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    public static ArrayList<PatternItem> patterns = new ArrayList<>();
    public static Bitmap finalBitmap;

    /**
     * AddtextActivity returns a position in styleFonts and EditActivity reads it in fontNames:
     * both are the same list.
     */
    public static String[] styleFonts = SharedData.fontStyles;
    public static String[] fontNames = styleFonts;

    public static Bitmap createFinalBitmap(RelativeLayout editLayout, RelativeLayout stickerLayout) {
        return SharedData.captureLayout(editLayout, stickerLayout);
    }

    public static Bitmap loadScaledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        return SharedData.decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight);
    }
}

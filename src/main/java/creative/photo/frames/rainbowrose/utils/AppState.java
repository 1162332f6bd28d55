package creative.photo.frames.rainbowrose.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import creative.photo.frames.rainbowrose.ShapeUtils.PatternItem;
import creative.photo.frames.rainbowrose.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * State shared by the editor's screens: the photos of this session, the text patterns, the fonts
 * under assets/style/ and the finished picture handed to FinalActivity.
 */
public class AppState {

    public static List<ShapeItem> shapeItems = new ArrayList<>();
    public static List<PatternItem> patterns = new ArrayList<>();
    public static Bitmap finalBitmap;

    /**
     * AddtextActivity returns a position in styleFonts and EditActivity reads it in fontFiles:
     * both are the same list.
     */
    public static String[] styleFonts = SharedData.fontStyles;
    public static String[] fontFiles = styleFonts;

    /**
     * The photo layout (photos under the frame) with the sticker layout laid over it.
     */
    public static Bitmap captureLayouts(RelativeLayout editLayout, RelativeLayout stickerLayout) {
        return SharedData.captureLayout(editLayout, stickerLayout);
    }

    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        return SharedData.decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight);
    }
}

package creative.photo.frames.london.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import creative.photo.frames.london.ShapeUtils.PatternItem;
import creative.photo.frames.london.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * State of the editor's screens: the photos of this session, the text patterns, the fonts under
 * assets/style/ and the finished picture handed to FinalActivity.
 */
public class EditSession {

    public static List<ShapeItem> shapeItems = new ArrayList<>();
    public static List<PatternItem> patterns = new ArrayList<>();
    public static Bitmap finalImage;

    /**
     * AddtextActivity returns a position in fontPaths and EditActivity reads it in fontNames: both
     * are the same list.
     */
    public static String[] fontPaths = SharedData.fontStyles;
    public static String[] fontNames = fontPaths;

    public static Bitmap createFinalImage(RelativeLayout editLayout, RelativeLayout stickerLayout) {
        return SharedData.captureLayout(editLayout, stickerLayout);
    }

    public static Bitmap loadScaledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        return SharedData.decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight);
    }
}

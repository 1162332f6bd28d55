package creative.photo.frames.easter.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import creative.photo.frames.easter.ShapeUtils.PatternItem;
import creative.photo.frames.easter.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * State shared by the editor's screens: the photos of this session, the text patterns, the fonts
 * under assets/style/ and the finished picture handed to FinalActivity.
 */
public class EditorState {

    public static List<ShapeItem> shapeItems = new ArrayList<>();
    public static List<PatternItem> patterns = new ArrayList<>();
    public static Bitmap resultBitmap;

    /**
     * AddtextActivity returns a position in fonts and EditActivity reads it in fontPaths: both
     * are the same list.
     */
    public static String[] fonts = SharedData.fontStyles;
    public static String[] fontPaths = fonts;

    public static Bitmap buildResultBitmap(RelativeLayout editLayout, RelativeLayout stickerLayout) {
        return SharedData.captureLayout(editLayout, stickerLayout);
    }

    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        return SharedData.decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight);
    }
}

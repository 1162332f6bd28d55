package creative.photo.frames.independenceday.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import creative.photo.frames.independenceday.ShapeUtils.PatternShape;
import creative.photo.frames.independenceday.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * State shared by this theme's screens: the photos of this session, the text patterns, the fonts
 * under assets/style/ and the finished picture handed to FinalActivity.
 */
public class AppState {

    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    public static ArrayList<PatternShape> patternShapes = new ArrayList<>();
    public static Bitmap finalBitmap;

    /**
     * AddtextActivity returns a position in styleFiles and EditActivity reads it in fontFiles:
     * both are the same list.
     */
    public static String[] styleFiles = SharedData.fontStyles;
    public static String[] fontFiles = styleFiles;

    public static Bitmap captureLayers(RelativeLayout editLayer, RelativeLayout stickerLayer) {
        return SharedData.captureLayout(editLayer, stickerLayer);
    }

    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        return SharedData.decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight);
    }
}

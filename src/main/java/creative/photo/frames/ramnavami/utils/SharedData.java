package creative.photo.frames.ramnavami.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import creative.photo.frames.ramnavami.ShapeUtils.PatternItem;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeItem;

/**
 * State shared by the editor's screens: the photos of this session, the text patterns, the fonts
 * under assets/style/ and the finished picture handed to FinalActivity.
 */
public class SharedData {

    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    public static ArrayList<PatternItem> patterns = new ArrayList<>();
    public static Bitmap resultBitmap;

    /**
     * AddtextActivity returns a position in fontStyles and EditActivity reads it in fontFiles:
     * both are the same list.
     */
    public static String[] fontStyles = {"DejaVuSans.ttf", "DejaVuSans-Bold.ttf", "DejaVuSerif.ttf",
            "DejaVuSerif-Italic.ttf", "DejaVuSansMono.ttf", "DejaVuSansCondensed-Oblique.ttf"};
    public static String[] fontFiles = fontStyles;

    /**
     * Draws the photo layout (photos under the frame) and the sticker layout laid over it into one
     * bitmap of the photo layout's size.
     */
    public static Bitmap captureLayout(RelativeLayout editLayout, RelativeLayout stickerLayout) {
        Bitmap bitmap = Bitmap.createBitmap(editLayout.getWidth(), editLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        editLayout.draw(canvas);
        canvas.translate(stickerLayout.getLeft() - editLayout.getLeft(), stickerLayout.getTop() - editLayout.getTop());
        stickerLayout.draw(canvas);
        return bitmap;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The largest power of two that keeps both sides at least the asked size.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}

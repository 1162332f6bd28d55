package creative.photo.frames.ganeshchaturthi.utils;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import creative.photo.frames.ganeshchaturthi.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * The editor's state: the photos of this session, the fonts under assets/style/ and the finished
 * picture handed to FinalActivity.
 */
public class EditorData {

    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    public static Bitmap finalBitmap;

    /**
     * EditActivity reads AddtextActivity's TEXT_TYPEFACE_POS here: the same list as fontNames.
     */
    public static String[] fontFiles = TextResources.fontNames;

    /**
     * The photo layout (photos under the frame) with the sticker layout drawn over it.
     */
    public static Bitmap mergeLayouts(RelativeLayout editLayout, RelativeLayout stickerView) {
        return SharedData.captureLayout(editLayout, stickerView);
    }
}

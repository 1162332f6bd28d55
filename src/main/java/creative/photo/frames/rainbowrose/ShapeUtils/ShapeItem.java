package creative.photo.frames.rainbowrose.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One photo in the editor: its view's id, the photo as picked (sourceBitmap), the picture its
 * shape is cut from (effectSource, the photo with its effect), the cut picture and the index of
 * its shape mask.
 */
public class ShapeItem {

    private int id;
    private int shapeIndex;
    private Bitmap sourceBitmap;
    private Bitmap effectSource;
    private Bitmap maskedBitmap;
    private ImageView view;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap getEffectSource() {
        return effectSource;
    }

    public void setEffectSource(Bitmap effectSource) {
        this.effectSource = effectSource;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public ImageView getView() {
        return view;
    }

    public void setView(ImageView view) {
        this.view = view;
    }
}

package creative.photo.frames.independenceday.ShapeUtils;

import android.graphics.Bitmap;

/**
 * One photo in the editor (ramnavami's ShapeItem), under this theme's names: the mask index is the
 * shape index, the working bitmap (the photo with its effect, the picture its shape is cut from)
 * is the source bitmap.
 */
public class ShapeItem extends creative.photo.frames.ramnavami.ShapeUtils.ShapeItem {

    public int getMaskIndex() {
        return getShapeIndex();
    }

    public void setMaskIndex(int maskIndex) {
        setShapeIndex(maskIndex);
    }

    public Bitmap getWorkingBitmap() {
        return getSourceBitmap();
    }

    public void setWorkingBitmap(Bitmap workingBitmap) {
        setSourceBitmap(workingBitmap);
    }
}

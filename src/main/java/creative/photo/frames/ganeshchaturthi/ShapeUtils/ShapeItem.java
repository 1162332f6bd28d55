package creative.photo.frames.ganeshchaturthi.ShapeUtils;

import android.graphics.Bitmap;

/**
 * One photo in the editor, under this theme's names: its view's id, the index of its shape mask
 * and its filtered bitmap (the photo with its effect, what its shape is cut from).
 */
public class ShapeItem extends creative.photo.frames.ramnavami.ShapeUtils.ShapeItem {

    public int getId() {
        return getViewId();
    }

    public void setId(int id) {
        setViewId(id);
    }

    public int getMaskIndex() {
        return getShapeIndex();
    }

    public void setMaskIndex(int maskIndex) {
        setShapeIndex(maskIndex);
    }

    public Bitmap getFilteredBitmap() {
        return getSourceBitmap();
    }

    public void setFilteredBitmap(Bitmap filteredBitmap) {
        setSourceBitmap(filteredBitmap);
    }
}

package creative.photo.frames.prophetmuhammad.ShapeUtils;

import android.graphics.Bitmap;

/**
 * One photo in the editor, under this theme's names: its view's id, the photo as picked
 * (photoBitmap) and the picture its shape is cut from (baseBitmap, the photo with its effect).
 */
public class ShapeItem extends creative.photo.frames.ramnavami.ShapeUtils.ShapeItem {

    public int getId() {
        return getViewId();
    }

    public void setId(int id) {
        setViewId(id);
    }

    public Bitmap getPhotoBitmap() {
        return getOriginalBitmap();
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        setOriginalBitmap(photoBitmap);
    }

    public Bitmap getBaseBitmap() {
        return getSourceBitmap();
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        setSourceBitmap(baseBitmap);
    }
}

package creative.photo.frames.london.ShapeUtils;

import android.graphics.Bitmap;

/**
 * One photo in the editor, as ramnavami keeps it; its bitmap is the picture its shape is cut from
 * (the photo with its effect).
 */
public class ShapeItem extends creative.photo.frames.ramnavami.ShapeUtils.ShapeItem {

    public Bitmap getBitmap() {
        return getSourceBitmap();
    }

    public void setBitmap(Bitmap bitmap) {
        setSourceBitmap(bitmap);
    }
}

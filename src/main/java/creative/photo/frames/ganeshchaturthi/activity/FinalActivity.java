package creative.photo.frames.ganeshchaturthi.activity;

import android.graphics.Bitmap;

import creative.photo.frames.ganeshchaturthi.utils.EditorData;

/**
 * Shows and saves the picture this theme's editor composed.
 */
public class FinalActivity extends creative.photo.frames.ramnavami.activity.FinalActivity {

    @Override
    protected Bitmap getResultBitmap() {
        return EditorData.finalBitmap;
    }
}

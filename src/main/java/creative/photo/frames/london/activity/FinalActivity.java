package creative.photo.frames.london.activity;

import android.graphics.Bitmap;

import creative.photo.frames.london.utils.EditSession;

/**
 * Shows and saves the picture this theme's editor composed.
 */
public class FinalActivity extends creative.photo.frames.ramnavami.activity.FinalActivity {

    @Override
    protected Bitmap getResultBitmap() {
        return EditSession.finalImage;
    }
}

package creative.photo.frames.rainbowrose.activity;

import android.graphics.Bitmap;

import creative.photo.frames.rainbowrose.utils.AppState;

/**
 * Shows and saves the picture this theme's editor composed.
 */
public class FinalActivity extends creative.photo.frames.ramnavami.activity.FinalActivity {

    @Override
    protected Bitmap getResultBitmap() {
        return AppState.finalBitmap;
    }
}

package creative.photo.frames.independenceday.activity;

import android.graphics.Bitmap;

import creative.photo.frames.independenceday.utils.AppState;

/**
 * Shows and saves the picture this theme's editor composed (AppState.finalBitmap).
 */
public class FinalActivity extends creative.photo.frames.ramnavami.activity.FinalActivity {

    @Override
    protected Bitmap getResultBitmap() {
        return AppState.finalBitmap;
    }
}

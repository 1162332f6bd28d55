package creative.photo.frames.prophetmuhammad.activity;

import android.graphics.Bitmap;

import creative.photo.frames.prophetmuhammad.utils.AppState;

/**
 * Shows and saves the picture this theme's editor composed (AppState.finalBitmap).
 */
public class FinalActivity extends creative.photo.frames.ramnavami.activity.FinalActivity {

    @Override
    protected Bitmap getResultBitmap() {
        return AppState.finalBitmap;
    }
}

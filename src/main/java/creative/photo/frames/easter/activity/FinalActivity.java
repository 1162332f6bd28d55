package creative.photo.frames.easter.activity;

import android.graphics.Bitmap;

import creative.photo.frames.easter.utils.EditorState;

/**
 * The shared final screen, showing and saving this theme's picture.
 */
public class FinalActivity extends creative.photo.frames.ramnavami.activity.FinalActivity {

    @Override
    protected Bitmap getResultBitmap() {
        return EditorState.resultBitmap;
    }
}

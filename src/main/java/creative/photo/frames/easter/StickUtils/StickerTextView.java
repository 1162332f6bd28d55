/*
 * Supplies the shared text sticker with this theme's patterns: each pattern position the base asks
 * for is looked up in EditorState.patterns.
 */
package creative.photo.frames.easter.StickUtils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import creative.photo.frames.easter.utils.EditorState;

/**
 * The shared text sticker, its patterns read from this theme's list.
 */
public class StickerTextView extends creative.photo.frames.ramnavami.StickUtils.StickerTextView {

    /**
     * Hands the opacity controls and menu layouts to the base constructor unchanged, in the same
     * order.
     */
    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityLayout,
                           LinearLayout navigationMenu, LinearLayout shapeLayout,
                           LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
    }

    @Override
    protected int patternDrawable(int position) {
        // A position outside the list makes List.get throw.
        return EditorState.patterns.get(position).getResId();
    }
}

/*
 * Reuses the shared text sticker and takes its pattern drawables from this theme's own AppState
 * list instead.
 */
package creative.photo.frames.rainbowrose.StickUtils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import creative.photo.frames.rainbowrose.utils.AppState;

/**
 * The shared text sticker, its patterns read from this theme's pattern list.
 */
public class StickerTextView extends creative.photo.frames.ramnavami.StickUtils.StickerTextView {

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityMenu,
                           LinearLayout navigationMenu, LinearLayout shapeMenu,
                           LinearLayout frameMenu, LinearLayout effectMenu) {
        // Every argument is forwarded to the base sticker in the same order.
        super(context, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
    }

    @Override
    protected int patternDrawable(int position) {
        // The position must fall inside AppState.patterns, so the list has to be filled before a
        // pattern is chosen; a position past its end throws IndexOutOfBoundsException.
        return AppState.patterns.get(position).getResId();
    }
}

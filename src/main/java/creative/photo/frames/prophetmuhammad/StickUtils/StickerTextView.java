/*
 * Keeps the ramnavami text sticker's behaviour and changes only where its pattern drawables come
 * from.
 */
package creative.photo.frames.prophetmuhammad.StickUtils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import creative.photo.frames.prophetmuhammad.utils.AppState;

/**
 * A text sticker whose patterns are the theme's AppState.patterns.
 */
public class StickerTextView extends creative.photo.frames.ramnavami.StickUtils.StickerTextView {

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityLayout,
                           LinearLayout navigationMenu, LinearLayout shapeLayout,
                           LinearLayout frameLayout, LinearLayout effectLayout) {
        // The opacity controls and the menus go to the base sticker unchanged and in the same
        // order.
        super(context, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
    }

    @Override
    protected int patternDrawable(int position) {
        // The position indexes AppState.patterns, so that list must be filled before a pattern is
        // picked; a position past its end throws IndexOutOfBoundsException.
        return AppState.patterns.get(position).getResourceId();
    }
}

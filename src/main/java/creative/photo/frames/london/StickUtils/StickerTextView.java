/*
 * Feeds the shared sticker base this theme's patterns: each pattern position the base asks about
 * is looked up in EditSession.patterns.
 */
package creative.photo.frames.london.StickUtils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import creative.photo.frames.london.utils.EditSession;

/**
 * A text sticker as ramnavami draws it, with this theme's pattern list.
 */
public class StickerTextView extends creative.photo.frames.ramnavami.StickUtils.StickerTextView {

    /**
     * Passes every control and menu layout to the base constructor unchanged.
     */
    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityMenu,
                           LinearLayout navigationMenu, LinearLayout shapeMenu,
                           LinearLayout frameMenu, LinearLayout effectMenu) {
        super(context, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
    }

    @Override
    protected int patternDrawable(int position) {
        // getDrawableId is read straight off the list entry. A position outside the list makes
        // List.get throw.
        return EditSession.patterns.get(position).getDrawableId();
    }
}

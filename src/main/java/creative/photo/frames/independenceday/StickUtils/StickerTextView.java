package creative.photo.frames.independenceday.StickUtils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import creative.photo.frames.independenceday.utils.AppState;

/**
 * The text sticker, its pattern read from this theme's AppState.patternShapes (the list
 * AddtextActivity fills); its gradients are ColorUtils', which are ramnavami's palettes.
 */
public class StickerTextView extends creative.photo.frames.ramnavami.StickUtils.StickerTextView {

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityMenu,
                           LinearLayout navigationMenu, LinearLayout shapeMenu,
                           LinearLayout frameMenu, LinearLayout effectMenu) {
        super(context, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
    }

    @Override
    protected int patternDrawable(int position) {
        return AppState.patternShapes.get(position).getResourceId();
    }
}

package creative.photo.frames.ganeshchaturthi.StickUtils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import creative.photo.frames.ganeshchaturthi.utils.TextResources;

/**
 * The text sticker, its patterns read from this theme's pattern list (its gradients are the
 * shared palette's, in the same order).
 */
public class StickerTextView extends creative.photo.frames.ramnavami.StickUtils.StickerTextView {

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityMenu,
                           LinearLayout navigationMenu, LinearLayout shapeMenu,
                           LinearLayout frameMenu, LinearLayout effectMenu) {
        super(context, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
    }

    @Override
    protected int patternDrawable(int position) {
        return TextResources.patternList.get(position).getResourceId();
    }
}

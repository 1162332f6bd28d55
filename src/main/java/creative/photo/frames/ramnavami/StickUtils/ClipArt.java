/*
 * Wraps the given drawable in a centred-fitting ImageView and passes it to StickerView as
 * removable content, so this sticker gets the DEL handle as well as FADE, TURN and SIZE. It starts
 * 150 dp square, centred by a rule that only applies inside a RelativeLayout parent.
 */
package creative.photo.frames.ramnavami.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * A sticker picture on the editor's picture: movable, resizable, turnable, removable and fading.
 */
public class ClipArt extends StickerView {

    public ClipArt(Context context, Drawable drawable, SeekBar opacitySeekBar,
                   LinearLayout navigationMenu, LinearLayout opacityMenu, LinearLayout shapeMenu,
                   LinearLayout frameMenu, LinearLayout effectMenu) {
        super(context, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
        ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setMainView(image, true);
        // The 150 dp includes StickerView's 12 dp inset on each side, so the picture itself gets
        // 126 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp(150), dp(150));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    public void hideControls() {
        setControlItemsHidden();
    }
}

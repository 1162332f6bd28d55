package creative.photo.frames.ramnavami.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import creative.photo.frames.ramnavami.StickUtils.StickerView;

/**
 * A photo cut to a shape: an ImageView whose background is the cut picture, movable, resizable
 * and turnable, its opacity being the background's alpha. It has no delete handle: the editors
 * keep each photo in a list of their own that a view can't reach.
 */
public class ShapeView extends StickerView {

    private final ImageView imageView;

    public ShapeView(Context context, Bitmap maskedBitmap, SeekBar opacitySeekBar,
                     LinearLayout opacityMenu, LinearLayout navigationMenu, LinearLayout shapeMenu,
                     LinearLayout frameMenu, LinearLayout effectMenu) {
        super(context, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
        imageView = new ImageView(context);
        imageView.setBackground(new BitmapDrawable(getResources(), maskedBitmap));
        setMainView(imageView, false);
        int width = getResources().getDisplayMetrics().widthPixels * 7 / 10;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                width * maskedBitmap.getHeight() / maskedBitmap.getWidth());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void deselect() {
        setControlItemsHidden();
    }

    @Override
    protected int getOpacity() {
        return imageView.getBackground().getAlpha();
    }

    @Override
    protected void setOpacity(int alpha) {
        imageView.getBackground().setAlpha(alpha);
    }
}

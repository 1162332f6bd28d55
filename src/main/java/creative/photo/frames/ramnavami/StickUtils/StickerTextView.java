package creative.photo.frames.ramnavami.StickUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import creative.photo.frames.ramnavami.utils.ColorPalettes;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * A text sticker, painted with a solid colour, a tiled pattern or a gradient as AddtextActivity
 * previewed it.
 */
public class StickerTextView extends StickerView {

    private final TextView textView;

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityMenu,
                           LinearLayout navigationMenu, LinearLayout shapeMenu,
                           LinearLayout frameMenu, LinearLayout effectMenu) {
        super(context, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(32f);
        textView.setTextColor(Color.BLACK);
        setMainView(textView, true);
    }

    public void settext(String text) {
        textView.setText(text);
    }

    /**
     * 0 is what arrives when no colour was picked: the text then stays black, so that it shows
     * (a pattern or gradient is drawn through the text colour's alpha too).
     */
    public void settextcolor(int color) {
        if (color != 0) {
            textView.setTextColor(color);
        }
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * Tiles the pattern at position over the text.
     */
    public void setshader(int position, boolean enabled) {
        if (enabled) {
            Bitmap tile = BitmapFactory.decodeResource(getResources(), patternDrawable(position));
            setTextShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    /**
     * Paints the text with the gradient at position. Called after setshader, so it wins when both
     * are on.
     */
    public void setColorCombinationShaderAddText(int position, boolean enabled) {
        if (enabled) {
            Shader shader = new LinearGradient(0, 0, 0, 150, gradientColors(position), null, Shader.TileMode.MIRROR);
            Matrix matrix = new Matrix();
            matrix.setRotate(180);
            shader.setLocalMatrix(matrix);
            textView.setLayerType(LAYER_TYPE_SOFTWARE, textView.getPaint());
            setTextShader(shader);
        }
    }

    private void setTextShader(Shader shader) {
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    /**
     * The drawable of the theme's text pattern at a TEXT_PATTERN_POS position.
     */
    protected int patternDrawable(int position) {
        return SharedData.patterns.get(position).getDrawableId();
    }

    /**
     * The theme's gradient at a TEXT_SHADER_POS position.
     */
    protected int[] gradientColors(int position) {
        return ColorPalettes.getGradientColors(position);
    }
}

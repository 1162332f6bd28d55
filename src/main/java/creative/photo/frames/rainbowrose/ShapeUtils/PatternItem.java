package creative.photo.frames.rainbowrose.ShapeUtils;

/**
 * One text pattern: the drawable tiled over the text.
 */
public class PatternItem extends creative.photo.frames.ramnavami.ShapeUtils.PatternItem {

    public PatternItem(int resId) {
        super(resId);
    }

    public int getResId() {
        return getDrawableId();
    }
}

package creative.photo.frames.easter.ShapeUtils;

/**
 * One text pattern: the drawable tiled over the text.
 */
public class PatternItem {

    private final int resId;

    public PatternItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}

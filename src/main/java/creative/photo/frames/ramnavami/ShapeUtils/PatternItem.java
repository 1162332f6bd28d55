package creative.photo.frames.ramnavami.ShapeUtils;

/**
 * One text pattern: the drawable tiled over the text.
 */
public class PatternItem {

    private final int drawableId;

    public PatternItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}

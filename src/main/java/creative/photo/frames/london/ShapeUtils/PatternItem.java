package creative.photo.frames.london.ShapeUtils;

/**
 * One text pattern: the drawable tiled over the text (getDrawableId).
 */
public class PatternItem extends creative.photo.frames.ramnavami.ShapeUtils.PatternItem {

    public PatternItem(int drawableId) {
        super(drawableId);
    }
}

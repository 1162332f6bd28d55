package creative.photo.frames.prophetmuhammad.ShapeUtils;

/**
 * One text pattern: the drawable tiled over the text.
 */
public class PatternItem extends creative.photo.frames.ramnavami.ShapeUtils.PatternItem {

    public PatternItem(int resourceId) {
        super(resourceId);
    }

    public int getResourceId() {
        return getDrawableId();
    }
}

package creative.photo.frames.ganeshchaturthi.ShapeUtils;

import creative.photo.frames.ramnavami.ShapeUtils.PatternItem;

/**
 * One text pattern: the drawable tiled over the text.
 */
public class PatternShape extends PatternItem {

    public PatternShape(int resourceId) {
        super(resourceId);
    }

    public int getResourceId() {
        return getDrawableId();
    }
}

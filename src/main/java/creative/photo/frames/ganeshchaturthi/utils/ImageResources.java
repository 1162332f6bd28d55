package creative.photo.frames.ganeshchaturthi.utils;

import creative.photo.frames.ramnavami.utils.FrameData;

/**
 * The theme's drawables (the shared art): frames with their thumbnails and unlock flags, shape
 * masks with their icons, and the sticker categories SmileyActivity shows, in its order.
 */
public class ImageResources {

    public static int[] frames = FrameData.frameImages;

    /**
     * This theme's own unlock state (another theme's editor changes its arrays as it runs): frames
     * 9 to 20 start locked, their thumbnails imglockthumbN until a video unlocks them.
     */
    public static Integer[] frameThumbs = FrameData.newThumbs();
    public static Integer[] frameFlags = FrameData.newLockFlags();
    public static Integer[] shapeMasks = FrameData.maskIds;
    public static int[] shapeIcons = FrameData.shapeThumbs;

    public static Integer[] smileyCategory1 = FrameData.smileyGroup1;
    public static Integer[] smileyCategory2 = FrameData.smileyGroup2;
    public static Integer[] smileyCategory3 = FrameData.smileyGroup3;
    public static Integer[] smileyCategory4 = FrameData.smileyGroup4;
    public static Integer[] smileyCategory5 = FrameData.smileyGroup5;
    public static Integer[] smileyCategory6 = FrameData.smileyGroup6;
    public static Integer[] smileyCategory7 = FrameData.smileyGroup7;
    public static Integer[] smileyCategory8 = FrameData.smileyGroup8;
}

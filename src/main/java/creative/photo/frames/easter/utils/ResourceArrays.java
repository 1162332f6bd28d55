package creative.photo.frames.easter.utils;

import creative.photo.frames.ramnavami.utils.FrameData;

/**
 * The theme's drawables (the shared art): frames with their thumbnails and unlock flags, shape
 * masks with their thumbnails and the sticker sets SmileyActivity shows.
 */
public class ResourceArrays {

    public static int[] frameImages = FrameData.frameImages;

    /**
     * This theme's own lock state, changed in place by EditActivity.unlockFrame: frames 9 to 20
     * start locked (0) with a locked thumbnail.
     */
    public static Integer[] frameFlags = FrameData.newLockFlags();
    public static Integer[] frameThumbs = FrameData.newThumbs();

    public static Integer[] shapeMaskIds = FrameData.maskIds;
    public static int[] shapeImages = FrameData.shapeThumbs;

    public static Integer[] stickerSet1 = FrameData.smileyGroup1;
    public static Integer[] stickerSet2 = FrameData.smileyGroup2;
    public static Integer[] stickerSet3 = FrameData.smileyGroup3;
    public static Integer[] stickerSet4 = FrameData.smileyGroup4;
    public static Integer[] stickerSet5 = FrameData.smileyGroup5;
    public static Integer[] stickerSet6 = FrameData.smileyGroup6;
    public static Integer[] stickerSet7 = FrameData.smileyGroup7;
    public static Integer[] stickerSet8 = FrameData.smileyGroup8;
}

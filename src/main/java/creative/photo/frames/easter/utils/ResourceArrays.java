package creative.photo.frames.easter.utils;

import creative.photo.frames.ramnavami.R;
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
    public static Integer[] frameFlags = {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static Integer[] frameThumbs = {R.drawable.imgthumb1, R.drawable.imgthumb2,
            R.drawable.imgthumb3, R.drawable.imgthumb4, R.drawable.imgthumb5, R.drawable.imgthumb6,
            R.drawable.imgthumb7, R.drawable.imgthumb8, R.drawable.imglockthumb9,
            R.drawable.imglockthumb10, R.drawable.imglockthumb11, R.drawable.imglockthumb12,
            R.drawable.imglockthumb13, R.drawable.imglockthumb14, R.drawable.imglockthumb15,
            R.drawable.imglockthumb16, R.drawable.imglockthumb17, R.drawable.imglockthumb18,
            R.drawable.imglockthumb19, R.drawable.imglockthumb20};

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

package creative.photo.frames.independenceday.utils;

import creative.photo.frames.ramnavami.utils.FrameData;

/**
 * This theme's drawables. The art is the app's one set (ramnavami's FrameData); the unlock flags
 * and thumbnails are this theme's own arrays, as its editor changes them.
 */
public class FrameCatalog {

    public static int[] frameImages = FrameData.frameImages;

    /**
     * 1 = free, 0 = locked until a rewarded video is watched (positions 8 to 19).
     */
    public static Integer[] frameFlags = FrameData.newLockFlags();

    public static Integer[] frameThumbs = FrameData.newThumbs();

    public static Integer[] shapeMasks = FrameData.maskIds;
    public static int[] shapeThumbs = FrameData.shapeThumbs;

    /**
     * The sticker sets SmileyActivity shows, in its order.
     */
    public static Integer[] clipArtSet1 = FrameData.smileyGroup1;
    public static Integer[] clipArtSet2 = FrameData.smileyGroup2;
    public static Integer[] clipArtSet3 = FrameData.smileyGroup3;
    public static Integer[] clipArtSet4 = FrameData.smileyGroup4;
    public static Integer[] clipArtSet5 = FrameData.smileyGroup5;
    public static Integer[] clipArtSet6 = FrameData.smileyGroup6;
    public static Integer[] clipArtSet7 = FrameData.smileyGroup7;
    public static Integer[] clipArtSet8 = FrameData.smileyGroup8;
}

package creative.photo.frames.rainbowrose.utils;

import creative.photo.frames.ramnavami.utils.FrameData;

/**
 * The theme's drawables. Frames, masks, shape thumbnails and sticker groups are the shared ones
 * (SmileyActivity returns positions in the same sticker groups); the unlock flags and frame
 * thumbnails are this theme's own arrays, since a watched video changes them in place.
 */
public class FrameResources {

    public static int[] frameImages = FrameData.frameImages;

    /**
     * Frames 9 to 20 start with a locked thumbnail; a watched video puts imgthumbN in its place.
     */
    public static Integer[] frameThumbs = FrameData.newThumbs();

    /**
     * 1 = free, 0 = locked until a rewarded video is watched.
     */
    public static Integer[] frameLocks = FrameData.newLockFlags();

    public static Integer[] shapeMaskIds = FrameData.maskIds;
    public static int[] shapeThumbs = FrameData.shapeThumbs;

    public static Integer[] smileyGroup1 = FrameData.smileyGroup1;
    public static Integer[] smileyGroup2 = FrameData.smileyGroup2;
    public static Integer[] smileyGroup3 = FrameData.smileyGroup3;
    public static Integer[] smileyGroup4 = FrameData.smileyGroup4;
    public static Integer[] smileyGroup5 = FrameData.smileyGroup5;
    public static Integer[] smileyGroup6 = FrameData.smileyGroup6;
    public static Integer[] smileyGroup7 = FrameData.smileyGroup7;
    public static Integer[] smileyGroup8 = FrameData.smileyGroup8;
}

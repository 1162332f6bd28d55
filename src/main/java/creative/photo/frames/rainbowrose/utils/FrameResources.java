package creative.photo.frames.rainbowrose.utils;

import creative.photo.frames.ramnavami.R;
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
    public static Integer[] frameThumbs = {R.drawable.imgthumb1, R.drawable.imgthumb2,
            R.drawable.imgthumb3, R.drawable.imgthumb4, R.drawable.imgthumb5, R.drawable.imgthumb6,
            R.drawable.imgthumb7, R.drawable.imgthumb8, R.drawable.imglockthumb9,
            R.drawable.imglockthumb10, R.drawable.imglockthumb11, R.drawable.imglockthumb12,
            R.drawable.imglockthumb13, R.drawable.imglockthumb14, R.drawable.imglockthumb15,
            R.drawable.imglockthumb16, R.drawable.imglockthumb17, R.drawable.imglockthumb18,
            R.drawable.imglockthumb19, R.drawable.imglockthumb20};

    /**
     * 1 = free, 0 = locked until a rewarded video is watched.
     */
    public static Integer[] frameLocks = {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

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

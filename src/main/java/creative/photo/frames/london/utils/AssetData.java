package creative.photo.frames.london.utils;

import creative.photo.frames.ramnavami.utils.FrameData;

/**
 * The theme's drawables, the same as ramnavami's. The unlock flags and the list thumbnails are
 * arrays of this theme's own, since a watched video changes them.
 */
public class AssetData {

    public static int[] frames = FrameData.frameImages;

    /**
     * 1 = free, 0 = locked until a rewarded video is watched.
     */
    public static Integer[] frameUnlockFlags = FrameData.newLockFlags();

    /**
     * Frames 9 to 20 start with a locked thumbnail; a watched video puts imgthumbN in its place.
     */
    public static Integer[] frameThumbs = FrameData.newThumbs();

    public static Integer[] shapeMasks = FrameData.maskIds;
    public static int[] shapeThumbs = FrameData.shapeThumbs;

    /**
     * The sticker groups SmileyActivity shows, in its order.
     */
    public static Integer[] smileyCategoryOne = FrameData.smileyGroup1;
    public static Integer[] smileyCategoryTwo = FrameData.smileyGroup2;
    public static Integer[] smileyCategoryThree = FrameData.smileyGroup3;
    public static Integer[] smileyCategoryFour = FrameData.smileyGroup4;
    public static Integer[] smileyCategoryFive = FrameData.smileyGroup5;
    public static Integer[] smileyCategorySix = FrameData.smileyGroup6;
    public static Integer[] smileyCategorySeven = FrameData.smileyGroup7;
    public static Integer[] smileyCategoryEight = FrameData.smileyGroup8;
}

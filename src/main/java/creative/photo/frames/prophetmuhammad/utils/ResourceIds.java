package creative.photo.frames.prophetmuhammad.utils;

import creative.photo.frames.ramnavami.utils.FrameData;

/**
 * The theme's drawables: the shared frames, masks and sticker groups, and the theme's own
 * thumbnails and unlock flags, which a watched video changes in place.
 */
public class ResourceIds {

    public static int[] frameImages = FrameData.frameImages;

    /**
     * Frames 9 to 20 start with a locked thumbnail; a watched video puts imgthumbN in its place.
     */
    public static Integer[] frameThumbs = FrameData.newThumbs();

    /**
     * 1 = free, 0 = locked until a rewarded video is watched.
     */
    public static Integer[] unlockFlags = FrameData.newLockFlags();

    public static Integer[] shapeMaskIds = FrameData.maskIds;
    public static int[] shapeThumbs = FrameData.shapeThumbs;

    /**
     * The sticker groups SmileyActivity shows, so that its positions index them.
     */
    public static Integer[] stickerIds1 = FrameData.smileyGroup1;
    public static Integer[] stickerIds2 = FrameData.smileyGroup2;
    public static Integer[] stickerIds3 = FrameData.smileyGroup3;
    public static Integer[] stickerIds4 = FrameData.smileyGroup4;
    public static Integer[] stickerIds5 = FrameData.smileyGroup5;
    public static Integer[] stickerIds6 = FrameData.smileyGroup6;
    public static Integer[] stickerIds7 = FrameData.smileyGroup7;
    public static Integer[] stickerIds8 = FrameData.smileyGroup8;
}

package creative.photo.frames.ramnavami.utils;

import creative.photo.frames.ramnavami.R;

/**
 * The theme's drawables: frames with their thumbnails and unlock flags, shape masks with their
 * thumbnails, and the eight sticker groups that SmileyActivity shows.
 */
public class FrameData {

    public static int[] frameImages = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7,
            R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
            R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19,
            R.drawable.frame20};

    private static final Integer[] FIRST_LOCK_FLAGS = {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private static final Integer[] FIRST_THUMBS = {R.drawable.imgthumb1, R.drawable.imgthumb2,
            R.drawable.imgthumb3, R.drawable.imgthumb4, R.drawable.imgthumb5, R.drawable.imgthumb6,
            R.drawable.imgthumb7, R.drawable.imgthumb8, R.drawable.imglockthumb9,
            R.drawable.imglockthumb10, R.drawable.imglockthumb11, R.drawable.imglockthumb12,
            R.drawable.imglockthumb13, R.drawable.imglockthumb14, R.drawable.imglockthumb15,
            R.drawable.imglockthumb16, R.drawable.imglockthumb17, R.drawable.imglockthumb18,
            R.drawable.imglockthumb19, R.drawable.imglockthumb20};

    /**
     * Frames 9 to 20 start with a locked thumbnail; a watched video puts imgthumbN in its place.
     */
    public static Integer[] thumbs = newThumbs();

    /**
     * 1 = free, 0 = locked until a rewarded video is watched.
     */
    public static Integer[] lockFlags = newLockFlags();

    /**
     * The thumbnails as at first start, in an array of the caller's own (each theme's editor
     * changes its array when a frame is unlocked).
     */
    public static Integer[] newThumbs() {
        return FIRST_THUMBS.clone();
    }

    /**
     * The unlock flags as at first start, in an array of the caller's own.
     */
    public static Integer[] newLockFlags() {
        return FIRST_LOCK_FLAGS.clone();
    }

    public static Integer[] maskIds = {R.drawable.mask1, R.drawable.mask2, R.drawable.mask3,
            R.drawable.mask4, R.drawable.mask5, R.drawable.mask6};

    public static int[] shapeThumbs = {R.drawable.shapethumb1, R.drawable.shapethumb2,
            R.drawable.shapethumb3, R.drawable.shapethumb4, R.drawable.shapethumb5,
            R.drawable.shapethumb6};

    public static Integer[] smileyGroup1 = {R.drawable.sticker1_1, R.drawable.sticker1_2, R.drawable.sticker1_3, R.drawable.sticker1_4};
    public static Integer[] smileyGroup2 = {R.drawable.sticker2_1, R.drawable.sticker2_2, R.drawable.sticker2_3, R.drawable.sticker2_4};
    public static Integer[] smileyGroup3 = {R.drawable.sticker3_1, R.drawable.sticker3_2, R.drawable.sticker3_3, R.drawable.sticker3_4};
    public static Integer[] smileyGroup4 = {R.drawable.sticker4_1, R.drawable.sticker4_2, R.drawable.sticker4_3, R.drawable.sticker4_4};
    public static Integer[] smileyGroup5 = {R.drawable.sticker5_1, R.drawable.sticker5_2, R.drawable.sticker5_3, R.drawable.sticker5_4};
    public static Integer[] smileyGroup6 = {R.drawable.sticker6_1, R.drawable.sticker6_2, R.drawable.sticker6_3, R.drawable.sticker6_4};
    public static Integer[] smileyGroup7 = {R.drawable.sticker7_1, R.drawable.sticker7_2, R.drawable.sticker7_3, R.drawable.sticker7_4};
    public static Integer[] smileyGroup8 = {R.drawable.sticker8_1, R.drawable.sticker8_2, R.drawable.sticker8_3, R.drawable.sticker8_4};
}

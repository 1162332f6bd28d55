/*
 * Gives this theme's text colours by forwarding each call to a named getter of the shared
 * ColorPalettes: one for the solid swatch list and fourteen for the gradients. Nothing is cached
 * or changed here, so each call returns what ColorPalettes hands back.
 */
package creative.photo.frames.ganeshchaturthi.utils;

import java.util.List;

import creative.photo.frames.ramnavami.utils.ColorPalettes;

/**
 * Text colours: the solid swatches and the 14 gradients (the shared palette).
 */
public class GradientColors {

    public static List<Integer> getColorList() {
        return ColorPalettes.getColors();
    }

    /**
     * These methods drop the get prefix of the ColorPalettes methods they call. Otherwise the
     * names match word for word, except where noted below.
     */
    public static int[] rainbowColors() {
        return ColorPalettes.getRainbowColors();
    }

    public static int[] yellowOrangeColors() {
        return ColorPalettes.getYellowOrangeColors();
    }

    public static int[] redBlueColors() {
        return ColorPalettes.getRedBlueColors();
    }

    public static int[] orangePinkColors() {
        return ColorPalettes.getOrangePinkColors();
    }

    public static int[] tealGreyColors() {
        return ColorPalettes.getTealGreyColors();
    }

    public static int[] cyanBlueColors() {
        return ColorPalettes.getCyanBlueColors();
    }

    public static int[] yellowGreenColors() {
        return ColorPalettes.getYellowGreenColors();
    }

    /**
     * The short ltBlue name maps to ColorPalettes' longer getLightBlueGreenColors.
     */
    public static int[] ltBlueGreenColors() {
        return ColorPalettes.getLightBlueGreenColors();
    }

    /**
     * Here and in the next method, dp maps to Deep in the ColorPalettes name.
     */
    public static int[] dpOrangeBlueGreyColors() {
        return ColorPalettes.getDeepOrangeBlueGreyColors();
    }

    public static int[] dpOrangePurpleColors() {
        return ColorPalettes.getDeepOrangePurpleColors();
    }

    public static int[] tealPinkColors() {
        return ColorPalettes.getTealPinkColors();
    }

    public static int[] purpleOrangeColors() {
        return ColorPalettes.getPurpleOrangeColors();
    }

    public static int[] tealLightBlueColors() {
        return ColorPalettes.getTealLightBlueColors();
    }

    public static int[] cyanLightGreenColors() {
        return ColorPalettes.getCyanLightGreenColors();
    }
}

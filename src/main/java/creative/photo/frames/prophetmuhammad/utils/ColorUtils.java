/*
 * Gives the text colours under this theme's method names, and each call forwards to a getter of
 * the ramnavami ColorPalettes. There is one getter for the solid swatch list and one for each of
 * the 14 gradients, and nothing here builds or changes a colour.
 */
package creative.photo.frames.prophetmuhammad.utils;

import java.util.List;

import creative.photo.frames.ramnavami.utils.ColorPalettes;

/**
 * Text colours: the solid swatches and the 14 gradients, in the order of AddtextActivity's
 * gradient buttons.
 */
public class ColorUtils {

    /**
     * Returns whatever list the shared palette returns.
     */
    public static List<Integer> getColorList() {
        return ColorPalettes.getColors();
    }

    /**
     * Each gradient method returns the array its shared getter returns; the methods keep the order
     * of the gradient buttons, with rainbow first.
     */
    public static int[] rainbowGradient() {
        return ColorPalettes.getRainbowColors();
    }

    public static int[] yellowOrangeGradient() {
        return ColorPalettes.getYellowOrangeColors();
    }

    public static int[] redBlueGradient() {
        return ColorPalettes.getRedBlueColors();
    }

    public static int[] orangePinkGradient() {
        return ColorPalettes.getOrangePinkColors();
    }

    public static int[] tealGreyGradient() {
        return ColorPalettes.getTealGreyColors();
    }

    public static int[] cyanBlueGradient() {
        return ColorPalettes.getCyanBlueColors();
    }

    public static int[] yellowGreenGradient() {
        return ColorPalettes.getYellowGreenColors();
    }

    /**
     * The shared getter's name is spelled out (getLightBlueGreenColors) while this method's name
     * is abbreviated, so renaming either side means fixing this line by hand.
     */
    public static int[] ltBlueGreenGradient() {
        return ColorPalettes.getLightBlueGreenColors();
    }

    /**
     * The same applies here: dpOrange on this side maps to getDeepOrange on the shared side.
     */
    public static int[] dpOrangeBlueGreyGradient() {
        return ColorPalettes.getDeepOrangeBlueGreyColors();
    }

    public static int[] dpOrangePurpleGradient() {
        return ColorPalettes.getDeepOrangePurpleColors();
    }

    public static int[] tealPinkGradient() {
        return ColorPalettes.getTealPinkColors();
    }

    public static int[] purpleOrangeGradient() {
        return ColorPalettes.getPurpleOrangeColors();
    }

    public static int[] tealLightBlueGradient() {
        return ColorPalettes.getTealLightBlueColors();
    }

    public static int[] cyanLightGreenGradient() {
        return ColorPalettes.getCyanLightGreenColors();
    }
}

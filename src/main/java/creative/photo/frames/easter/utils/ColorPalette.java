/*
 * Exposes the shared palette under this theme's names. The swatch list comes from
 * ColorPalettes.getColors, and each gradient getter asks ColorPalettes.getGradientColors for one
 * fixed index, from 0 for rainbow up to 13 for cyan-light-green.
 */
package creative.photo.frames.easter.utils;

import java.util.List;

import creative.photo.frames.ramnavami.utils.ColorPalettes;

/**
 * Text colours: the shared swatches and the 14 gradients, in the order of applyGradient.
 */
public class ColorPalette {

    /**
     * Returns ColorPalettes.getColors' list as it is, with nothing added or removed here.
     */
    public static List<Integer> getColorList() {
        return ColorPalettes.getColors();
    }

    /**
     * The indices rise by one per getter. Only the index passed, not the method's name, decides
     * which gradient comes back.
     */
    public static int[] getRainbowColors() {
        return ColorPalettes.getGradientColors(0);
    }

    public static int[] getYellowOrangeColors() {
        return ColorPalettes.getGradientColors(1);
    }

    public static int[] getRedBlueColors() {
        return ColorPalettes.getGradientColors(2);
    }

    public static int[] getOrangePinkColors() {
        return ColorPalettes.getGradientColors(3);
    }

    public static int[] getTealGreyColors() {
        return ColorPalettes.getGradientColors(4);
    }

    public static int[] getCyanBlueColors() {
        return ColorPalettes.getGradientColors(5);
    }

    public static int[] getYellowGreenColors() {
        return ColorPalettes.getGradientColors(6);
    }

    public static int[] getLtBlueGreenColors() {
        return ColorPalettes.getGradientColors(7);
    }

    public static int[] getDpOrangeBlueGreyColors() {
        return ColorPalettes.getGradientColors(8);
    }

    public static int[] getDpOrangePurpleColors() {
        return ColorPalettes.getGradientColors(9);
    }

    public static int[] getTealPinkColors() {
        return ColorPalettes.getGradientColors(10);
    }

    public static int[] getPurpleOrangeColors() {
        return ColorPalettes.getGradientColors(11);
    }

    public static int[] getTealLightBlueColors() {
        return ColorPalettes.getGradientColors(12);
    }

    /**
     * Index 13 is the highest asked for, so these getters reach fourteen gradients and none past
     * them.
     */
    public static int[] getCyanLightGreenColors() {
        return ColorPalettes.getGradientColors(13);
    }
}

/*
 * Maps fourteen numbered gradient getters onto ColorPalettes.getGradientColors. Each passes the
 * number in its own name, so gradientPaletteN returns gradient N. The swatch list is forwarded
 * from ColorPalettes.getColors.
 */
package creative.photo.frames.independenceday.utils;

import java.util.List;

import creative.photo.frames.ramnavami.utils.ColorPalettes;

/**
 * Text colours: the solid swatches and the 14 gradients in the order of AddtextActivity's gradient
 * buttons; the app's one palette (ColorPalettes).
 */
public class ColorUtils {

    /**
     * The solid swatches as ColorPalettes.getColors returns them, passed on with no change.
     */
    public static List<Integer> colors() {
        return ColorPalettes.getColors();
    }

    /**
     * The number in each method name equals the index it passes: 0 here up to 13 at the end,
     * fourteen in all. A button at position n therefore pairs with gradientPaletteN.
     */
    public static int[] gradientPalette0() {
        return ColorPalettes.getGradientColors(0);
    }

    public static int[] gradientPalette1() {
        return ColorPalettes.getGradientColors(1);
    }

    public static int[] gradientPalette2() {
        return ColorPalettes.getGradientColors(2);
    }

    public static int[] gradientPalette3() {
        return ColorPalettes.getGradientColors(3);
    }

    public static int[] gradientPalette4() {
        return ColorPalettes.getGradientColors(4);
    }

    public static int[] gradientPalette5() {
        return ColorPalettes.getGradientColors(5);
    }

    public static int[] gradientPalette6() {
        return ColorPalettes.getGradientColors(6);
    }

    public static int[] gradientPalette7() {
        return ColorPalettes.getGradientColors(7);
    }

    public static int[] gradientPalette8() {
        return ColorPalettes.getGradientColors(8);
    }

    public static int[] gradientPalette9() {
        return ColorPalettes.getGradientColors(9);
    }

    public static int[] gradientPalette10() {
        return ColorPalettes.getGradientColors(10);
    }

    public static int[] gradientPalette11() {
        return ColorPalettes.getGradientColors(11);
    }

    public static int[] gradientPalette12() {
        return ColorPalettes.getGradientColors(12);
    }

    /**
     * Index 13 is the highest, so no method here asks for a fifteenth gradient.
     */
    public static int[] gradientPalette13() {
        return ColorPalettes.getGradientColors(13);
    }
}

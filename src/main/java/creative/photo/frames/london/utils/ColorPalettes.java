/*
 * Supplies the text colours by passing each call to the shared palette in the ramnavami package.
 * The swatch list comes back as that palette gives it, and each named gradient is a fixed index
 * from 0 to 13 into its gradient table.
 */
package creative.photo.frames.london.utils;

import java.util.List;

import static creative.photo.frames.ramnavami.utils.ColorPalettes.getGradientColors;

/**
 * Text colours: ramnavami's swatches and 14 gradients, one method a gradient button.
 */
public class ColorPalettes {

    /**
     * Passes straight through, with nothing added or filtered here.
     */
    public static List<Integer> getColors() {
        return creative.photo.frames.ramnavami.utils.ColorPalettes.getColors();
    }

    /**
     * The argument is the gradient's position in the shared table: rainbow is 0 and cyanLightGreen
     * is 13. Changing one of these numbers changes which gradient that button gets.
     */
    public static int[] rainbowColors() { return getGradientColors(0); }
    public static int[] yellowOrangeColors() { return getGradientColors(1); }
    public static int[] redBlueColors() { return getGradientColors(2); }
    public static int[] orangePinkColors() { return getGradientColors(3); }
    public static int[] tealGreyColors() { return getGradientColors(4); }
    public static int[] cyanBlueColors() { return getGradientColors(5); }
    public static int[] yellowGreenColors() { return getGradientColors(6); }
    public static int[] ltBlueGreenColors() { return getGradientColors(7); }
    public static int[] dpOrangeBlueGreyColors() { return getGradientColors(8); }
    public static int[] dpOrangePurpleColors() { return getGradientColors(9); }
    public static int[] tealPinkColors() { return getGradientColors(10); }
    public static int[] purpleOrangeColors() { return getGradientColors(11); }
    public static int[] tealLightBlueColors() { return getGradientColors(12); }
    public static int[] cyanLightGreenColors() { return getGradientColors(13); }
}

/*
 * Keeps the text colour tables in static arrays and hands them out by index or through named
 * getters, each of which returns one fixed row of the gradient table. Callers receive the internal
 * list or array itself, not a copy, so changing what is returned changes it for every later
 * caller.
 */
package creative.photo.frames.ramnavami.utils;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * Text colours: the solid swatches and the 14 gradients, in the order of AddtextActivity's
 * gradient buttons (their drawables gradient_*.xml show the same colours).
 */
public class ColorPalettes {

    /**
     * Twenty-one opaque swatches, with black and white first. Arrays.asList gives a fixed-size
     * list: set works, but add and remove throw UnsupportedOperationException.
     */
    private static final List<Integer> COLORS = Arrays.asList(Color.BLACK, Color.WHITE,
            0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B,
            0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B);

    /**
     * Rows are indexed by TEXT_SHADER_POS. The first row has seven stops and the other thirteen
     * have two; with null positions, LinearGradient spreads the stops evenly.
     */
    private static final int[][] GRADIENTS = {
            {0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF3F51B5, 0xFF7B1FA2},
            {0xFFFFEB3B, 0xFFFF9800},
            {0xFFF44336, 0xFF2196F3},
            {0xFFFF9800, 0xFFE91E63},
            {0xFF009688, 0xFF9E9E9E},
            {0xFF00BCD4, 0xFF3F51B5},
            {0xFFFFEB3B, 0xFF4CAF50},
            {0xFF03A9F4, 0xFF8BC34A},
            {0xFFFF5722, 0xFF607D8B},
            {0xFFFF5722, 0xFF9C27B0},
            {0xFF009688, 0xFFE91E63},
            {0xFF9C27B0, 0xFFFF9800},
            {0xFF009688, 0xFF03A9F4},
            {0xFF00BCD4, 0xFF8BC34A}};

    public static List<Integer> getColors() {
        return COLORS;
    }

    /**
     * The gradient at a TEXT_SHADER_POS position.
     */
    public static int[] getGradientColors(int position) {
        // Positions outside 0..13 throw ArrayIndexOutOfBoundsException.
        return GRADIENTS[position];
    }

    /**
     * These named getters are fixed aliases for rows 0 to 13 of GRADIENTS.
     */
    public static int[] getRainbowColors() {
        return GRADIENTS[0];
    }

    public static int[] getYellowOrangeColors() {
        return GRADIENTS[1];
    }

    public static int[] getRedBlueColors() {
        return GRADIENTS[2];
    }

    public static int[] getOrangePinkColors() {
        return GRADIENTS[3];
    }

    public static int[] getTealGreyColors() {
        return GRADIENTS[4];
    }

    public static int[] getCyanBlueColors() {
        return GRADIENTS[5];
    }

    public static int[] getYellowGreenColors() {
        return GRADIENTS[6];
    }

    public static int[] getLightBlueGreenColors() {
        return GRADIENTS[7];
    }

    public static int[] getDeepOrangeBlueGreyColors() {
        return GRADIENTS[8];
    }

    public static int[] getDeepOrangePurpleColors() {
        return GRADIENTS[9];
    }

    public static int[] getTealPinkColors() {
        return GRADIENTS[10];
    }

    public static int[] getPurpleOrangeColors() {
        return GRADIENTS[11];
    }

    public static int[] getTealLightBlueColors() {
        return GRADIENTS[12];
    }

    public static int[] getCyanLightGreenColors() {
        return GRADIENTS[13];
    }
}

package creative.photo.frames.rainbowrose.utils;

import creative.photo.frames.ramnavami.utils.ColorPalettes;

/**
 * Text colours: getColors() and the 14 gradient getters (getRainbowColors ...
 * getCyanLightGreenColors) are the shared palette's.
 */
public class ColorPalette extends ColorPalettes {
}

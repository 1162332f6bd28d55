// Stand-in for a photo-effects library's name table (not served): the effect names shown in the
// effect list, in the same order as EffectFragment's filters (position 0 is "None").
package com.lyrebirdstudio.lyrebirdlibrary;

public final class Effects {

    public static String[] names = {
        "None", "Grey", "Sepia", "Invert", "Warm", "Cool", "Bright",
        "Contrast", "Vivid", "Fade", "Red", "Green", "Blue"
    };

    private Effects() {
    }
}

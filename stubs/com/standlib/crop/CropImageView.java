// Stand-in for the image-cropping library's CropImageView (not served): no view here, only
// the nested guidelines choice (enum Guidelines) that callers pass to the crop builder.
package com.standlib.crop;

public final class CropImageView {

    private CropImageView() {
    }

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}

// Stand-in for PictureSelector 2.x PictureMimeType: the kind of media a gallery opens with.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}

// Stand-in for PictureSelector 2.x LocalMedia: one picked file (never compressed or cropped here).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;
    private final long duration;

    public LocalMedia(String path, String pictureType, long duration) {
        this.path = path;
        this.pictureType = pictureType;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /**
     * Always null here, unlike PictureSelector, which gives the compressed file's path once
     * compression ran.
     */
    public String getCompressPath() {
        return null;
    }

    public String getCutPath() {
        return null;
    }

    public String getPictureType() {
        return pictureType;
    }

    public long getDuration() {
        return duration;
    }
}

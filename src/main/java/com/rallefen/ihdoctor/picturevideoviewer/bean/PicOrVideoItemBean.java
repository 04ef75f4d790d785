/*
 * Serializable item whose fileId, isBr and fileType are public fields, readable and writable
 * directly as well as through the accessors.
 */
package com.rallefen.ihdoctor.picturevideoviewer.bean;

import java.io.Serializable;

/**
 * One viewer item; fileType 1 = chat picture, 3 = consult-apply card picture, anything else = video.
 */
public class PicOrVideoItemBean implements Serializable {
    public String fileId;
    public int isBr;
    public int fileType;
    private String mscUniqueId;

    /**
     * Writes fileType; there is no setFileType, and isBr has no accessor at all.
     */
    public void setType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getFileType() {
        return fileType;
    }

    public String getMscUniqueId() {
        return mscUniqueId;
    }

    public void setMscUniqueId(String mscUniqueId) {
        this.mscUniqueId = mscUniqueId;
    }
}

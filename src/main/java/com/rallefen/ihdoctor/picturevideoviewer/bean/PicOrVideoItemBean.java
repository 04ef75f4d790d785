package com.rallefen.ihdoctor.picturevideoviewer.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One viewer item; fileType 1 = picture.
 */
@Getter
@Setter
public class PicOrVideoItemBean implements Serializable {
    public String fileId;
    public int isBr;
    public int fileType;
    private String mscUniqueId;

    public void setType(int fileType) {
        this.fileType = fileType;
    }
}

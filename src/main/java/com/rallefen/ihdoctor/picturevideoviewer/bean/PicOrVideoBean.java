package com.rallefen.ihdoctor.picturevideoviewer.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * What the picture/video viewer shows: a local list, or a chat's media fetched by mscUniqueId and pid (netWork).
 */
@Getter
@Setter
public class PicOrVideoBean implements Serializable {
    private String currentFileId;
    private List<PicOrVideoItemBean> picOrVideoList;
    private String mscUniqueId;
    private String pid;
    private boolean netWork;
    private boolean netLocal;
    private int selectIndex;
    private boolean canDownLoad;
}

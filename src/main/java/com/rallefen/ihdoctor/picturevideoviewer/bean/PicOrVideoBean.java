/*
 * Plain state holder with getters and setters that check nothing. Being Serializable, it can
 * travel whole in an Intent or Bundle extra, provided the list object put in picOrVideoList is
 * itself serializable, as ArrayList is.
 */
package com.rallefen.ihdoctor.picturevideoviewer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the picture/video viewer shows: a local list, or a chat's media fetched by mscUniqueId and pid (netWork).
 */
public class PicOrVideoBean implements Serializable {
    private String currentFileId;
    /**
     * Null until set. The getter hands out this same list instance, so changes made through it
     * show up in the bean.
     */
    private List<PicOrVideoItemBean> picOrVideoList;
    private String mscUniqueId;
    private String pid;
    /**
     * Defaults to false when never set, as does netLocal.
     */
    private boolean netWork;
    private boolean netLocal;
    /**
     * Defaults to 0, the first item. Nothing here checks it against the list's size, so whoever
     * reads it must.
     */
    private int selectIndex;
    private boolean canDownLoad;

    public String getCurrentFileId() {
        return currentFileId;
    }

    public void setCurrentFileId(String currentFileId) {
        this.currentFileId = currentFileId;
    }

    public List<PicOrVideoItemBean> getPicOrVideoList() {
        return picOrVideoList;
    }

    public void setPicOrVideoList(List<PicOrVideoItemBean> picOrVideoList) {
        this.picOrVideoList = picOrVideoList;
    }

    public String getMscUniqueId() {
        return mscUniqueId;
    }

    public void setMscUniqueId(String mscUniqueId) {
        this.mscUniqueId = mscUniqueId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isNetWork() {
        return netWork;
    }

    public void setNetWork(boolean netWork) {
        this.netWork = netWork;
    }

    public boolean isNetLocal() {
        return netLocal;
    }

    public void setNetLocal(boolean netLocal) {
        this.netLocal = netLocal;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public boolean isCanDownLoad() {
        return canDownLoad;
    }

    public void setCanDownLoad(boolean canDownLoad) {
        this.canDownLoad = canDownLoad;
    }
}

/*
 * Reply bean whose data is a plain ArrayList of ChatMedia entries, each holding a fileId, an int
 * fileType and an mscUniqueId string. Entries keep the reply's order, and a missing list leaves
 * getData() null.
 */
package com.rallefen.ihdoctor.picturevideoviewer.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.ArrayList;

/**
 * Reply of chatFilesUrl: the media messages of a chat around a message; fileType 2 = picture.
 */
public class ChatMediaBean extends ReturnBase {
    private ArrayList<ChatMedia> data;

    public static class ChatMedia {
        private String fileId;
        /**
         * An absent fileType reads as 0, not 2.
         */
        private int fileType;
        private String mscUniqueId;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getMscUniqueId() {
            return mscUniqueId;
        }

        public void setMscUniqueId(String mscUniqueId) {
            this.mscUniqueId = mscUniqueId;
        }
    }

    public ArrayList<ChatMedia> getData() {
        return data;
    }

    public void setData(ArrayList<ChatMedia> data) {
        this.data = data;
    }
}

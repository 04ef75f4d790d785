package com.rallefen.ihdoctor.picturevideoviewer.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * Reply of chatFilesUrl: the media messages of a chat around a message; fileType 2 = picture.
 */
@Getter
@Setter
public class ChatMediaBean extends ReturnBase {
    private ArrayList<ChatMedia> data;

    @Getter
    @Setter
    public static class ChatMedia {
        private String fileId;
        private int fileType;
        private String mscUniqueId;
    }
}

package com.rallefen.ihdoctor.chat.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

/**
 * Reply of the video material count (patient records shown during a call).
 */
public class VideoMaterialBean extends ReturnBase {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}

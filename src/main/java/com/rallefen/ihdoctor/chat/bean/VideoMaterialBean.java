/*
 * Reply bean with a nested DataBean holding one int count. A reply without data leaves getData()
 * null, and a data object without count reads as 0.
 */
package com.rallefen.ihdoctor.chat.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

/**
 * Reply of the video-consult material query: how many record files the patient has.
 */
public class VideoMaterialBean extends ReturnBase {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

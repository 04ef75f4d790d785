/*
 * Reply bean with two data levels: the outer data is a DataBean, whose own data is the ArrayList
 * of ChatRecordsData beside total. Callers reach the rows through getData().getData(); a missing
 * list stays null and a missing total reads as 0.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.chat.bean.ChatRecordsData;
import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.ArrayList;

/**
 * One page of the message tab (system messages), newest first.
 */
public class MsgListBean extends ReturnBase {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ArrayList<ChatRecordsData> data;
        private int total;

        public ArrayList<ChatRecordsData> getData() {
            return data;
        }

        public void setData(ArrayList<ChatRecordsData> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}

package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.chat.bean.ChatRecordsData;
import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * A page of the message tab (system messages to the doctor).
 */
@Getter
@Setter
public class MsgListBean extends ReturnBase {
    private DataBean data;

    @Getter
    @Setter
    public static class DataBean {
        private ArrayList<ChatRecordsData> data;
        private int total;
    }
}

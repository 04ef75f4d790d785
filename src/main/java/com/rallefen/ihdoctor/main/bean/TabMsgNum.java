package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import lombok.Getter;
import lombok.Setter;

/**
 * Unread counts for the main tabs (consult room, messages, patients, prescriptions).
 */
@Getter
@Setter
public class TabMsgNum extends ReturnBase {
    private DataBean data;

    @Getter
    @Setter
    public static class DataBean {
        private int consultNum;
        private int msgNum;
        private int patientNum;
        private int recipeNum;
    }
}

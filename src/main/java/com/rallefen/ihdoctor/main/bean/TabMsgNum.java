/*
 * Reply bean carrying four independent int counters under data, each with a getter and a setter. A
 * counter absent from the reply parses as 0, so a zero can mean either no unread items or no value
 * sent. A reply without data leaves getData() null, so callers check it before reading any count.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

/**
 * Unread counts for the main tabs (consult room, messages, patients, prescriptions).
 */
public class TabMsgNum extends ReturnBase {
    private DataBean data;

    public static class DataBean {
        private int consultNum;
        private int msgNum;
        private int patientNum;
        private int recipeNum;

        public int getConsultNum() {
            return consultNum;
        }

        public void setConsultNum(int consultNum) {
            this.consultNum = consultNum;
        }

        public int getMsgNum() {
            return msgNum;
        }

        public void setMsgNum(int msgNum) {
            this.msgNum = msgNum;
        }

        public int getPatientNum() {
            return patientNum;
        }

        public void setPatientNum(int patientNum) {
            this.patientNum = patientNum;
        }

        public int getRecipeNum() {
            return recipeNum;
        }

        public void setRecipeNum(int recipeNum) {
            this.recipeNum = recipeNum;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

/*
 * Holds a response that adds one nested data object to the fields inherited from ReturnBase: a
 * message string and two integer flags, each behind a plain getter and setter.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

public class PresStatusBean extends ReturnBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder with no validation; both int flags read as 0 when never set.
     */
    public static class DataBean {
        private String otherShMsg;
        private int shFlag;
        private int zfFlag;

        public String getOtherShMsg() {
            return otherShMsg;
        }

        public int getShFlag() {
            return shFlag;
        }

        public int getZfFlag() {
            return zfFlag;
        }

        public void setOtherShMsg(String otherShMsg) {
            this.otherShMsg = otherShMsg;
        }

        public void setShFlag(int shFlag) {
            this.shFlag = shFlag;
        }

        public void setZfFlag(int zfFlag) {
            this.zfFlag = zfFlag;
        }
    }

}

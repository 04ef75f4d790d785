/*
 * Reply bean that nests the audit outcome under data, with getters and setters on both levels. An
 * absent processStatus parses as 0, the same value that marks the audit done, and an absent
 * processErrorStr stays null.
 */
package com.rallefen.ihdoctor.common.bean;

/**
 * Reply of a prescription audit: processStatus 0 = done, otherwise processErrorStr says why not.
 */
public class PrescriptionBean extends ReturnBase {
    private DataBean data;

    public static class DataBean {
        private int processStatus;
        private String processErrorStr;

        public int getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(int processStatus) {
            this.processStatus = processStatus;
        }

        public String getProcessErrorStr() {
            return processErrorStr;
        }

        public void setProcessErrorStr(String processErrorStr) {
            this.processErrorStr = processErrorStr;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

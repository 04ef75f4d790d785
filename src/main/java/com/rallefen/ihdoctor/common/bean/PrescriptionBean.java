package com.rallefen.ihdoctor.common.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Reply of a prescription audit: processStatus 0 = done, otherwise processErrorStr says why not.
 */
@Getter
@Setter
public class PrescriptionBean extends ReturnBase {
    private DataBean data;

    @Getter
    @Setter
    public static class DataBean {
        private int processStatus;
        private String processErrorStr;
    }
}

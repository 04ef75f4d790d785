/*
 * Parse-only reply: it has no setters, so data and its htmlContent come only from deserialization,
 * and either one is null when absent.
 */
package com.rallefen.ihdoctor.chat.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

/**
 * Reply of the "why is this evaluation hidden" request.
 */
public class HideExplain extends ReturnBase {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String htmlContent;

        public String getHtmlContent() {
            return htmlContent;
        }
    }
}

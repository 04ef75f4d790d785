/*
 * Parse-only reply that nests an EvaluateBean and a list of ChatRecordsData under data. Callers
 * reach them through getData(), and any part missing from the reply comes back null, including
 * data itself.
 */
package com.rallefen.ihdoctor.chat.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.List;

/**
 * Reply of one evaluation's chats: the evaluation and a page of its chat rows.
 */
public class IndiConsProBean extends ReturnBase {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private EvaluateBean evaluate;
        private List<ChatRecordsData> chats;

        public EvaluateBean getEvaluate() {
            return evaluate;
        }

        public List<ChatRecordsData> getChats() {
            return chats;
        }
    }
}

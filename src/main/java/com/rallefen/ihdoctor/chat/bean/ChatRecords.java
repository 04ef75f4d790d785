/*
 * Response type that adds a list of ChatRecordsData entries, under the field data, to what
 * ReturnBase already carries.
 */
package com.rallefen.ihdoctor.chat.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.List;

/**
 * Description: 聊天记录数据
 */

public class ChatRecords extends ReturnBase {
    private List<ChatRecordsData> data;

    public List<ChatRecordsData> getData() {
        return data;
    }

    public void setData(List<ChatRecordsData> data) {
        this.data = data;
    }
}

/*
 * Reply bean whose only field is the data string, which stays null when the reply carries no data.
 */
package com.rallefen.ihdoctor.chat.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

/**
 * Reply of the file upload: data is the server file id.
 */
public class FileUpload extends ReturnBase {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

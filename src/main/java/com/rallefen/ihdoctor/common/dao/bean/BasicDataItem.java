/*
 * Holds three string values, dicId, dicCode and dicName, behind plain getters and setters, and
 * prints all three in toString. Nothing checks or converts them, so any of them may be null.
 */
package com.rallefen.ihdoctor.common.dao.bean;

public class BasicDataItem {
    private String dicId, dicCode, dicName;

    public String getDicCode() {
        return dicCode;
    }

    public String getDicId() {
        return dicId;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    @Override
    public String toString() {
        return "BasicDataItem{" +
                "dicId='" + dicId + '\'' +
                ", dicCode='" + dicCode + '\'' +
                ", dicName='" + dicName + '\'' +
                '}';
    }
}

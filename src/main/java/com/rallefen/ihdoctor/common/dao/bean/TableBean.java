/*
 * Holds eleven string values behind plain getters and setters, with no parsing, checking,
 * toString, equals or hashCode. The sdtId, sdtName and sdtCname values sit beside the col-prefixed
 * values, the type, length, accuracy and the idPk and isNull flags.
 */
package com.rallefen.ihdoctor.common.dao.bean;

public class TableBean {
    /**
     * Every value, including the numeric-looking maxLength and accuracy and the flag-like isNull
     * and idPk, is kept as a String, so a caller must parse and null-check it itself; an unset
     * field reads back as null.
     */
    private String accuracy, colCode, colId, colName, dataType, idPk, isNull, maxLength, sdtCname, sdtId, sdtName;

    public String getAccuracy() {
        return accuracy;
    }

    public String getColCode() {
        return colCode;
    }

    public String getColId() {
        return colId;
    }

    public String getColName() {
        return colName;
    }

    public String getDataType() {
        return dataType;
    }

    public String getIdPk() {
        return idPk;
    }

    public String getIsNull() {
        return isNull;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getSdtCname() {
        return sdtCname;
    }

    public String getSdtId() {
        return sdtId;
    }

    public String getSdtName() {
        return sdtName;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setColCode(String colCode) {
        this.colCode = colCode;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setIdPk(String idPk) {
        this.idPk = idPk;
    }

    public void setIsNull(String isNull) {
        this.isNull = isNull;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public void setSdtCname(String sdtCname) {
        this.sdtCname = sdtCname;
    }

    public void setSdtId(String sdtId) {
        this.sdtId = sdtId;
    }

    public void setSdtName(String sdtName) {
        this.sdtName = sdtName;
    }
}

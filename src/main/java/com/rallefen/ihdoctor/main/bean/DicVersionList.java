/*
 * Pairs a dicCode with a version, both kept as plain strings exactly as set. Neither is parsed,
 * compared or checked for null.
 */
package com.rallefen.ihdoctor.main.bean;

public class DicVersionList {
    private String dicCode;
    private String version;

    public String getDicCode() {
        return dicCode;
    }

    public String getVersion() {
        return version;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

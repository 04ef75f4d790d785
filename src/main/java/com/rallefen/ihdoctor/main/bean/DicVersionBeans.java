/*
 * Wraps a list of DicVersionList entries in a ReturnBase subtype. The list reference is stored and
 * returned unchanged, and is null until setData runs.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.ArrayList;

public class DicVersionBeans extends ReturnBase {
    private ArrayList<DicVersionList> data;

    public ArrayList<DicVersionList> getData() {
        return data;
    }

    public void setData(ArrayList<DicVersionList> data) {
        this.data = data;
    }
}

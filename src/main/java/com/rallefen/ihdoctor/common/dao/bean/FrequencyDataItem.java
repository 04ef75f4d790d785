/*
 * Plain holder of three strings, all null until set; id, name and the frequency code are kept
 * separately, so matching on the code and showing the name use different fields.
 */
package com.rallefen.ihdoctor.common.dao.bean;

/** A row of the frequency dictionary (T_HA_DIC_TREATE_RATE); frequency is its code. */
public class FrequencyDataItem {
    private String id, name, frequency;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}

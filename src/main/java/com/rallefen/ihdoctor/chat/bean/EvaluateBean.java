/*
 * Plain data holder for a session evaluation: content, level and level name, star score, tag
 * names, time, id and public status, with getters, setters and a toString that lists all eight
 * fields.
 */
package com.rallefen.ihdoctor.chat.bean;

/**
 * Description: 会话评价数据
 */

public class EvaluateBean {

    private String evaContent;    //评价内容
    private int      evaLeval;       //评价等级
    private String evaLevelName; //评价等级名称
    /**
     * evaStar and evaLeval are plain ints with no range check in this class.
     */
    private int      evaStar;       //评分
    /**
     * The tag names are kept as one String; nothing here splits or joins them.
     */
    private String evaTagNames;  ////内容标签集合
    private String evaTime;       //评价事件
    private String evaluateId;    //评价 ID
    /**
     * The int default 0 matches the not-evaluated code, so a bean whose status is never set reads
     * as not evaluated.
     */
    private int      publicStatus;  //是否公开 1-是 2-否  0-未评价

    public String getEvaContent() {
        return evaContent;
    }

    public int getEvaLeval() {
        return evaLeval;
    }

    public String getEvaLevelName() {
        return evaLevelName;
    }

    public int getEvaStar() {
        return evaStar;
    }

    public String getEvaTagNames() {
        return evaTagNames;
    }

    public String getEvaTime() {
        return evaTime;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setEvaContent(String evaContent) {
        this.evaContent = evaContent;
    }

    public void setEvaLeval(int evaLeval) {
        this.evaLeval = evaLeval;
    }

    public void setEvaLevelName(String evaLevelName) {
        this.evaLevelName = evaLevelName;
    }

    public void setEvaStar(int evaStar) {
        this.evaStar = evaStar;
    }

    public void setEvaTagNames(String evaTagNames) {
        this.evaTagNames = evaTagNames;
    }

    public void setEvaTime(String evaTime) {
        this.evaTime = evaTime;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    @Override
    public String toString() {
        return "EvaluateBean{" +
                "evaContent='" + evaContent + '\'' +
                ", evaLeval=" + evaLeval +
                ", evaLevelName='" + evaLevelName + '\'' +
                ", evaStar=" + evaStar +
                ", evaTagNames='" + evaTagNames + '\'' +
                ", evaTime='" + evaTime + '\'' +
                ", evaluateId='" + evaluateId + '\'' +
                ", publicStatus=" + publicStatus +
                '}';
    }
}

/*
 * Serializable carrier for a consultation record's details, received as the Intent extra
 * videoTimebean by SetAcceptTimeActivity. That activity reads every declared field by reflection
 * rather than through the getters. So a field's name is the key the Flutter page receives, and
 * adding, renaming or removing a field changes that map even if no accessor is touched. Every
 * field is a String except inhosServicetypeId, an int. An unset bean therefore yields null for the
 * strings and 0 for that one.
 */
package com.rallefen.ihdoctor.flutter.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing fields or
 * methods changes that value, and an instance written under the other shape then fails to
 * deserialize.
 */
public class SetVideoTimeBean implements Serializable {

    /**
     * Sent to Flutter as ocRecMap.ocrecId. The separate ocRecId intent extra reaches the page as
     * the top-level key ocrecId.
     */
    private String ocrecId;//问诊索引
    private String memberName;//姓名
    private String sex;//性别
    private String ageStr;//年龄
    private String disAbs;//主要诊断摘要
    private String historyPast;//既往史
    private String historyFlag;//病历字典按钮标记
    private String fileId;//图文资料fileId
    private String orgId;//机构编号
    private String remarks;//病历摘要
    private String illSpanId;//病程编号
    private String illSpanName;//病程名称
    private String modeId;//问诊方式
    private String pid;//病历号
    /**
     * Stored as a String here, while SetAcceptTimeActivity reads an int extra with the same name.
     * The two reach Flutter apart, as ocOvertime and as ocRecMap.ocOvertime.
     */
    private String ocOvertime;//截止时间
    private String ocOvertimeType;//截止方式
    private String ocStatus;//问诊状态
    private String imId;//IM聊天编号
    private String hosFlag;//医院标签
    private String disName;//疾病名称
    private String meetingNo;//会议号
    private String meetingPwd;//会议密码
    private String mid;//问诊医生
    private String loginRoleId;//切换身份编号
    /**
     * The only primitive field: it starts at 0 instead of null and passes through reflection as an
     * Integer.
     */
    private int inhosServicetypeId;//业务类型
    private String inhosServicetypeName;//业务类型名称

    /**
     * Getters return the stored value as is; a null or empty string comes back unchanged.
     */
    public String getAgeStr() {
        return ageStr;
    }

    public String getDisAbs() {
        return disAbs;
    }

    public String getDisName() {
        return disName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getHistoryFlag() {
        return historyFlag;
    }

    public String getHistoryPast() {
        return historyPast;
    }

    public String getHosFlag() {
        return hosFlag;
    }

    public String getIllSpanId() {
        return illSpanId;
    }

    public String getIllSpanName() {
        return illSpanName;
    }

    public String getImId() {
        return imId;
    }

    /**
     * Returns 0 when the setter was never called, since an int cannot be null.
     */
    public int getInhosServicetypeId() {
        return inhosServicetypeId;
    }

    public String getInhosServicetypeName() {
        return inhosServicetypeName;
    }

    public String getLoginRoleId() {
        return loginRoleId;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMid() {
        return mid;
    }

    public String getModeId() {
        return modeId;
    }

    public String getOcOvertime() {
        return ocOvertime;
    }

    public String getOcOvertimeType() {
        return ocOvertimeType;
    }

    public String getOcStatus() {
        return ocStatus;
    }

    public String getOcrecId() {
        return ocrecId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPid() {
        return pid;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Setters store any value, null included, without checks or trimming. Only the implicit
     * no-argument constructor exists, so every String field starts as null until set.
     */
    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public void setDisAbs(String disAbs) {
        this.disAbs = disAbs;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setHistoryFlag(String historyFlag) {
        this.historyFlag = historyFlag;
    }

    public void setHistoryPast(String historyPast) {
        this.historyPast = historyPast;
    }

    public void setHosFlag(String hosFlag) {
        this.hosFlag = hosFlag;
    }

    public void setIllSpanId(String illSpanId) {
        this.illSpanId = illSpanId;
    }

    public void setIllSpanName(String illSpanName) {
        this.illSpanName = illSpanName;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    /**
     * Takes a primitive int, so unlike the String fields this one can never be cleared back to
     * null.
     */
    public void setInhosServicetypeId(int inhosServicetypeId) {
        this.inhosServicetypeId = inhosServicetypeId;
    }

    public void setInhosServicetypeName(String inhosServicetypeName) {
        this.inhosServicetypeName = inhosServicetypeName;
    }

    public void setLoginRoleId(String loginRoleId) {
        this.loginRoleId = loginRoleId;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public void setMeetingPwd(String meetingPwd) {
        this.meetingPwd = meetingPwd;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public void setOcOvertime(String ocOvertime) {
        this.ocOvertime = ocOvertime;
    }

    public void setOcOvertimeType(String ocOvertimeType) {
        this.ocOvertimeType = ocOvertimeType;
    }

    public void setOcStatus(String ocStatus) {
        this.ocStatus = ocStatus;
    }

    public void setOcrecId(String ocrecId) {
        this.ocrecId = ocrecId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

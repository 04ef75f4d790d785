/*
 * One chat record entry whose msgContent field holds JSON text that the getters unpack on every
 * call. getMsgContent parses it as MsgContent and returns the data of the first body element, and
 * getDesc returns that element's desc. getMsgJson parses the returned data string a second time,
 * as CustomMsgJson. All other fields are stored and returned as set.
 */
package com.rallefen.ihdoctor.chat.bean;

import app.util.AppHelper;

public class ChatRecordsData {
    private String       mesrecId;   //消息 ID
    private String       fromId;     //来源 ID
    private String       fromFileId; //来源头像 ID
    private String       toId;       //发送对象 ID
    private String       toFileId;   //发送对象头像 ID
    private String       fileId;
    private int          msgType;    //消息类型 1-文本，2- 图片，3- 语音，4-收藏
    private int          fromType;   //来源方
    private int          toType;     //发送对象发送类型
    private String       sendTime;   //发送时间
    private String       msgContent; //消息内容
    /**
     * Written by setDesc but not read by any getter here; getDesc derives its value from
     * msgContent instead.
     */
    private String       desc;       //消息描述
    private int          isMineFlag; //消息来源 0- 接收，1-已发送
    private int          isSuccess;  //发送状态 1-成功,0-失败
    private int          readStatus; //查看状态 1-未查看，2-已查看
    private String       mscUniqueid;//服务器返回 id
    private String       toAccount;  //发送对象 TLS 云信号
    private String       fromAccount;//对应 TLS 云信号
    private String       ocrecId;    //会诊 ID
    /**
     * Written by setMsgJson but not read here; getMsgJson always builds its result from
     * msgContent.
     */
    private CustomMsgJson          msgJson;

    public String getDesc() {
        // Requires msgContent to parse into a MsgContent whose body list has at least one element,
        // since get(0) is taken without a check; any later elements are ignored.
        return ((MsgContent.MsgBody) AppHelper.fromJson(msgContent, MsgContent.class).getMsgBody().get(0)).getContent().getDesc();
    }

    public String getFileId() { return fileId; }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromFileId() {
        return fromFileId;
    }

    public String getFromId() {
        return fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public int getIsMineFlag() {
        return isMineFlag;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getMesrecId() {
        return mesrecId;
    }

    public String getMscUniqueid() {
        return mscUniqueid;
    }

    public String getMsgContent() {
        // Returns the parsed data string, not the raw field that setMsgContent stores, so passing
        // this result back to setMsgContent would replace the JSON wrapper with its inner data.
        return ((MsgContent.MsgBody) AppHelper.fromJson(msgContent, MsgContent.class).getMsgBody().get(0)).getContent().getData();
    }

    public CustomMsgJson getMsgJson() {
        // Parses twice per call: first the outer msgContent, then the inner data string, which
        // must itself be CustomMsgJson JSON.
        return AppHelper.fromJson(getMsgContent(), CustomMsgJson.class);
    }

    public int getMsgType() {
        return msgType;
    }

    public String getOcrecId() {
        return ocrecId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getToFileId() { return toFileId; }

    public String getToId() {
        return toId;
    }

    public int getToType() {
        return toType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFileId(String fileId) { this.fileId = fileId; }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromFileId(String fromFileId) { this.fromFileId = fromFileId; }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setIsMineFlag(int isMineFlag) {
        this.isMineFlag = isMineFlag;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMesrecId(String mesrecId) {
        this.mesrecId = mesrecId;
    }

    public void setMscUniqueid(String mscUniqueid) {
        this.mscUniqueid = mscUniqueid;
    }

    /**
     * Expects the full JSON text with its body list, as the getters above consume it, not the
     * inner data alone.
     */
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgJson(CustomMsgJson msgJson) {
        this.msgJson = msgJson;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setOcrecId(String ocrecId) {
        this.ocrecId = ocrecId;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public void setToFileId(String toFileId) { this.toFileId = toFileId; }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }
}

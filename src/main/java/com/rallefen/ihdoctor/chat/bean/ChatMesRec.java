/*
 * Serializable record of one chat message, covering its direction, type, content, attached file
 * id, read, play, send and upload states, and server-side ids. Every field is stored and returned
 * unchanged, and toString lists all of them, quoting the string ones.
 */
package com.rallefen.ihdoctor.chat.bean;

import java.io.Serializable;

public class ChatMesRec implements Serializable {
    /**
     * Stored as an int here, while ChatRecordsData keeps its record id as a String, so moving a
     * value between the two types needs a conversion.
     */
    private int    mesrecId;      //记录 ID
    private int    contactId;     //联系人 ID
    private String tlsId;          //腾讯id
    private int    msgFrom;       //信息来源 0- 接收，1-已发送
    private int    msgType;       //消息发送类型 1-文本，2- 图片，3- 语音，4-收藏
    /**
     * Held as a long, while ChatRecordsData carries its send time as a String; neither class
     * parses or formats it.
     */
    private long   sendTime;        //发送时间
    private String msgContent;    //消息内容
    private String msgDesc;       //消息描述
    private String fileId;        //语音等文件 ID
    /**
     * The listed codes start at 1, so the default 0 matches none of them until a value is set;
     * playStatus behaves the same way.
     */
    private int    readStatus;    //查看状态 1-未查看，2-已查看 3-已播放
    private int    playStatus;    //播放状态  1-未播放  2-已播放
    /**
     * A new object starts with every int at 0, so until they are set this field reads as a failed
     * send and msgFrom reads as received.
     */
    private int    isSuccess;     //发送状态：0:发送失败 1:发送成功
    private String mscUniqueId;    //服务器返回id
    /**
     * The default 0 reads as an upload failure under the listed codes; negative values such as -1
     * are allowed because the field is a plain int.
     */
    private int    uploadStatus;  //上传 状态(0:上传 失败 1:图片已生成 2:语音已生成 3:文件已保存 4:待上传  -1:下载失败 5:待下载 6:视频已生成)
    private int    modeId;        //发送类型
    private String recId;

    public int getContactId() {
        return contactId;
    }

    public String getFileId() {
        return fileId;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public int getMesrecId() {
        return mesrecId;
    }

    public int getModeId() {
        return modeId;
    }

    public String getMscUniqueId() {
        return mscUniqueId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public int getMsgFrom() {
        return msgFrom;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getRecId() {
        return recId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getTlsId() {
        return tlsId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMesrecId(int mesrecId) {
        this.mesrecId = mesrecId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public void setMscUniqueId(String mscUniqueId) {
        this.mscUniqueId = mscUniqueId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public void setMsgFrom(int msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTlsId(String tlsId) {
        this.tlsId = tlsId;
    }

    /**
     * Like the other setters, this stores the code as given without checking it against the
     * documented values.
     */
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public String toString() {
        return "ChatMesRec{" +
                "mesrecId=" + mesrecId +
                ", contactId=" + contactId +
                ", tlsId='" + tlsId + '\'' +
                ", msgFrom=" + msgFrom +
                ", msgType=" + msgType +
                ", sendTime=" + sendTime +
                ", msgContent='" + msgContent + '\'' +
                ", msgDesc='" + msgDesc + '\'' +
                ", fileId='" + fileId + '\'' +
                ", readStatus=" + readStatus +
                ", playStatus=" + playStatus +
                ", isSuccess=" + isSuccess +
                ", mscUniqueId='" + mscUniqueId + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", modeId=" + modeId +
                ", recId='" + recId + '\'' +
                '}';
    }
}

/*
 * Holds a list of DataBean rows under a ReturnBase subtype, each row a flat set of strings, ints
 * and one long with plain getters and setters. Nothing is derived, validated or defaulted. Strings
 * read null and numbers read 0 until set, and each getter returns exactly the stored value. The
 * list is kept by reference, so whoever fills it and whoever reads it share the same object.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.List;

//会话列表
public class InquiryListBean extends ReturnBase{
    /**
     * getData returns this same list, so edits through either reference affect the other. It is
     * null until set, and unlike MyPatients.DataBean.getPats there is no empty-list fallback, so
     * iterating without a null check can throw NullPointerException.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so rows can be built without an enclosing InquiryListBean.
     */
    public static class DataBean {
        /**
         * The int fields (callBeginOvertime, feverFlag, inhosServicetypeId, lastMsgStatus,
         * ocCallInterval, ocOvertime, unReadNum) default to 0 when never set, so a stored 0 can't
         * be told apart from an absent value.
         */
        private int callBeginOvertime;
        /**
         * callEndTime, callStartTime, checkTime, createTime and videoTime are kept as strings.
         * Nothing here parses or orders them, so any date handling happens in callers and depends
         * on whatever text was set.
         */
        private String callEndTime;
        private String callStartTime;
        private String checkTime;
        private String createTime;
        private String disAbs;
        private int feverFlag;
        private String fileId;
        private String imId;
        private int inhosServicetypeId;
        private String inhosServicetypeName;
        /**
         * Unlike the string time fields this one is a long, defaulting to 0. It is spelled the
         * same way in its getter and setter, getLasMsgSendTime and setLasMsgSendTime, so renaming
         * the field or either method alone breaks the property pairing.
         */
        private long lasMsgSendTime;
        private String lastMsg;
        private int lastMsgStatus;
        /**
         * loginRoleId and modeId are strings here, while OcInfoBean declares both as int. Moving
         * values between the two classes needs an explicit conversion such as Integer.parseInt,
         * which throws NumberFormatException on non-numeric or null text.
         */
        private String loginRoleId;
        /**
         * meetingNo and meetingPwd are stored as plain strings with no checks, and both stay null
         * until their setters run.
         */
        private String meetingNo;
        private String meetingPwd;
        private String memberName;
        private String mid;
        private String modeId;
        private int ocCallInterval;
        private int ocOvertime;
        private String ocrecId;
        private String orgId;
        private String pid;
        private String telNo;
        /**
         * No bound is enforced. setUnReadNum stores negative values unchanged, and the field reads
         * 0 when never set.
         */
        private int unReadNum;//该会话未读消息数
        private String videoTime;

        public int getCallBeginOvertime() {
            return callBeginOvertime;
        }

        public String getCallEndTime() {
            return callEndTime;
        }

        public String getCallStartTime() {
            return callStartTime;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDisAbs() {
            return disAbs;
        }

        public int getFeverFlag() {
            return feverFlag;
        }

        public String getFileId() {
            return fileId;
        }

        public String getImId() {
            return imId;
        }

        public int getInhosServicetypeId() {
            return inhosServicetypeId;
        }

        public String getInhosServicetypeName() {
            return inhosServicetypeName;
        }

        public long getLasMsgSendTime() {
            return lasMsgSendTime;
        }

        public String getLastMsg() {
            return lastMsg;
        }

        public int getLastMsgStatus() {
            return lastMsgStatus;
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

        public int getOcCallInterval() {
            return ocCallInterval;
        }

        public int getOcOvertime() {
            return ocOvertime;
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

        public String getTelNo() {
            return telNo;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setCallBeginOvertime(int callBeginOvertime) {
            this.callBeginOvertime = callBeginOvertime;
        }

        public void setCallEndTime(String callEndTime) {
            this.callEndTime = callEndTime;
        }

        public void setCallStartTime(String callStartTime) {
            this.callStartTime = callStartTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDisAbs(String disAbs) {
            this.disAbs = disAbs;
        }

        public void setFeverFlag(int feverFlag) {
            this.feverFlag = feverFlag;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public void setInhosServicetypeId(int inhosServicetypeId) {
            this.inhosServicetypeId = inhosServicetypeId;
        }

        public void setInhosServicetypeName(String inhosServicetypeName) {
            this.inhosServicetypeName = inhosServicetypeName;
        }

        public void setLasMsgSendTime(long lasMsgSendTime) {
            this.lasMsgSendTime = lasMsgSendTime;
        }

        public void setLastMsg(String lastMsg) {
            this.lastMsg = lastMsg;
        }

        public void setLastMsgStatus(int lastMsgStatus) {
            this.lastMsgStatus = lastMsgStatus;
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

        public void setOcCallInterval(int ocCallInterval) {
            this.ocCallInterval = ocCallInterval;
        }

        public void setOcOvertime(int ocOvertime) {
            this.ocOvertime = ocOvertime;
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

        public void setTelNo(String telNo) {
            this.telNo = telNo;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }
}

/*
 * Holds one DataBean under a ReturnBase subtype that combines paired identifiers for two sides
 * (doc and mem prefixed), current and last status or record fields, and meeting strings. Every
 * accessor stores or returns its value unchanged, with ints defaulting to 0 and strings to null.
 * Several field names match InquiryListBean.DataBean but not always with the same type, so values
 * moved between the two may need conversion.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

public class OcInfoBean extends ReturnBase {

    /**
     * Null until setData runs, so callers must check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class with no reference to the outer bean.
     */
    public static class DataBean {
        /**
         * curOcStatus is an int but lastOcStatus is a String. Comparing current and last status
         * needs a conversion first, and Integer.parseInt on lastOcStatus throws
         * NumberFormatException on null or non-numeric text.
         */
        private int curOcStatus;
        /**
         * curOcrecId and lastOcrecId are independent strings. Setting one never updates the other,
         * so callers must keep them in step.
         */
        private String curOcrecId;
        /**
         * docFileId and memFileId, and likewise docImId and memImId, are separate per-side values.
         * Swapping them at a call site is not caught here, since all four are plain strings.
         */
        private String docFileId;
        private String docImId;
        private String doctorId;
        private String doctorName;
        /**
         * Declared int here, as in InquiryListBean.DataBean, so it transfers between the two
         * classes without conversion.
         */
        private int inhosServicetypeId;
        private String lastOcStatus;
        private String lastOcrecId;
        /**
         * loginRoleId is an int here but a String in InquiryListBean.DataBean. Copying it across
         * needs String.valueOf in one direction and Integer.parseInt in the other.
         */
        private int loginRoleId;
        private String meetingNo;
        private String meetingPwd;
        private String memFileId;
        private String memImId;
        private String memberName;
        private String mid;
        /**
         * modeId is an int here but a String in InquiryListBean.DataBean, and it defaults to 0
         * when never set.
         */
        private int modeId;
        private String orgId;
        /**
         * pid, orgId and mid are plain strings with no format check, and all stay null until set.
         */
        private String pid;

        public int getCurOcStatus() {
            return curOcStatus;
        }

        public String getCurOcrecId() {
            return curOcrecId;
        }

        public String getDocFileId() {
            return docFileId;
        }

        public String getDocImId() {
            return docImId;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getInhosServicetypeId() {
            return inhosServicetypeId;
        }

        public String getLastOcStatus() {
            return lastOcStatus;
        }

        public String getLastOcrecId() {
            return lastOcrecId;
        }

        public int getLoginRoleId() {
            return loginRoleId;
        }

        public String getMeetingNo() {
            return meetingNo;
        }

        public String getMeetingPwd() {
            return meetingPwd;
        }

        public String getMemFileId() {
            return memFileId;
        }

        public String getMemImId() {
            return memImId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMid() {
            return mid;
        }

        public int getModeId() {
            return modeId;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getPid() {
            return pid;
        }

        public void setCurOcStatus(int curOcStatus) {
            this.curOcStatus = curOcStatus;
        }

        public void setCurOcrecId(String curOcrecId) {
            this.curOcrecId = curOcrecId;
        }

        public void setDocFileId(String docFileId) {
            this.docFileId = docFileId;
        }

        public void setDocImId(String docImId) {
            this.docImId = docImId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setInhosServicetypeId(int inhosServicetypeId) {
            this.inhosServicetypeId = inhosServicetypeId;
        }

        public void setLastOcStatus(String lastOcStatus) {
            this.lastOcStatus = lastOcStatus;
        }

        public void setLastOcrecId(String lastOcrecId) {
            this.lastOcrecId = lastOcrecId;
        }

        public void setLoginRoleId(int loginRoleId) {
            this.loginRoleId = loginRoleId;
        }

        public void setMeetingNo(String meetingNo) {
            this.meetingNo = meetingNo;
        }

        public void setMeetingPwd(String meetingPwd) {
            this.meetingPwd = meetingPwd;
        }

        public void setMemFileId(String memFileId) {
            this.memFileId = memFileId;
        }

        public void setMemImId(String memImId) {
            this.memImId = memImId;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setModeId(int modeId) {
            this.modeId = modeId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}

/*
 * Response type that adds a single DataBean, under data, to the fields inherited from ReturnBase.
 * DataBean holds one consultation record: ids, meeting number and password, a timeout amount with
 * its unit type, status and read codes, and creation and video times kept as strings. Both classes
 * are plain getters and setters with a toString; OcRecInfo's toString prints only data, through
 * DataBean's toString.
 */
package com.rallefen.ihdoctor.chat.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

public class OcRecInfo extends ReturnBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OcRecInfo{" +
                "data=" + data +
                '}';
    }

    /**
     * Record carried in the response's data field; its fields have no defaults beyond Java's null
     * and 0.
     */
    public static class DataBean {
        /**
         * createTime : string
         * doctorId : string
         * meetingNo : string
         * meetingPwd : string
         * mid : string
         * ocOvertime : 0
         * ocOvertimeType : 0
         * ocStatus : 0
         * ocrecId : string
         * pid : string
         * readStatus : 0
         * videoTime : string
         */

        private String createTime;
        private String doctorId;
        private String meetingNo; //会议号码
        private String meetingPwd;//会议密码
        private String mid;        //会诊id
        /**
         * Read together with ocOvertimeType, per the field comments: 30 with type 1 means 30
         * minutes, and 30 with type 2 means 30 hours. Nothing in this class converts between the
         * units.
         */
        private int    ocOvertime; //会诊超时时间
        private int    ocOvertimeType;  //会诊超时类型 0-普通，1-分钟，2-小时
        /**
         * The listed codes start at 1, so the int default 0 means no status has been set;
         * readStatus works the same way.
         */
        private int    ocStatus;        //会诊状态 1-未查看，2-已查看 3-处理中 4-已结束 5-已会诊 6-已拒绝7-已撤销
        private String ocrecId;
        private String pid; //处方单 id
        private int    readStatus; //查看状态 1-未查看，2已查看
        /**
         * createTime and videoTime stay Strings; this class neither parses nor validates their
         * format.
         */
        private String videoTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getMeetingNo() {
            return meetingNo;
        }

        public String getMeetingPwd() {
            return meetingPwd;
        }

        public String getMid() {
            return mid;
        }

        public int getOcOvertime() {
            return ocOvertime;
        }

        public int getOcOvertimeType() {
            return ocOvertimeType;
        }

        public int getOcStatus() {
            return ocStatus;
        }

        public String getOcrecId() {
            return ocrecId;
        }

        public String getPid() {
            return pid;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setMeetingNo(String meetingNo) {
            this.meetingNo = meetingNo;
        }

        public void setMeetingPwd(String meetingPwd) {
            this.meetingPwd = meetingPwd;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        /**
         * Stores any int without a check, including 0 or a negative amount.
         */
        public void setOcOvertime(int ocOvertime) {
            this.ocOvertime = ocOvertime;
        }

        public void setOcOvertimeType(int ocOvertimeType) {
            this.ocOvertimeType = ocOvertimeType;
        }

        public void setOcStatus(int ocStatus) {
            this.ocStatus = ocStatus;
        }

        public void setOcrecId(String ocrecId) {
            this.ocrecId = ocrecId;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "createTime='" + createTime + '\'' +
                    ", doctorId='" + doctorId + '\'' +
                    ", meetingNo='" + meetingNo + '\'' +
                    ", meetingPwd='" + meetingPwd + '\'' +
                    ", mid='" + mid + '\'' +
                    ", ocOvertime=" + ocOvertime +
                    ", ocOvertimeType=" + ocOvertimeType +
                    ", ocStatus=" + ocStatus +
                    ", ocrecId='" + ocrecId + '\'' +
                    ", pid='" + pid + '\'' +
                    ", readStatus=" + readStatus +
                    ", videoTime='" + videoTime + '\'' +
                    '}';
        }
    }
}

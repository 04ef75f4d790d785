/*
 * Carries the service-settings response that HomeFragment.refreshServiceSet reads to fill the home
 * header. It holds the doctor name, a logo file id, three consultation types each with a status
 * int and price strings, daily counts, a reception time window and two unread counters. It is a
 * plain mutable holder on top of the ReturnBase fields. It does no checks, and every reading of
 * the values is done in the fragment.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

public class ServiceSetBean extends ReturnBase {

    /**
     * refreshServiceSet reads every value through getData(), so a successful response is expected
     * to carry this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Price kept as a String; the fragment appends it after the ¥ sign verbatim, so it is
         * shown in whatever form it holds.
         */
        private String chatAmonut;
        private String chatAmonutStr;
        /**
         * The fragment treats 0 as not enabled and any other value as enabled; phoneStatus and
         * videoStatus follow the same rule.
         */
        private int chatStatus;
        /**
         * Feeds the badge on the waiting tab: values above 99 show as 99+, and 0 or below hides
         * the badge.
         */
        private int djzUnReadNum;
        private String doctorId;
        private String doctorName;
        /**
         * The fragment substitutes 17:00 when this is null or empty, and 08:00 in the same way for
         * startTimeStr.
         */
        private String endTimeStr;
        /**
         * Shown as the left side of the today count, with maxNum on the right; a maxNum of 0 or
         * less is displayed as 200.
         */
        private int jrMax;
        /**
         * Feeds the receiving tab badge, with the same 99+ cap and hide-at-zero rule as
         * djzUnReadNum.
         */
        private int jzzUnReadNum;
        /**
         * Passed straight to ImageLoader.loadUrl for the header logo.
         */
        private String logoFileId;
        private int maxNum;
        private String orgId;
        private String phoneAmount;
        private String phoneAmountStr;
        private int phoneStatus;
        private String startTimeStr;
        private String videoAmount;
        private String videoAmountStr;
        private int videoStatus;

        public String getChatAmonut() {
            return chatAmonut;
        }

        public String getChatAmonutStr() {
            return chatAmonutStr;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public int getDjzUnReadNum() {
            return djzUnReadNum;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public int getJrMax() {
            return jrMax;
        }

        public int getJzzUnReadNum() {
            return jzzUnReadNum;
        }

        public String getLogoFileId() {
            return logoFileId;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getPhoneAmount() {
            return phoneAmount;
        }

        public String getPhoneAmountStr() {
            return phoneAmountStr;
        }

        public int getPhoneStatus() {
            return phoneStatus;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getVideoAmount() {
            return videoAmount;
        }

        public String getVideoAmountStr() {
            return videoAmountStr;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setChatAmonut(String chatAmonut) {
            this.chatAmonut = chatAmonut;
        }

        public void setChatAmonutStr(String chatAmonutStr) {
            this.chatAmonutStr = chatAmonutStr;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public void setDjzUnReadNum(int djzUnReadNum) {
            this.djzUnReadNum = djzUnReadNum;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public void setJrMax(int jrMax) {
            this.jrMax = jrMax;
        }

        public void setJzzUnReadNum(int jzzUnReadNum) {
            this.jzzUnReadNum = jzzUnReadNum;
        }

        public void setLogoFileId(String logoFileId) {
            this.logoFileId = logoFileId;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setPhoneAmount(String phoneAmount) {
            this.phoneAmount = phoneAmount;
        }

        public void setPhoneAmountStr(String phoneAmountStr) {
            this.phoneAmountStr = phoneAmountStr;
        }

        public void setPhoneStatus(int phoneStatus) {
            this.phoneStatus = phoneStatus;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setVideoAmount(String videoAmount) {
            this.videoAmount = videoAmount;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public void setVideoAmountStr(String videoAmountStr) {
            this.videoAmountStr = videoAmountStr;
        }
    }

}

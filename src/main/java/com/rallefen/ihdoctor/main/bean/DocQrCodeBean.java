/*
 * Holds one DataBean of nine string fields under a ReturnBase subtype, with plain getters and
 * setters. No field is derived from another. Each getter returns exactly what its setter last
 * stored, or null before any set, so callers must handle missing values themselves.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

public class DocQrCodeBean extends ReturnBase{
    /**
     * Holds a single nested record, not a list. It is null until setData is called, so callers
     * must check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer DocQrCodeBean instance and keeps
     * no reference to one.
     */
    public static class DataBean {
        private String deptName;
        private String doctorName;
        /**
         * fileId, originalId and pictureId are separate strings, and none is computed from
         * another, so each one must be set on its own.
         */
        private String fileId;
        private String orgName;
        private String originalId;
        private String pictureId;
        /**
         * Stored as an unvalidated string with no URL parsing here, so a malformed value only
         * fails where it is later used.
         */
        private String qrUrl;
        private String shareDesc;
        private String titleName;

        public String getDeptName() {
            return deptName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getFileId() {
            return fileId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOriginalId() {
            return originalId;
        }

        public String getPictureId() {
            return pictureId;
        }

        public String getQrUrl() {
            return qrUrl;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }

        public void setQrUrl(String qrUrl) {
            this.qrUrl = qrUrl;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }
}

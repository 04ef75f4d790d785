/*
 * Carries one DataBean of fourteen fields, thirteen strings and one int, under a ReturnBase
 * subtype. Each setter stores its argument unchanged and each getter returns it, so any trimming,
 * formatting or defaulting must happen in callers. Strings read null until set.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

public class MineUserInfoBean extends ReturnBase{
    /**
     * Single record, not a list. It is null until setData runs, so callers must check it before
     * calling any DataBean getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class with no link back to the outer bean, so it can be built and passed
     * around on its own.
     */
    public static class DataBean {
        /**
         * birthDate and workTime are plain strings with no date parsing here, so their format is
         * whatever text the setter received.
         */
        private String birthDate;
        private String deptName;
        private String docProfile;
        private String doctorName;
        /**
         * The only int field. It defaults to 0 when never set, so callers cannot tell an unset
         * value from an explicit 0.
         */
        private int evMesFlag;
        private String fileId;
        private String goodAt;
        private String hisAccount;
        /**
         * idNo and telNo are strings, so leading zeros and non-digit characters survive unchanged.
         * No format or length check is made.
         */
        private String idNo;
        private String nickName;
        /**
         * Kept as free text. There is no mapping to fixed values, so comparisons must match the
         * exact string that was set.
         */
        private String sexStr;
        private String telNo;
        private String titleName;
        private String workTime;

        public String getBirthDate() {
            return birthDate;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDocProfile() {
            return docProfile;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getEvMesFlag() {
            return evMesFlag;
        }

        public String getFileId() {
            return fileId;
        }

        public String getGoodAt() {
            return goodAt;
        }

        public String getHisAccount() {
            return hisAccount;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSexStr() {
            return sexStr;
        }

        public String getTelNo() {
            return telNo;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDocProfile(String docProfile) {
            this.docProfile = docProfile;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setEvMesFlag(int evMesFlag) {
            this.evMesFlag = evMesFlag;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setGoodAt(String goodAt) {
            this.goodAt = goodAt;
        }

        public void setHisAccount(String hisAccount) {
            this.hisAccount = hisAccount;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSexStr(String sexStr) {
            this.sexStr = sexStr;
        }

        public void setTelNo(String telNo) {
            this.telNo = telNo;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }
    }
}

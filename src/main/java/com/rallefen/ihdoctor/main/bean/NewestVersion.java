/*
 * Holds one DataBean describing a version entry under a ReturnBase subtype, mixing string fields
 * with one int. Both classes override toString so the whole structure prints as nested text.
 * Nothing is validated or converted, and getters return what the setters stored.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;


public class NewestVersion extends ReturnBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nests DataBean.toString and prints data=null when no DataBean is set. The prefix text is
        // fixed as written in the literal.
        return new StringBuilder("NewEstVersion{data=").append(data).append('}').toString();
    }

    /**
     * Static nested class, so it can be built without an outer NewestVersion instance.
     */
    public static class DataBean {

        private String fileSize;
        /**
         * forceFlag is a String while isNewest is an int defaulting to 0. Checks against them need
         * different comparisons: equals for the string, == for the int.
         */
        private String forceFlag;
        private int isNewest;
        private String svnComment;
        private String svnName;
        private String svnNo;
        private String svnappId;

        public String getFileSize() {
            return fileSize;
        }

        public String getForceFlag() {
            return forceFlag;
        }

        public int getIsNewest() {
            return isNewest;
        }

        public String getSvnComment() {
            return svnComment;
        }

        public String getSvnName() {
            return svnName;
        }

        public String getSvnNo() {
            return svnNo;
        }

        public String getSvnappId() {
            return svnappId;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceFlag(String forceFlag) {
            this.forceFlag = forceFlag;
        }

        public void setIsNewest(int isNewest) {
            this.isNewest = isNewest;
        }

        public void setSvnComment(String svnComment) {
            this.svnComment = svnComment;
        }

        public void setSvnName(String svnName) {
            this.svnName = svnName;
        }

        public void setSvnNo(String svnNo) {
            this.svnNo = svnNo;
        }

        public void setSvnappId(String svnappId) {
            this.svnappId = svnappId;
        }

        @Override
        public String toString() {
            // forceFlag and isNewest print without quotes and the other fields with them. For
            // example, fileSize 12, forceFlag 1, isNewest 0, svnComment c, svnName n, svnNo s,
            // svnappId a give DataBean{fileSize='12', forceFlag=1, isNewest=0, svnComment='c',
            // svnName='n', svnNo='s', svnappId='a'}.
            StringBuilder builder = new StringBuilder("DataBean{fileSize='");
            builder.append(fileSize).append('\'').append(", forceFlag=");
            builder.append(forceFlag);
            builder.append(", isNewest=");
            builder.append(isNewest);
            builder.append(", svnComment='");
            builder.append(svnComment).append('\'').append(", svnName='");
            builder.append(svnName).append('\'').append(", svnNo='");
            builder.append(svnNo).append('\'').append(", svnappId='");
            return builder.append(svnappId).append('\'').append('}').toString();
        }
    }
}

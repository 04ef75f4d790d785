/*
 * Holds one DataBean under a ReturnBase subtype that combines three int counters with a list of
 * PatsBean rows of nine strings each. The getters return stored values unchanged, with one
 * exception: getPats never returns null and falls back to a fresh empty list. The counters and the
 * list are set separately, and nothing keeps them consistent with each other.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.ArrayList;
import java.util.List;

//获取我的患者
public class MyPatients extends ReturnBase{
    /**
     * Null until setData runs. Only the pats list inside DataBean has a null fallback, and this
     * field has none.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it is built without an enclosing MyPatients instance.
     */
    public static class DataBean {

        /**
         * monthPatNum, patNumTotal and weekPatNum are independent ints defaulting to 0. Nothing
         * here derives them from pats or checks them against its size, so a total of 5 can sit
         * beside an empty list.
         */
        private int monthPatNum;
        private int patNumTotal;
        private int weekPatNum;
        private List<PatsBean> pats;

        public int getMonthPatNum() {
            return monthPatNum;
        }

        public int getPatNumTotal() {
            return patNumTotal;
        }

        public List<PatsBean> getPats() {
            // When pats is null, a new empty ArrayList is returned but never stored.
            // getPats().add(x) on an unset bean adds to a throwaway list, and the next getPats()
            // returns another empty list. Once setPats has run, the same stored list is returned
            // and edits through it persist.
            return pats==null?new ArrayList<>():pats;
        }

        public int getWeekPatNum() {
            return weekPatNum;
        }

        public void setMonthPatNum(int monthPatNum) {
            this.monthPatNum = monthPatNum;
        }

        public void setPatNumTotal(int patNumTotal) {
            this.patNumTotal = patNumTotal;
        }

        public void setPats(List<PatsBean> pats) {
            this.pats = pats;
        }

        public void setWeekPatNum(int weekPatNum) {
            this.weekPatNum = weekPatNum;
        }

        /**
         * Static nested row of nine strings, all null until set. Nothing links pid, recId or orgId
         * to any other record here.
         */
        public static class PatsBean {

            private String ageStr;
            private String chatContent;
            private String endTime;
            private String fileId;
            private String memberName;
            private String orgId;
            private String pid;
            private String recId;
            private String remark;

            public String getAgeStr() {
                return ageStr;
            }

            public String getChatContent() {
                return chatContent;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getFileId() {
                return fileId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getOrgId() {
                return orgId;
            }

            public String getPid() {
                return pid;
            }

            public String getRecId() {
                return recId;
            }

            public String getRemark() {
                return remark;
            }

            public void setAgeStr(String ageStr) {
                this.ageStr = ageStr;
            }

            public void setChatContent(String chatContent) {
                this.chatContent = chatContent;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setRecId(String recId) {
                this.recId = recId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}

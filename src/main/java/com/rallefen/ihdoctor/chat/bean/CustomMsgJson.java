/*
 * Serializable holder for a custom chat message payload with single-letter keys, a business-data
 * map and two Contact entries. Two getters fall back to another field when their own is unset:
 * getBusTypeId uses modeId when busTypeId is 0, and getOcRecId uses recId when ocRecId is null or
 * empty. toString prints the raw fields, not these fallback values.
 */
package com.rallefen.ihdoctor.chat.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CustomMsgJson implements Serializable {
//    {"t":"","o":"","p":"","busTypeId":"","ocRecId":"","modeId":"","d":{},"recId":"","s":{},"r":{}}

    private int            t;
    private String         o;//大纲
    private String         p;//提示
    private int            busTypeId;
    private int            modeId;
    private String         ocRecId;
    private String         recId;
    /**
     * Map values must themselves be serializable for Java serialization of the whole message to
     * succeed, since HashMap serializes each entry.
     */
    private Map<String, Object> d;//业务数据
    /**
     * Both this field and r hold a Contact, which also implements Serializable so the outer object
     * can be serialized.
     */
    private Contact s;
    private Contact r;

    /**
     * Starts d as an empty HashMap so getD on a new object returns a map rather than null; setD
     * can still replace it with any map or with null.
     */
    public CustomMsgJson() {
        d = new HashMap<String, Object>();
    }

    public int getBusTypeId() {
        // Zero counts as unset: busTypeId 0 with modeId 7 returns 7, while busTypeId 3 returns 3
        // whatever modeId is.
        if (busTypeId == 0)
            return modeId;
        return busTypeId;
    }

    public Map<String, Object> getD() {
        return d;
    }

    public int getModeId() {
        return modeId;
    }

    public String getO() {
        return o;
    }

    public String getOcRecId() {
        // Null or "" falls back to recId; for example, ocRecId "" with recId "r1" returns "r1",
        // and if both are unset recId is returned as it is.
        if (TextUtils.isEmpty(ocRecId))
            return recId;
        return ocRecId;
    }

    public String getP() {
        return p;
    }

    public Contact getR() {
        return r;
    }

    public String getRecId() {
        return recId;
    }

    public Contact getS() {
        return s;
    }

    public int getT() {
        return t;
    }

    public void setBusTypeId(int busTypeId) {
        this.busTypeId = busTypeId;
    }

    public void setD(Map<String, Object> d) {
        this.d = d;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setOcRecId(String ocRecId) {
        this.ocRecId = ocRecId;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setR(Contact r) {
        this.r = r;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setS(Contact s) {
        this.s = s;
    }

    public void setT(int t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "CustomMsgJson{" +
                "t=" + t +
                ", o='" + o + '\'' +
                ", p='" + p + '\'' +
                ", busTypeId=" + busTypeId +
                ", ocRecId='" + ocRecId + '\'' +
                ", modeId=" + modeId +
                ", recId='" + recId + '\'' +
                ", s=" + s +
                ", r=" + r +
                ", d=" + d +
                '}';
    }

    /**
     * Contact details carried in the s and r entries; plain getters and setters plus a toString
     * that quotes each field.
     */
    public static class Contact implements Serializable {
        private String loginRoleId;//登录角色 ID
        private String realId;//真实 ID
        private String contactName;//联系人名字
        private String imageId;//头像

        public String getContactName() {
            return contactName;
        }

        public String getImageId() {
            return imageId;
        }

        public String getLoginRoleId() {
            return loginRoleId;
        }

        public String getRealId() {
            return realId;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setLoginRoleId(String loginRoleId) {
            this.loginRoleId = loginRoleId;
        }

        public void setRealId(String realId) {
            this.realId = realId;
        }

        @Override
        public String toString() {
            return "Contact{" +
                    "loginRoleId='" + loginRoleId + '\'' +
                    ", realId='" + realId + '\'' +
                    ", contactName='" + contactName + '\'' +
                    ", imageId='" + imageId + '\'' +
                    '}';
        }
    }
}

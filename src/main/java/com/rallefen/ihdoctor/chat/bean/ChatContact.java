/*
 * Serializable chat contact record holding ids, a display name, an avatar file id and a login
 * role. It is plain getters and setters, except that the role-name getter returns a fixed
 * placeholder when no name is set.
 */
package com.rallefen.ihdoctor.chat.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description: 联系人
 */

public class ChatContact implements Serializable{
    private int    contactId;   //联系人 ID
    private String realId;      //关联id
    private String tlsId;       //腾讯id
    private String imageId;     //头像文件 ID
    /**
     * Starts at 1 for a new contact, unlike contactId, which starts at 0; setUserStatus stores any
     * value without a range check.
     */
    private int    userStatus = 1;     //人数 1 五头像 1-4 单个 5-8 多个
    private String contactName;//群名称、/会诊名称根据 contactType 确认
    private String loginRoleId;//角色 ID 关联 contactType
    private String loginRoleName;//角色名称

    public int getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getImageId() {
        return imageId;
    }

    public String getLoginRoleId() {
        return loginRoleId;
    }

    public String getLoginRoleName() {
        // TextUtils.isEmpty is true for both null and "", so either case returns the placeholder
        // text instead of null; callers never get null from this getter.
        if (TextUtils.isEmpty(loginRoleName))
            return "角色名称";
        return loginRoleName;
    }

    public String getRealId() {
        return realId;
    }

    public String getTlsId() {
        return tlsId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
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

    public void setLoginRoleName(String loginRoleName) {
        this.loginRoleName = loginRoleName;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public void setTlsId(String tlsId) {
        this.tlsId = tlsId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}

/*
 * String keys for the extra map carried by custom chat messages. Senders and readers must use the
 * same constant, because the map is keyed by these exact strings. ChatInput, for example, puts
 * TEXT for typed text, and SPEECH_DURATION together with FILE_ID for a voice clip.
 */
package com.rallefen.ihdoctor.chat.bean.immsg;

/**
 * extra
 * 自定义的属性
 */
public class ExJsonKey {
    /**
     * Keys are case sensitive and differ in form, so ID is id while REAL_ID is realId; always use
     * the constant rather than retyping the string.
     */
    public static final String ID = "id";
    public static final String REAL_ID = "realId";
    public static final String NAME = "name";
    public static final String SEX = "sex";
    public static final String AGE = "age";
    public static final String TIME = "time";
    public static final String CONTACT_NAME = "contactName";
    public static final String SPEECH_DURATION = "speechDuration";
    public static final String VIDEO_DURATION = "videoDuration";
    public static final String CALL_DURATION = "callDuration";
    public static final String MSC_UNIQUEID = "mscUniqueid";
    /**
     * FILE_ID and FILEIDS map to different strings, fileId and fileIds, so they are not
     * interchangeable.
     */
    public static final String FILE_ID = "fileId";
    public static final String FILEIDS = "fileIds";
    public static final String TEXT = "text";
    public static final String DESC = "desc";
    public static final String IMAGE_ID = "imageId";
    public static final String OVER_TIME = "overtime";
    public static final String START_TIME = "startTime";
    public static final String TITLE = "title";
    public static final String ILL_SPAN_NAME = "illSpanName";
    public static final String HISTORY_DESC = "historyDesc";
    public static final String LOGIN_ROLE_ID = "loginRoleId";
    public static final String IN_HOS_SERVICE_TYPE_ID = "inhosServicetypeId";
    public static final String HOS_FLAG_DESC = "hosFlagDesc";
    /**校区名称*/
    public static final String ORG_NAME = "orgName";
    /**业务类型名称*/
    public static final String IN_HOS_SERVICE_TYPE_NAME = "inhosServicetypeName";
}

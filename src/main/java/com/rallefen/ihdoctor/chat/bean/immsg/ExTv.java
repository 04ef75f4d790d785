/*
 * Integer message type codes stored as a custom message's type, grouped by leading digits: 101xxx
 * for consultation, evaluation and prescription notices, 501xxx for the consultation workflow,
 * 121xxx for plan changes, and 401xxx for chat content. ChatInput sets MSGTYPE_TEXT and
 * MSGTYPE_VOICE through setT. Codes are compared as plain ints, so each one must stay unique
 * across all groups.
 */
package com.rallefen.ihdoctor.chat.bean.immsg;

/**
 * extra
 * type_value
 * 自定义消息类型
 */
public class ExTv {
    /**
     * 新的会诊 101001
     */
    public static final int CONSULT_NEW = 101001;
    /**
     * PAT_ENTER_VIDEO is 101003 even though it is declared before 101002; declaration order
     * carries no meaning here.
     */
    public static final int PAT_ENTER_VIDEO = 101003;
    /**
     * 评价 101002
     */
    public static final int EVALUATE_PUSH = 101002;
    /**
     * 处方审核 101004
     */
    public static final int PRES_AUDITFAIL = 101004;
    /**
     * 处方批准 101005
     */
    public static final int PRES_APPROVED = 101005;
    public static final int PRES_HASNEW = 101006;



    public static final int CONSULT_APPLY = 501001; // 申请会诊单

    public static final int CONSULT_RECEIVE = 501002; // 接收会诊单

    public static final int CONSULT_CHECKOUT = 501003; // 提交检查申请

    public static final int CONSULT_CHECKRESULT = 501004; // 提交检查结果

    public static final int CONSULT_END_GUID = 501006; // 会诊完成患者端填写引导

    public static final int CONSULT_PHONECALCEL = 501007; // 电话接通问题

    public static final int CONSULT_PATIENTCANCEL = 501008; // 患者申请取消会诊
    public static final int CONSULT_SYSTENCANCEL = 501009; // 系统取消会诊
    public static final int CONSULT_END = 501010; // 会诊结束

    public static final int CONSULT_SETVIDEOTIME = 501012; // 设置视频时间
    public static final int CONSULT_REFUSE = 501013; // 拒绝受邀会诊单
    public static final int CONSULT_SETPHONETIME = 501015; // 设置打电话 时间
    public static final int CONSULT_PRESCRIBING = 501016; // 处方开立中

    public static final int CHANGE_PLAN = 121001; // 申请更改计划
    public static final int CHANGE_PLAN_AGREE = 121002;
    public static final int CHANGE_PLAN_REFUSE = 121003;


    // 聊天自定义消息类型
    public static final int MSGTYPE_TEXT = 401001; // 文本
    /**
     * Image and voice follow text in the 401 range, and ChatInput uses MSGTYPE_VOICE for recorded
     * clips.
     */
    public static final int MSGTYPE_IMAGE = 401002;
    public static final int MSGTYPE_VOICE = 401003;
    public static final int MSGTYPE_SMVIDEO = 401004; // 视频
    public static final int MSGTYPE_VIDEOCALL = 401005; // 会诊视频
    public static final int MSGTYPE_PHONECONS = 401006; // 会诊电话

}

/*
 * Holds every server endpoint as a public static String, null until startup assigns it. Callers
 * read a field when they build a request; for example, markMessageHandled passes
 * msgStatusUpdateUrl to ParamsBuild. A request built before assignment gets null as its address.
 */
package app.util;

/**
 * Server addresses, assigned in MApplication.onCreate; entries with %s are format templates.
 */
public class ApiPaths {
    /**
     * The fields are not final, so any code can reassign one, and every request built after that
     * uses the new value.
     */
    public static String chatV1Url;
    public static String chatV2Url;
    public static String fileUploadUrl;
    public static String fileDownloadUrl;
    public static String userInfoUrl;
    public static String msgNumberUrl;
    public static String logoutUrl;
    public static String ocInfoUrl;
    public static String ocProgressUrl;
    public static String newestVersionUrl;
    public static String newestDownloadUrl;
    public static String serviceProtocolUrl;
    public static String privacyPolicyUrl;
    /**
     * AppHelper.markMessageHandled sends a PUT here with "0" as a path segment and the message's
     * mscUniqueid as a parameter.
     */
    public static String msgStatusUpdateUrl;
    public static String ocVideoNoticeUrl;
    public static String ocVideoMaterialUrl;
    public static String dicVersionsUrl;
    public static String dicLatestEditionUrl;
    public static String chatFilesUrl;
    public static String loginCheckUrl;
    public static String smsLoginUrl;
    public static String loginSmsUrl;
    public static String docInfoUrl;
    public static String patsUrl;
    public static String conRoomOcRecsUrl;
    public static String serviceSetUrl;
    public static String setVideoTimeUrl;
    public static String evaluateChatsUrl;
    public static String hideExplainUrl;
    public static String chatsSetReadUrl;
    public static String prescriptionListUrl;
    public static String receiveSetUrl;
    public static String processPrescriptionUrl;
    public static String cancelPrescriptionUrl;
    public static String prescriptionStatusUrl;
    public static String qrDoctorUrl;
    public static String privacyPolicyLinkUrl;
    public static String certVerifyUrl;
    public static String msgRevocationUrl;
    public static String miniProgramWebpageUrl;
}

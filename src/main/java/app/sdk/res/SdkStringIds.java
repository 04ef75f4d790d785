/*
 * Holds int constants that pair SDK error codes, plus a few message keys, with string resource
 * ids; a name's suffix is the error code and its value is the id to resolve. Each is a
 * compile-time constant, so referencing classes inline the value and must be recompiled if one
 * changes. The values are fixed literals, not computed, and the suffix sequence has gaps that the
 * ids do not share.
 */
package app.sdk.res;

/**
 * <pre>
 *   desc   : SDK 使用的字符串资源 ID
 * </pre>
 */
public final class SdkStringIds {

    /**
     * Generic error message without a code; the coded entries follow at the next ids, starting at
     * 2131820945.
     */
    public static final int sdk_error_msg = 2131820944;

    public static final int sdk_error_msg_1000 = 2131820945;
    public static final int sdk_error_msg_1001 = 2131820946;

    public static final int sdk_error_msg_10100 = 2131820947;
    public static final int sdk_error_msg_10101 = 2131820948;
    public static final int sdk_error_msg_10102 = 2131820949;
    public static final int sdk_error_msg_10104 = 2131820950;

    public static final int sdk_error_msg_10130 = 2131820951;
    public static final int sdk_error_msg_10131 = 2131820952;
    public static final int sdk_error_msg_10132 = 2131820953;
    public static final int sdk_error_msg_10133 = 2131820954;
    public static final int sdk_error_msg_10134 = 2131820955;
    public static final int sdk_error_msg_10135 = 2131820956;
    public static final int sdk_error_msg_10136 = 2131820957;
    /**
     * There is no constant for 10137, yet the ids stay consecutive: 10136 maps to 2131820957 and
     * 10138 to 2131820958, so an id cannot be derived by adding a code offset to a base.
     */
    public static final int sdk_error_msg_10138 = 2131820958;
    public static final int sdk_error_msg_10139 = 2131820959;
    public static final int sdk_error_msg_10140 = 2131820960;
    public static final int sdk_error_msg_10141 = 2131820961;

    public static final int sdk_error_msg_10200 = 2131820962;
    public static final int sdk_error_msg_10201 = 2131820963;
    public static final int sdk_error_msg_10202 = 2131820964;

    public static final int sdk_error_msg_10300 = 2131820965;
    public static final int sdk_error_msg_10301 = 2131820966;

    public static final int sdk_error_msg_10400 = 2131820967;
    public static final int sdk_error_msg_10401 = 2131820968;
    public static final int sdk_error_msg_10402 = 2131820969;

    public static final int sdk_error_msg_10500 = 2131820970;
    public static final int sdk_error_msg_10501 = 2131820971;

    public static final int sdk_error_msg_10600 = 2131820972;
    public static final int sdk_error_msg_10601 = 2131820973;
    public static final int sdk_error_msg_10602 = 2131820974;
    public static final int sdk_error_msg_10603 = 2131820975;
    public static final int sdk_error_msg_10604 = 2131820976;
    public static final int sdk_error_msg_10605 = 2131820977;
    public static final int sdk_error_msg_10606 = 2131820978;

    /**
     * 11801, 11802 and 11806 take the three consecutive ids 2131820979 to 2131820981 despite the
     * gap in their codes.
     */
    public static final int sdk_error_msg_11801 = 2131820979;
    public static final int sdk_error_msg_11802 = 2131820980;
    public static final int sdk_error_msg_11806 = 2131820981;

    /**
     * Codes that FutureResult throws (671001, 671003, 671004) and that HttpConnector passes
     * (671007) fall in this block.
     */
    public static final int sdk_error_msg_671000 = 2131820982;
    public static final int sdk_error_msg_671001 = 2131820983;
    public static final int sdk_error_msg_671002 = 2131820984;
    public static final int sdk_error_msg_671003 = 2131820985;
    public static final int sdk_error_msg_671004 = 2131820986;
    public static final int sdk_error_msg_671005 = 2131820987;
    public static final int sdk_error_msg_671006 = 2131820988;
    public static final int sdk_error_msg_671007 = 2131820989;
    public static final int sdk_error_msg_671008 = 2131820990;
    public static final int sdk_error_msg_671009 = 2131820991;
    public static final int sdk_error_msg_671010 = 2131820992;

    public static final int sdk_error_msg_672001 = 2131820993;
    public static final int sdk_error_msg_672002 = 2131820994;
    public static final int sdk_error_msg_672003 = 2131820995;
    public static final int sdk_error_msg_672004 = 2131820996;
    public static final int sdk_error_msg_672005 = 2131820997;

    public static final int sdk_error_msg_673001 = 2131820998;
    public static final int sdk_error_msg_673002 = 2131820999;
    public static final int sdk_error_msg_673003 = 2131821000;
    public static final int sdk_error_msg_673004 = 2131821001;
    /**
     * 673030 follows 673004 at the next id, 2131821002, despite the jump in code.
     */
    public static final int sdk_error_msg_673030 = 2131821002;

    public static final int sdk_error_msg_674006 = 2131821003;

    public static final int sdk_error_msg_675001 = 2131821004;
    public static final int sdk_error_msg_675002 = 2131821005;
    public static final int sdk_error_msg_675003 = 2131821006;

    /**
     * These are named by operation instead of by numeric code; their ids continue the same run,
     * 2131821007 to 2131821009.
     */
    public static final int sdk_error_msg_dss_file_delete_failed = 2131821007;
    public static final int sdk_error_msg_dss_file_get_failed = 2131821008;
    public static final int sdk_error_msg_dss_file_upload_failed = 2131821009;

    /**
     * app_name stands outside the run: its id, 2131820578, is 366 below that of sdk_error_msg.
     */
    public static final int app_name = 2131820578;
}

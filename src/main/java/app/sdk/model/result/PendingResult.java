package app.sdk.model.result;

/**
 * <pre>
 *   desc   : 处理中
 * </pre>
 */
public class PendingResult extends ResultBase {
    /** The issued certificate, base64. */
    public String cert;
}

package app.sdk.model.result;

/**
 * <pre>
 *   desc   : 失败
 * </pre>
 */
public class FailureResult extends ResultBase {
    public String idcardName;
    public String idcardNumber;
}

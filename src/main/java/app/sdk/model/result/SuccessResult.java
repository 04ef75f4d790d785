package app.sdk.model.result;

/**
 * <pre>
 *   desc   : 成功
 * </pre>
 */
public class SuccessResult extends ResultBase {
    public String data;

}

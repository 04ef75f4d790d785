package app.sdk.model.result;

/**
 * <pre>
 *   desc   : 结果基类
 * </pre>
 */
public class ResultBase {
    /** 0 when the server handled the request. */
    public int code;
    public String msg;
}

package app.sdk.model.result;

/**
 * <pre>
 *   desc   : 结果基类
 * </pre>
 */
public class ResultBase {
}

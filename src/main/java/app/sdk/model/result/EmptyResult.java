package app.sdk.model.result;

/**
 * <pre>
 *   desc   : 空结果
 * </pre>
 */
public class EmptyResult {
}

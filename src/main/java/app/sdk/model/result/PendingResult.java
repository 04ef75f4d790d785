package app.sdk.model.result;

/**
 * <pre>
 *   desc   : 处理中
 * </pre>
 */
public class PendingResult extends ResultBase {
}

/*
 * Carries the name and number read from an identity card, alongside ResultBase's fields.
 */
package app.sdk.model.result;

/**
 * <pre>
 *   desc   : 身份证识别结果
 * </pre>
 */
public class IdCardResult extends ResultBase {
    public String idcardName;
    public String idcardNumber;
}

/*
 * Process-wide mutable holders for a download id and an org id; both are null until assigned.
 */
package app.util;

public class AppConstants {
    public static String appDownloadId;
    public static String orgId;
}

package app.util;

/**
 * Both fields are null until assigned elsewhere.
 */
public class AppConstants {
    public static String serverUrl;
    public static String imageServerUrl;
}

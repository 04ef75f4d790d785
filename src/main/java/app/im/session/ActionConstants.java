/*
 * Holds the broadcast action strings as static fields, null until startup sets them, so senders
 * and receivers match on the same values.
 */
package app.im.session;

/**
 * Broadcast actions shared by senders and receivers; set in MApplication.onCreate from the package name.
 */
public class ActionConstants {
    public static String videoAction; // video call screen: state broadcasts (record count)
    public static String imAction;    // new IM message / message list changed: tabs refresh
    public static String chatAction;  // video call hung up: call duration back to the chat
}

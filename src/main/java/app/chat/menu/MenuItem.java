/*
 * Plain title-and-callback pair with no behaviour of its own.
 */
package app.chat.menu;

/**
 * One entry of a message's popup menu (copy, recall).
 */
public class MenuItem {
    public String title;
    public ItemActionListener listener;
}

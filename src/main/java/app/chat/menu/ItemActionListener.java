/*
 * Action callback for a popup menu entry, given the position and the data.
 */
package app.chat.menu;

public interface ItemActionListener {
    void onAction(int position, Object data);
}

/*
 * Runnable that can be posted to close a message's menu later.
 */
package app.chat.message;

import app.chat.menu.ItemMenu;

/**
 * Closes a message's popup menu if it is still open.
 */
public class DismissMenuRunnable implements Runnable {
    public final ChatMessageHolder holder;
    public final ItemMenu menu;

    public DismissMenuRunnable(ChatMessageHolder holder, ItemMenu menu) {
        this.holder = holder;
        this.menu = menu;
    }

    @Override
    public void run() {
        // The isShowing check makes the runnable harmless when the menu is already closed or was
        // never built.
        if (menu.popupWindow != null && menu.popupWindow.isShowing()) menu.popupWindow.dismiss();
    }
}

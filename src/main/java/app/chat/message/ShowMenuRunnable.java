/*
 * Runnable that shows a message's popup menu again when posted.
 */
package app.chat.message;

import app.chat.menu.ItemMenu;

/**
 * 显示菜单
 */
public class ShowMenuRunnable implements Runnable {

    /**
     * A null menu is skipped instead of shown.
     */
    public final ItemMenu menu;

    public  ShowMenuRunnable(ChatMessageHolder holder,ItemMenu menu) {
        this.menu = menu;
    }



    /**
     * Passes the call to ItemMenu.show(), which itself does nothing unless a built popup is
     * hidden.
     */
    @Override
    public void run() {
        if (menu != null) {
            menu.show();
        }
    }

}

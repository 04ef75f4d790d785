package app.chat.message;

import app.chat.menu.ItemMenu;

/**
 * 显示菜单
 */
public class CallbackRunnable implements Runnable {

    /**
     * A null menu is skipped instead of shown.
     */
    public final ItemMenu menu;

    public  CallbackRunnable(ChatMessageHolder holder,ItemMenu menu) {
        this.menu = menu;
    }



    @Override
    public void run() {
        if (menu != null) {
            menu.show();
        }
    }

}

/*
 * Menu click handler tied to one chat row. It forwards the tapped menu entry to that row's action,
 * passing along the row's list position and message.
 */
package app.chat.message;

import android.view.View;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

import app.chat.menu.ItemActionListener;
import app.chat.menu.ItemMenu;

/**
 * 菜单项的点击监听器
 */
public class MenuClickListener implements ItemMenu.ItemMenuListener {

    public final ChatMessageHolder holder;

    /**
     * The row's position in the list, passed unchanged to the action.
     */
    public final int position;


    public final ChatMesRec message;
    public MenuClickListener(ChatMessageHolder holder, int position, ChatMesRec message) {
        this.holder = holder;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onItemClick(View view, int menuPosition, int index) {
        // index is the tapped item's place in menuItems. A value outside the list throws.
        ItemActionListener listener = holder.menuItems.get(index).listener;
        // An entry without a listener does nothing when tapped.
        if (listener != null) {
            listener.onAction(position, message);
        }
    }

    @Override
    public boolean onItemLongClick(View view, View content, int position) {
        // Returning true consumes long presses on menu items.
        return true;
    }
}

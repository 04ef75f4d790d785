/*
 * Click handler for one popup item, bound to its menu and its item index.
 */
package app.chat.menu;

import android.view.View;

/**
 * Tap on the popup's item at index: closes the popup and hands the index to the menu's listener.
 */
public class ItemViewClickListener implements View.OnClickListener {
    public final ItemMenu menu;
    public final int index;

    public ItemViewClickListener(ItemMenu menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (menu.popupWindow != null) menu.popupWindow.dismiss();
        // Position is always 0 here; the message is identified by targetView instead.
        if (menu.listener != null) menu.listener.onItemClick(menu.targetView, 0, index);
    }
}

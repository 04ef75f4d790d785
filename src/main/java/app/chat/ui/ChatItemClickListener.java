/*
 * Turns a tap in the input's more-items menu into an action code: the item type at the same
 * position in moreItems goes to the hosting ChatActivity's onMoreItemClick. For that reason,
 * moreItems must follow the adapter's order.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.view.ChatInput;

/**
 *
 * menu item点击
 */
public class ChatItemClickListener implements AdapterView.OnItemClickListener {

    public final ChatInput input;

    public ChatItemClickListener(ChatInput chatInput) {
        input = chatInput;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int action = input.moreItems.get(position).getItemType();
        ((ChatActivity) input.chatView).onMoreItemClick(action);
    }
}

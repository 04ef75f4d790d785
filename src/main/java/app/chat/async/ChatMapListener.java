package app.chat.async;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.callback.PopTabBarListener;

import java.util.Map;

public class ChatMapListener implements PopTabBarListener {
    /**
     * The activity is not kept; onPopTabBar ignores its map.
     */
    public ChatMapListener(ChatActivity activity) {
    }

    @Override
    public void onPopTabBar(Map data) {

    }
}

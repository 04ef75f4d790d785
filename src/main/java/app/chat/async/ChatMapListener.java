package app.chat.async;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.callback.ParamsListenerF;

import java.util.Map;

public class ChatMapListener implements ParamsListenerF {
    /**
     * The activity is not kept; onResultMap ignores its map.
     */
    public ChatMapListener(ChatActivity activity) {
    }

    @Override
    public void onResultMap(Map data) {

    }
}

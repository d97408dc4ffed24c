package com.valtanex.shopping3573.activity;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Clears the unread state of every conversation it is given, after the unread badge was dragged
 * away.
 */
class ConversationListCallback extends RongIMClient.ResultCallback<List<Conversation>> {
    ConversationListCallback(MainActivity activity) {
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (Conversation conversation : conversations) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(),
                    conversation.getTargetId(), null);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}

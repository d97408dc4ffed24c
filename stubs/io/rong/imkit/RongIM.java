// Stand-in for the RongIM SDK: an in-memory IM client. Conversations live in this process only;
// onReceived is where a server push would arrive. Callbacks run synchronously on the caller's thread.
package io.rong.imkit;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private String token;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> observers = new LinkedHashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** An empty token is refused; a token other than the current one starts that user's empty store. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        if (!token.equals(INSTANCE.token)) {
            INSTANCE.token = token;
            INSTANCE.conversations.clear();
            INSTANCE.notifyObservers();
        }
        callback.onSuccess(token);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (Arrays.asList(types).contains(c.getConversationType())) {
                result.add(c);
            }
        }
        callback.onSuccess(result);
    }

    /** The observer hears the current total at once and again on every change. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        observers.put(observer, Arrays.asList(types));
        observer.onCountChanged(unreadCount(observers.get(observer)));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        Conversation c = conversations.get(type + "/" + targetId);
        if (c != null) {
            c.setUnreadMessageCount(0);
            notifyObservers();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Records one received message: the conversation is created if new and gains one unread. */
    public void onReceived(Conversation.ConversationType type, String targetId) {
        String key = type + "/" + targetId;
        Conversation c = conversations.get(key);
        if (c == null) {
            c = new Conversation(type, targetId);
            conversations.put(key, c);
        }
        c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        notifyObservers();
    }

    private int unreadCount(List<Conversation.ConversationType> types) {
        int count = 0;
        for (Conversation c : conversations.values()) {
            if (types.contains(c.getConversationType())) {
                count += c.getUnreadMessageCount();
            }
        }
        return count;
    }

    private void notifyObservers() {
        // A copy, so an observer may remove itself while being notified.
        for (Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> e : new ArrayList<>(observers.entrySet())) {
            e.getKey().onCountChanged(unreadCount(e.getValue()));
        }
    }
}

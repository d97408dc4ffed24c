// Stand-in for the RongIM SDK: one conversation held by the in-memory IM client.
package io.rong.imlib.model;

public class Conversation {
    /**
     * The SDK's ConversationType also has values missing here, such as DISCUSSION and CHATROOM.
     */
    public enum ConversationType { PRIVATE, GROUP, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM }

    private final ConversationType conversationType;
    private final String targetId;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}

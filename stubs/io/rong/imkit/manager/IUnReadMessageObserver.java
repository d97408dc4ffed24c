// Stand-in for the RongIM SDK: listener for the total unread count of some conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}

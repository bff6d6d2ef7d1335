/* Stand-in for RongCloud IMKit's IUnReadMessageObserver (not served on Maven Central): hears the unread count of the watched conversation types. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}

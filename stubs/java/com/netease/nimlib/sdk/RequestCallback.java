/* Stand-in for NetEase NIM SDK's RequestCallback (the NIM SDK is not served on Maven Central): the answer of an asynchronous request. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}

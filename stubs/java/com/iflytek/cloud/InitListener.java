/* Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served on Maven Central): told when a recognizer is ready. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

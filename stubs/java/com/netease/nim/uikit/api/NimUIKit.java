/* Stand-in for NetEase NIM UIKit's NimUIKit (not published anywhere reachable): no NIM server can be reached from this machine, so a login always fails with code 408 (request timed out) and there are no recent contacts. */
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Collections;
import java.util.List;

public class NimUIKit {
    /** The server did not answer. */
    private static final int CODE_TIMEOUT = 408;

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        callback.onFailed(CODE_TIMEOUT);
    }

    public static List<Object> getRecentContactList() {
        return Collections.emptyList();
    }
}

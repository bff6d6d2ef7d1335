/* Stand-in for NetEase NIM UIKit's NimUIKit (not published anywhere reachable): no NIM server can be reached from this machine, so a login with the account and token the backend handed out is taken as it is (one without them fails with code 302), and there are no recent contacts. */
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Collections;
import java.util.List;

public class NimUIKit {
    /** The account or its token is wrong. */
    private static final int CODE_REFUSED = 302;

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        if (loginInfo.getAccount().isEmpty() || loginInfo.getToken().isEmpty()) callback.onFailed(CODE_REFUSED);
        else callback.onSuccess(loginInfo);
    }

    public static List<Object> getRecentContactList() {
        return Collections.emptyList();
    }
}

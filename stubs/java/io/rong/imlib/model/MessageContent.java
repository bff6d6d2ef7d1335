/* Stand-in for RongCloud IMLib's MessageContent (not served on Maven Central): base of every message body; carries the sender's UserInfo. */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public MessageContent() {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    /**
     * Reads the sender as sent alongside a message: "id", "name" and "portrait".
     */
    public UserInfo parseJsonToUserInfo(JSONObject jsonObj) {
        String id = jsonObj.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String portrait = jsonObj.optString("portrait");
        return new UserInfo(id, jsonObj.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }
}

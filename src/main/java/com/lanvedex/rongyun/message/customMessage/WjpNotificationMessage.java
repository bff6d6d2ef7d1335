/*
 * Defines a notification chat message that carries only a title and is registered under its own
 * message tag. Received bytes are UTF-8 JSON, and the byte[] constructor takes the title from a
 * nested "content" object. CREATOR and the Parcel constructor rebuild instances from the single
 * string that writeToParcel writes.
 */
package com.lanvedex.rongyun.message.customMessage;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.rlog.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息实体类
 */
@MessageTag(value = "WJP:NotificationDataMsg", flag = 3)
public class WjpNotificationMessage extends MessageContent implements Parcelable {
    private final static String TAG = "WjpNotificationMessage";
    /**
     * For messages built from bytes, title stays "" when the JSON lacks "content" or "title" or
     * fails to parse.
     */
    private String title = "";// 标题



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Parcelable.Creator<WjpNotificationMessage> CREATOR = new Parcelable.Creator<WjpNotificationMessage>() {
        @Override
        public WjpNotificationMessage createFromParcel(Parcel source) {
            return new WjpNotificationMessage(source);
        }

        @Override
        public WjpNotificationMessage[] newArray(int size) {
            return new WjpNotificationMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    public WjpNotificationMessage() {
    }

    public WjpNotificationMessage(String title) {
        this.title = title;
    }

    /**
     * 从消息字节中解析 JSON 内容
     *
     * @param data UTF-8 编码的 JSON 数据
     */
    public WjpNotificationMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String content = null;
            // Without a "content" key, content stays null and the constructor returns with the
            // default title.
            if (jsonObject.has("content"))
                content = jsonObject.optString("content");
            if (content == null)
                return;
            // optString gives the JSON text whether "content" was a nested object or an encoded
            // string, so both forms parse here.
            JSONObject contentObj = new JSONObject(content);
            if (contentObj.has("title"))
                setTitle(contentObj.optString("title"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads back the one string that writeToParcel writes. Any field added later must be read and
     * written at the same position on both sides.
     */
    protected WjpNotificationMessage(Parcel in) {
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }
}

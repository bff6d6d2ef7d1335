/*
 * Defines a custom chat message that carries only a title and is registered under its own message
 * tag. Received bytes arrive in the byte[] constructor as UTF-8 JSON whose "content" entry holds
 * the title. The message crosses Parcel boundaries through CREATOR, writeToParcel and the Parcel
 * constructor.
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

@MessageTag(value = "WJP:LogisticalDataMsg", flag = 3)
public class LogisticalMessage extends MessageContent implements Parcelable {

    private final static String TAG = "LogisticalMessage";
    private String title = "";// 标题


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor, which reads fields in
     * the order writeToParcel writes them.
     */
    public static final Creator<LogisticalMessage> CREATOR = new Creator<LogisticalMessage>() {
        @Override
        public LogisticalMessage createFromParcel(Parcel source) {
            return new LogisticalMessage(source);
        }

        @Override
        public LogisticalMessage[] newArray(int size) {
            return new LogisticalMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    public LogisticalMessage() {
    }

    public LogisticalMessage(String title) {
        this.title = title;
    }

    /**
     * 从消息字节中解析 JSON 内容
     *
     * @param data UTF-8 编码的 JSON 数据
     */
    public LogisticalMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String content = null;
            // When "content" is absent, content stays null and the constructor returns early,
            // leaving title as the empty string. optString also turns a nested object into its
            // JSON text, so "content" may arrive as an object or as an encoded string, and either
            // form is parsed again below.
            if (jsonObject.has("content"))
                content = jsonObject.optString("content");
            if (content == null)
                return;
            JSONObject contentObj = new JSONObject(content);
            if (contentObj.has("title"))
                setTitle(contentObj.optString("title"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    protected LogisticalMessage(Parcel in) {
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

/*
 * Represents a promotional activity message carrying a title, link, image URL, description, time,
 * store id, activity start and end times, and the sender's user info. The byte[] constructor
 * parses UTF-8 JSON, taking activity fields from a nested "content" object and the user from a
 * top-level "user" object. CREATOR, writeToParcel and the Parcel constructor carry the same data
 * across Parcel boundaries in one fixed order. Every string field starts as the empty string, so
 * keys absent from the JSON leave "" and not null.
 */
package com.lanvedex.rongyun.message.customMessage;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "WJP:ActivityDataMsg", flag = 3)
public class SaleMessage extends MessageContent implements Parcelable {

    private final static String TAG = "saleMessage";

    private String title = "";//活动标题
    private String linkUrl = "";//活动链接
    private String imageUrl = "";//活动图片URL
    private String describe = "";//活动描述
    private String time = "";//活动时间
    private String storeId = "";//商家id
    private String activityEndTime = "";//活动结束时间
    /**
     * The end time is declared, written and read before the start time, and both Parcel methods
     * keep that order.
     */
    private String activityStartTime = "";//活动开始时间

    public static final Creator<SaleMessage> CREATOR = new Creator<SaleMessage>() {
        @Override
        public SaleMessage createFromParcel(Parcel source) {
            return new SaleMessage(source);
        }

        @Override
        public SaleMessage[] newArray(int size) {
            return new SaleMessage[size];
        }
    };

    public SaleMessage() {

    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes eight strings and then user info, and this must mirror the Parcel constructor line by
     * line. For example, swapping activityEndTime and activityStartTime on one side only would
     * swap their values after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.linkUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.describe);
        dest.writeString(this.time);
        dest.writeString(this.storeId);
        dest.writeString(this.activityEndTime);
        dest.writeString(this.activityStartTime);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The positional order is title, linkUrl, imageUrl, describe, time, storeId, then the end time
     * before the start time, so a caller who passes the start time first gets the two values
     * swapped.
     */
    public SaleMessage(String title, String linkUrl, String imageUrl, String describe, String time, String storeId, String activityEndTime, String activityStartTime) {
        this.title = title;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
        this.describe = describe;
        this.time = time;
        this.storeId = storeId;
        this.activityEndTime = activityEndTime;
        this.activityStartTime = activityStartTime;
        this.setUserInfo(getUserInfo());
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    public SaleMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String user = null;
            String content = null;
            if (jsonObject.has("content"))
                content = jsonObject.optString("content");
            // A missing "content" key returns before "user" is read, so user info is skipped as
            // well.
            if (content == null)
                return;
            // For example {"content":{"title":"Sale","storeId":"7"},"user":{…}} sets title and
            // storeId, leaves the other six fields as "", and then parses the user.
            JSONObject contentObj = new JSONObject(content);
            if (contentObj.has("title"))
                setTitle(contentObj.optString("title"));
            if (contentObj.has("linkUrl"))
                setLinkUrl(contentObj.optString("linkUrl"));
            if (contentObj.has("imageUrl"))
                setImageUrl(contentObj.optString("imageUrl"));
            if (contentObj.has("describe"))
                setDescribe(contentObj.optString("describe"));

            if (contentObj.has("time"))
                setTime(contentObj.optString("time"));
            if (contentObj.has("storeId"))
                setStoreId(contentObj.optString("storeId"));
            if (contentObj.has("activityEndTime"))
                setActivityEndTime(contentObj.optString("activityEndTime"));
            if (contentObj.has("activityStartTime"))
                setActivityStartTime(contentObj.optString("activityStartTime"));


            // The user is read after all content fields, so a malformed "user" entry throws only
            // at this point and the activity fields already set survive.
            if (jsonObject.has("user"))
                user = jsonObject.optString("user");
            if (user != null)
                setUserInfo(parseJsonToUserInfo(new JSONObject(user)));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

    }

    /**
     * Reads the eight strings in writeToParcel's order and then the user info written last there.
     */
    protected SaleMessage(Parcel in) {
        this.title = in.readString();//标题
        this.linkUrl = in.readString();//活动链接
        this.imageUrl = in.readString();//活动图片URL
        this.describe = in.readString();//活动描述
        this.time = in.readString();//时间
        this.storeId = in.readString();//商家id
        this.activityEndTime = in.readString();//活动结束时间
        this.activityStartTime = in.readString();//活动开始时间
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }
}

/*
 * Represents a price-change message for an order, carrying a title, link, order number, amount,
 * time and the sender's user info. The byte[] constructor reads UTF-8 JSON, taking the fields from
 * a nested "content" object and the user from a top-level "user" object. writeToParcel and the
 * Parcel constructor move the same fields in one fixed order, and CREATOR uses that constructor to
 * rebuild instances.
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

/**
 * 修改价格消息实体类
 */
@MessageTag(value = "WJP:ChangePriceDataMsg", flag = 3)
public class ModifyPriceMessage extends MessageContent implements Parcelable {

    private final static String TAG = "modifyPriceMessage";

    private String linkUrl = "";// 链接参数
    private String time = "";
    private String title = "";
    private String orderNumber = "";
    /**
     * The amount stays 0.0 when the JSON has no "money" key.
     */
    private double money = 0.0;


    public String getLinkUrl() {
        return linkUrl;
    }

    public double getMoney() {
        return money;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Creator<ModifyPriceMessage> CREATOR = new Creator<ModifyPriceMessage>() {
        @Override
        public ModifyPriceMessage createFromParcel(Parcel source) {
            return new ModifyPriceMessage(source);
        }

        @Override
        public ModifyPriceMessage[] newArray(int size) {
            return new ModifyPriceMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    public ModifyPriceMessage() {
    }

    public ModifyPriceMessage(String linkUrl, String time, String title, String orderNumber, double money) {
        this.linkUrl = linkUrl;
        this.time = time;
        this.title = title;
        this.orderNumber = orderNumber;
        this.money = money;
    }

    /**
     * 从消息字节中解析 JSON 内容
     *
     * @param data UTF-8 编码的 JSON 数据
     */
    public ModifyPriceMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String user = null;
            String content = null;
            if (jsonObject.has("content"))
                content = jsonObject.optString("content");
            // A missing "content" key returns before the "user" entry is read, so user info is
            // dropped as well, even when it is present.
            if (content == null)
                return;
            // Only keys that are present are applied. For example
            // {"content":{"title":"t","orderNum":"A1","money":"19.9"}} sets title "t", orderNumber
            // "A1" and money 19.9, while linkUrl and time keep their empty defaults.
            JSONObject contentObj = new JSONObject(content);
            if (contentObj.has("title"))
                setTitle(contentObj.optString("title"));
            if (contentObj.has("linkUrl"))
                setLinkUrl(contentObj.optString("linkUrl"));
            // The JSON key is "orderNum", which differs from the field name orderNumber.
            if (contentObj.has("orderNum"))
                setOrderNumber(contentObj.optString("orderNum"));
            // optDouble also converts numeric strings, and a value that isn't numeric yields NaN.
            if (contentObj.has("money"))
                setMoney(contentObj.optDouble("money"));
            if (contentObj.has("time"))
                setTime(contentObj.optString("time"));

            // User info is parsed after every content field, so a malformed "user" entry throws
            // only at this point, and the catch below keeps the content fields and loses only the
            // user.
            if (jsonObject.has("user"))
                user = jsonObject.optString("user");
            if (user != null)
                setUserInfo(parseJsonToUserInfo(new JSONObject(user)));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads must match the order in writeToParcel exactly: four strings, one double, then user
     * info. Reordering either side shifts every later value.
     */
    protected ModifyPriceMessage(Parcel in) {
        //所需要序列化的数据
        this.linkUrl = in.readString();//链接
        this.time = in.readString();//时间
        this.title = in.readString();//标题
        this.orderNumber = in.readString();//订单号
        this.money = in.readDouble();//金额
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.linkUrl);//链接
        dest.writeString(this.time);//时间
        dest.writeString(this.title);//标题
        dest.writeString(this.orderNumber);//订单号
        dest.writeDouble(this.money);//金额
        // User info goes last, which matches the readFromParcel call that ends the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }
}

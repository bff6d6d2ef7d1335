/* Stand-in for RongCloud Push's PushNotificationMessage (not served on Maven Central): what a push notification says (title, sender, target). */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only the title, sender id, target id and target name, while RongCloud's
 * PushNotificationMessage also carries the push content, push data, conversation type and other
 * fields.
 */
public class PushNotificationMessage implements Parcelable {
    private String pushTitle;
    private String senderId;
    private String targetId;
    private String targetUserName;

    public PushNotificationMessage() {
    }

    protected PushNotificationMessage(Parcel in) {
        pushTitle = in.readString();
        senderId = in.readString();
        targetId = in.readString();
        targetUserName = in.readString();
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushTitle);
        dest.writeString(senderId);
        dest.writeString(targetId);
        dest.writeString(targetUserName);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}

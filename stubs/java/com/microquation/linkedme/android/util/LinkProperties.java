/* Stand-in for the LinkedME SDK (com.microquation.linkedme, not served on Maven Central): the properties of a deep link (channel, feature, tags, control parameters), parcelable so the link's target activity gets them as an Intent extra. */
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class LinkProperties implements Parcelable {
    private String channel = "";
    private String feature = "";
    private final ArrayList<String> tags = new ArrayList<>();
    private final HashMap<String, String> controlParams = new HashMap<>();
    /**
     * Nothing in this stub sets lmLink or lmNewUser except reading a Parcel, so a new instance
     * reports an empty link and false, unlike the SDK, which fills them in when a link opens the
     * app.
     */
    private String lmLink = "";
    private boolean lmNewUser = false;

    public LinkProperties() {
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public LinkProperties addTag(String tag) {
        tags.add(tag);
        return this;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    /** The link that opened the app. */
    public String getLMLink() {
        return lmLink;
    }

    /** Whether the link's opening was the app's first start after installing. */
    public boolean isLMNewUser() {
        return lmNewUser;
    }

    // ---- Parcelable ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(feature);
        dest.writeStringList(tags);
        dest.writeInt(controlParams.size());
        for (HashMap.Entry<String, String> entry : controlParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(lmLink);
        dest.writeInt(lmNewUser ? 1 : 0);
    }

    protected LinkProperties(Parcel in) {
        channel = in.readString();
        feature = in.readString();
        in.readStringList(tags);
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            controlParams.put(in.readString(), in.readString());
        }
        lmLink = in.readString();
        lmNewUser = in.readInt() == 1;
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            return new LinkProperties(in);
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}

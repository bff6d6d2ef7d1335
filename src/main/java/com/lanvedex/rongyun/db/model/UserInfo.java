/*
 * Holds one user's profile and chat credentials as a mutable bean: uid, mobile number, avatar URI,
 * display name and the messaging id and token, each read and written through plain getters and
 * setters.
 */
package com.lanvedex.rongyun.db.model;

import androidx.annotation.NonNull;

import kotlinx.serialization.Serializable;

@Serializable
public class UserInfo {

    volatile Boolean initialized = false;

    /**
     * The no-argument constructor leaves uid null, so it must be set through setUid before getUid
     * is relied on.
     */
    @NonNull
    private String uid;//用户uid
    private String mobile;//手机号码
    private String portraitUri;//用户头像地址
    private String name;//用户名字
    private String rongCloudId;//融云id
    private String rongCloudToken;//融云token

    public UserInfo() {
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getRongCloudId() {
        return rongCloudId;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setRongCloudId(String rongCloudId) {
        this.rongCloudId = rongCloudId;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    /**
     * The parameter order differs from the field order, with portraitUri before name and mobile,
     * so positional callers must follow this signature and not the field list.
     */
    public UserInfo(@NonNull String uid, String portraitUri, String name, String mobile,
                    String rongCloudId, String rongCloudToken) {
        this.uid = uid;
        this.portraitUri = portraitUri;
        this.name = name;
        this.mobile = mobile;
        this.rongCloudId = rongCloudId;
        this.rongCloudToken = rongCloudToken;
    }
}

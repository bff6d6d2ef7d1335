/* Stand-in for ShareSDK (cn.sharesdk, MobSDK's own repository, not on Maven Central): the name of the WeChat friends platform. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

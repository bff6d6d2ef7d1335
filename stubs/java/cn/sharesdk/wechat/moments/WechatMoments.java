/* Stand-in for ShareSDK (cn.sharesdk, MobSDK's own repository, not on Maven Central): the name of the WeChat moments platform. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

/* Stand-in for ShareSDK (cn.sharesdk, MobSDK's own repository, not on Maven Central): hands out the sharing platform of a name. */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}

/* Stand-in for RongCloud Push's PushType (not served on Maven Central): the vendor channel a push came through. */
package io.rong.push;

public enum PushType {
    XIAOMI, HUAWEI, OPPO, VIVO, MEIZU
}

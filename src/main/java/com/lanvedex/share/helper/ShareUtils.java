/*
 * Sends a web-page share to WeChat through ShareSDK, picking the friends or moments platform from
 * a numeric type. getInstance hands out one shared object. share builds the parameters, attaches a
 * listener that relays the SDK's complete, error and cancel callbacks to the caller's
 * ShareBackListener, and then starts the share.
 */
package com.lanvedex.share.helper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareUtils {

    /**
     * The holder class loads only when getInstance first runs. The single instance is therefore
     * created lazily, and the JVM's class initialization makes sure only one is built.
     */
    private static class InstanceHolder {
        private static final ShareUtils INSTANCE = new ShareUtils();
    }

    private ShareUtils() {
    }

    public static final ShareUtils getInstance() {
        return ShareUtils.InstanceHolder.INSTANCE;
    }

    /**
     * @param shareType 分享类型：1 微信好友，17 微信朋友圈
     * @param title     分享标题
     * @param text      分享内容
     * @param imagePath 分享图片
     * @param targetUrl 分享链接
     * @param listener  分享结果回调，可为空
     */
    public void share(Integer shareType, String title, String text, String imagePath, String targetUrl, final ShareBackListener listener) {

        // Switching on the Integer unboxes it, so a null shareType throws NullPointerException.
        // Any value other than 1 or 17 matches no case, shares nothing and never calls the
        // listener.
        switch (shareType) {

            case 1:
                Platform.ShareParams session = new Platform.ShareParams();
                // 4：网页类型分享
                session.setShareType(4);
                session.setTitle(title);
                session.setText(text);
                session.setImageUrl(imagePath);
                session.setUrl(targetUrl);

                // The listener is attached before share() starts, so results from this share are
                // reported to it.
                Platform platformSession = ShareSDK.getPlatform(Wechat.NAME);
                platformSession.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // A null listener is allowed: each callback checks it and otherwise drops
                        // the result.
                        if (listener != null) listener.shareSuccess();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (listener != null) listener.shareFail();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (listener != null) listener.shareCancel();
                    }
                });
                platformSession.share(session);
                break;

            // Uses the same parameters as case 1, and only the platform differs: 17 sends the page
            // to WechatMoments.NAME instead of Wechat.NAME.
            case 17:
                Platform.ShareParams timeline = new Platform.ShareParams();
                timeline.setShareType(4);
                timeline.setTitle(title);
                timeline.setText(text);
                timeline.setImageUrl(imagePath);
                timeline.setUrl(targetUrl);

                Platform platformTimeline = ShareSDK.getPlatform(WechatMoments.NAME);
                platformTimeline.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (listener != null) listener.shareSuccess();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (listener != null) listener.shareFail();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (listener != null) listener.shareCancel();
                    }
                });
                platformTimeline.share(timeline);
                break;
        }
    }
}

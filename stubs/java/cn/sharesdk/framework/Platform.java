/* Stand-in for ShareSDK (cn.sharesdk, MobSDK's own repository, not on Maven Central): a sharing platform. Its only platforms are WeChat's, and no WeChat client is installed on this host, so share() answers onError with the SDK's "client not exist" error, as the SDK does then. */
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new Throwable("WechatClientNotExistException"));
        }
    }

    /** What to share. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

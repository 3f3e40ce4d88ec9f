package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WechatMoments platform (not served by any registry): its name, to pass to
 * {@link cn.sharesdk.framework.ShareSDK#getPlatform(String)}.
 */
public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}

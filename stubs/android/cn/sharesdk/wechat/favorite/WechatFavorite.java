package cn.sharesdk.wechat.favorite;

/**
 * Stand-in for ShareSDK's WechatFavorite platform (not served by any registry): its name, to pass to
 * {@link cn.sharesdk.framework.ShareSDK#getPlatform(String)}.
 */
public final class WechatFavorite {
    public static final String NAME = "WechatFavorite";

    private WechatFavorite() {
    }
}

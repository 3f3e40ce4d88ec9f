package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's Wechat platform (not served by any registry): its name, to pass to
 * {@link cn.sharesdk.framework.ShareSDK#getPlatform(String)}.
 */
public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}

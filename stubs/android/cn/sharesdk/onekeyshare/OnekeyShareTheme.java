package cn.sharesdk.onekeyshare;

/**
 * Stand-in for ShareSDK OnekeyShare's OnekeyShareTheme (not served by any registry): the look of
 * the share panel.
 */
public enum OnekeyShareTheme {
    CLASSIC
}

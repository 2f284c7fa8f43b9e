/*
 * Stand-in for cn.sharesdk.wechat.friends.Wechat of ShareSDK (not served; sharing
 * is not rebuilt): the name of the 微信好友 share target.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

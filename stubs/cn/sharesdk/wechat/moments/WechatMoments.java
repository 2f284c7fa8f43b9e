/*
 * Stand-in for cn.sharesdk.wechat.moments.WechatMoments of ShareSDK (not served; sharing
 * is not rebuilt): the name of the 微信朋友圈 share target.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

/*
 * Stand-in for cn.sharesdk.sina.weibo.SinaWeibo of ShareSDK (not served; sharing
 * is not rebuilt): the name of the 新浪微博 share target.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}

/*
 * Stand-in for cn.sharesdk.tencent.qq.QQ of ShareSDK (not served; sharing
 * is not rebuilt): the name of the QQ share target.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}

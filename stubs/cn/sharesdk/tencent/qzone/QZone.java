/*
 * Stand-in for cn.sharesdk.tencent.qzone.QZone of ShareSDK (not served; sharing
 * is not rebuilt): the name of the QQ空间 share target.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}

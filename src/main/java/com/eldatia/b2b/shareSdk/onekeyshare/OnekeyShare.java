/*
 * Each image setter passes the value to the ShareSDK parent first and then keeps it in a field of
 * its own.
 */
package com.eldatia.b2b.shareSdk.onekeyshare;

import android.graphics.Bitmap;

/**
 * 一键分享（应用内的ShareSDK一键分享）
 * <p>
 * 标题、文字、链接、回调和分享平台沿用ShareSDK的一键分享；分享的图片（网络图片地址、
 * 本地图片路径或位图，三者任选其一）也交给ShareSDK，这里另存一份。
 */
public class OnekeyShare extends cn.sharesdk.onekeyshare.OnekeyShare {
    /**
     * Copies of the last values given to the setters below; null until set.
     */
    private String imageUrl;
    private String imagePath;
    private Bitmap imageBitmap;

    /**
     * 网络图片地址
     */
    public void setImageUrl(String imageUrl) {
        super.setImageUrl(imageUrl);
        this.imageUrl = imageUrl;
    }

    /**
     * 本地图片路径
     */
    public void setImagePath(String imagePath) {
        super.setImagePath(imagePath);
        this.imagePath = imagePath;
    }

    /**
     * 分享的位图
     */
    public void setImageBitmap(Bitmap imageBitmap) {
        // The parent receives the bitmap through setImageData.
        super.setImageData(imageBitmap);
        this.imageBitmap = imageBitmap;
    }
}

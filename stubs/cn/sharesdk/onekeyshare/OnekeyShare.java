/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare of ShareSDK (not served; sharing is not
 * rebuilt): keeps what is to be shared, and show() reports the share as cancelled to its callback
 * (on the main thread), since no share target can be reached here.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private Bitmap imageData;
    private String comment;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean ssoDisabled;
    private PlatformActionListener callback;

    /**
     * Only sets a flag that show() never reads, whereas ShareSDK uses it to skip the client app's
     * single sign-on during authorization.
     */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * Shares straight to the target of this name instead of offering a choice.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener listener = callback;
        // Unlike ShareSDK, no share panel opens and nothing is shared, and without a callback the
        // call does nothing at all.
        if (listener == null) {
            return;
        }
        final Platform target = new Platform(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(target, Platform.ACTION_SHARE);
            }
        });
    }
}

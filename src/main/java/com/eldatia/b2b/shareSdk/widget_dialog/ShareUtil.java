/*
 * Wraps one WeChat IWXAPI in a lazily created singleton and builds share requests for web links
 * and mini programs. Link shares and the URL-based mini-program share fetch the thumbnail through
 * NetworkUtil and finish in a Handler callback. That callback reads the bytes under imgdata,
 * scales them to 150 by 150, encodes them and sends the request. The bitmap variant does the same
 * work synchronously. buildTransaction gives each request an id, and the scene field chooses a
 * chat session or moments.
 */
package com.eldatia.b2b.shareSdk.widget_dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldatia.b2b.module.pay.weixinpay.Util;
import com.torsanix.utils.BitmapUtil;

/**
 * 微信分享类
 */

public class ShareUtil {

    /**
     * Static, so every caller and callback uses the API created by the first getInstance call.
     */
    private static IWXAPI api;
    public static ShareUtil INSTANCT;

    private ShareUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Double-checked creation: the first caller's context builds the API, and contexts passed
     * later are ignored.
     */
    public static ShareUtil getInstance(Context context) {
        if (INSTANCT == null) {
            synchronized (ShareUtil.class) {
                if (INSTANCT == null) {
                    INSTANCT = new ShareUtil(context);
                }
            }
        }
        return INSTANCT;
    }


    /**
     * 分享链接给好友
     *
     * @param context     上下文
     * @param linkUrl     分享链接
     * @param title       分享标题
     * @param description 二级标题
     * @param imgUrl      缩略图
     */
    public void shareToFriend(Context context, String linkUrl, String title, String description, String imgUrl) {
        shareH5Link(context, linkUrl, title, description, imgUrl, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享微信小程序代码
     *
     * @param title       小程序消息title
     * @param description 小程序消息desc
     * @param path        小程序页面路径
     * @param bitmap      小程序预览图
     */
    public void shareToWxMiniProgramWithBitmap(String title, String description, String path, Bitmap bitmap) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "https://www.shop.example";
        miniProgram.path = path;            //小程序页面路径
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgram.miniprogramType = 0;//正式版:0 ,测试版:1 ,体验版:2
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc
        // Always scaled to 150 by 150, whatever the source's aspect ratio.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, false);


        WXMediaMessage msgNew = new WXMediaMessage(miniProgram);
        msgNew.title = title;                    // 小程序消息title
        msgNew.description = description;               // 小程序消息desc
        msgNew.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msgNew;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        api.sendReq(req);
        // The caller's bitmap is recycled after sending, so the caller must not draw or reuse it
        // afterwards.
        bitmap.recycle();
    }

    /**
     * 分享微信小程序代码
     *
     * @param title       小程序消息title
     * @param description 小程序消息desc
     * @param path        小程序页面路径
     * @param imgUrl      小程序预览图地址
     */
    public void shareToWxMiniProgram(String title, String description, String path, String imgUrl) {
        // Sending happens later, inside the handler callback, once the image at imgUrl has been
        // fetched; nothing is sent if that callback never runs.
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "https://www.shop.example";
        miniProgram.path = path;            //小程序页面路径
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgram.miniprogramType = 0;//正式版:0 ,测试版:1 ,体验版:2
        WXMediaMessage wxMSg = new WXMediaMessage(miniProgram);
        wxMSg.title = title;                    // 小程序消息title
        wxMSg.description = description;               // 小程序消息desc
        //获取远程图片
        final String imgData = imgUrl;
        // new Handler() binds to the calling thread's looper, so the method must be called from a
        // thread that has one, such as the main thread, and handleMessage runs on that thread.
        NetworkUtil.getImage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] result = msg.getData().getByteArray("imgdata");
                //byte转bitmap
                Bitmap bitmap = BitmapUtil.byteToBitmap(result);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                // createScaledBitmap can return the source itself when it is already the target
                // size; recycling only a different object keeps the thumbnail valid for encoding.
                if (thumbBmp != bitmap) {
                    bitmap.recycle();
                }
                wxMSg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                WXMediaMessage msgNew = new WXMediaMessage(miniProgram);
                msgNew.title = title;                    // 小程序消息title
                msgNew.description = description;               // 小程序消息desc
                // Reuses the bytes already encoded instead of encoding the bitmap a second time.
                msgNew.thumbData = wxMSg.thumbData;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msgNew;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
                api.sendReq(req);
            }
        }, imgData, 5);
    }

    /**
     * 分享链接到朋友圈
     *
     * @param context     上下文
     * @param linkUrl     分享链接
     * @param title       分享标题
     * @param description 二级标题
     * @param imgUrl      缩略图
     */
    public void shareToCircle(Context context, String linkUrl, String title, String description, String imgUrl) {
        shareH5Link(context, linkUrl, title, description, imgUrl, SendMessageToWX.Req.WXSceneTimeline);
    }


    /**
     * WebPage 分享
     *
     * @param context     上下文
     * @param linkUrl     网页链接
     * @param title       分享标题
     * @param description 二级标题
     * @param imgUrl      缩略图
     * @param shareType   SendMessageToWX.Req.WXSceneTimeline    分享到朋友圈
     *                    SendMessageToWX.Req.WXSceneSession      分享到聊天界面
     */
    private void shareH5Link(Context context, String linkUrl, String title, String description, String imgUrl, final int shareType) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;

        final WXMediaMessage wxMSg = new WXMediaMessage(webpage);
        wxMSg.title = title;
        wxMSg.description = description;
        //获取远程图片
        final String imgData = imgUrl;
        // Same fetch, scale and encode steps as the mini-program share, but the message carries
        // the web page link.
        NetworkUtil.getImage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] result = msg.getData().getByteArray("imgdata");
                //byte转bitmap
                Bitmap bitmap = BitmapUtil.byteToBitmap(result);

                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (thumbBmp != bitmap) {
                    bitmap.recycle();
                }
                wxMSg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = wxMSg;
                // shareType comes from the caller: WXSceneSession sends to a chat and
                // WXSceneTimeline to moments.
                req.scene = shareType;
                api.sendReq(req);
            }

        }, imgData, 5);

    }

    /**
     * Appends the current milliseconds to the type, giving for example webpage followed by the
     * time digits, so ids differ by type and time; a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

/*
 * Turns a share URL into a QR image by wrapping it in a ShareInfoBean and passing that to
 * ShareImageView.generationQr. The task's listener is forwarded through ShareImageView's start,
 * success-with-path and failure callbacks. A null listener is allowed; the callbacks then do
 * nothing.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;

import com.torsanix.model.partner_entity.ShareInfoBean;

/**
 * 把分享链接生成二维码图片并保存到相册，回调图片路径（由 ShareImageView 生成）。
 */
public class GetQrCodeTask {

    private final Context mContext;

    public GetQrCodeTask(Context context) {
        mContext = context;
    }

    /**
     * Only the share URL is set on the bean. A new ShareImageView is made on each call, so calls
     * do not share state.
     */
    public void excute(String shareUrl, final ActionListener listener) {
        ShareInfoBean bean = new ShareInfoBean();
        bean.setShareUrl(shareUrl);
        ShareImageView shareImageView = new ShareImageView(mContext, bean);
        shareImageView.generationQr(new ShareImageView.ActionListener() {
            @Override
            public void createStart() {
                if (listener != null) listener.createStart();
            }

            @Override
            public void createSuccess(String path) {
                if (listener != null) listener.createSuccess(path);
            }

            @Override
            public void createFail() {
                if (listener != null) listener.createFail();
            }
        });
    }

    public interface ActionListener {
        void createStart();

        void createSuccess(String path);

        void createFail();
    }
}

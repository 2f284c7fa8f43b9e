/*
 * Offers three actions on a link: sharing to WeChat, saving a code image to the gallery, and
 * handing the link to a copy listener. share() stores the link and text and must run first,
 * because every click is ignored while the link is empty. The image action checks the storage
 * permission, then creates a new ShareImageView each time. It forwards that view's start, success
 * and failure events to the ClickShareItem listener.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.PermissionManager;
import com.eldatia.b2b.module.partner_manager.dialog.CollageShareDialog;
import com.eldatia.b2b.shareSdk.widget_dialog.ShareUtil;
import com.torsanix.model.partner_entity.ShareInfoBean;
import com.torsanix.utils.ext.ToastUtils;

import okhttp.callback.Callback;
import okhttp.utils.TypeUtils;

/**
 * 分享
 */
public class ShareItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the image-generation events; in this view only createStart, createSuccess and
     * createFail are called on it.
     */
    private ClickShareItem mListener;
    private TextView mTvCollage_weixin;
    private TextView mTvCollageGenerateQr;
    private TextView mTvCollageCopyLink;
    /**
     * Created in initLayout and given the link by share(); each new ShareImageView reads it.
     */
    private ShareInfoBean createImgData;
    /**
     * Only the most recent generator is kept, and clearImage releases it.
     */
    private ShareImageView shareImageView;
    /**
     * The link given to share(); every click stops at the empty check until it is set.
     */
    private String gurl = "";
    private String gtitle, gcontent, gimage;
    private CollageShareDialog.ICopyLinkListenr mICopyLinkListen;

    public ShareItemView(Context context) {
        super(context);
        initLayout();
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * All four constructors end here, so the views below exist however the view is built.
     */
    private void initLayout() {

        // Inflates into this view itself, so the three TextViews can be found directly on it.
        View.inflate(getContext(), R.layout.layout_share_item,this);

        setOrientation(VERTICAL);
        setBackgroundColor(0xfffff6fa);
        mTvCollage_weixin = (TextView) findViewById(R.id.collage_weixin);
        mTvCollageGenerateQr = (TextView) findViewById(R.id.collage_generate_qr);
        mTvCollageCopyLink = (TextView) findViewById(R.id.collage_copy_link);

        mTvCollage_weixin.setOnClickListener(this);
        mTvCollageGenerateQr.setOnClickListener(this);
        mTvCollageCopyLink.setOnClickListener(this);

        createImgData = new ShareInfoBean();

    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE removes the image action from the layout.
     */
    public void setQrCodeVisibility(int visibility) {
        mTvCollageGenerateQr.setVisibility(visibility);
    }
    public void setCopyLinkVisibility(int visibility) {
        mTvCollageCopyLink.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        TypeUtils.getType(String.class);
        if (TextUtils.isEmpty(gurl)) {
            return;
        }

        handlerShare(id);
    }

    private void handlerShare(int id) {
        switch (id) {
            case R.id.collage_weixin:
                ShareUtil.getInstance(getContext()).shareToFriend(getContext(), gurl, gtitle, gcontent, gimage);
                break;
            case R.id.collage_generate_qr:
                // Without write permission on external storage the image cannot be inserted into
                // the gallery, so the action stops here with a hint instead of starting the task.
                if (PermissionManager.getInstance().lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.show(getContext(), "需要在系统“权限”中打开“存储”开关，才能生成图片并保存");
                    return;
                }
                if(createImgData != null){
                    shareImageView = new ShareImageView(getContext(), createImgData);
                    // The short URL overrides the bean's link inside ShareImageView; here both
                    // hold the value set by share().
                    shareImageView.setmShortUrl(gurl);
                    shareImageView.generationQr(new ShareImageView.ActionListener() {
                        @Override
                        public void createStart() {
                            if (mListener != null) {
                                mListener.createStart();
                            }

                            ToastUtils.show(getContext(), "正在生成图片");
                        }

                        @Override
                        public void createSuccess(String path) {
                            if (mListener != null) {
                                mListener.createSuccess(path);
                            }

                            // ShareImageView has already run clear() before this callback, and its
                            // null and isRecycled checks mean this second call releases nothing
                            // again.
                            shareImageView.clear();
                        }

                        @Override
                        public void createFail() {
                            ToastUtils.show(getContext(), "生成图片失败");
                            if (mListener != null) {
                                mListener.createFail();
                            }
                            shareImageView.clear();
                        }
                    });
                }else{
                    ToastUtils.show(getContext(), "生成图片所需信息为空");
                }

                break;
            case R.id.collage_copy_link:
                if (mICopyLinkListen != null) {
                    // The link goes to the listener unchanged; with no listener set, this action
                    // does nothing.
                    mICopyLinkListen.copyLink(gurl);
                }
                break;
        }


    }

    /**
     * shareUrl is stored as the link the actions use and in the QR image data; the title, content
     * and picture go with the link to WeChat.
     */
    public void share(String shareTitle, String shareContent, String shareImage, String shareResourceImage, String shareUrl) {
        gurl = shareUrl;
        gtitle = shareTitle;
        gcontent = shareContent;
        gimage = shareImage;
        createImgData.setShareUrl(shareUrl);
    }

    public void shareToPlatform(String shareWay) {
    }

    /**
     * Cancels a running generator task and releases its bitmaps.
     */
    public void clearImage() {
        if (shareImageView != null) {
            shareImageView.clear();
        }
    }

    public void setCopyLinkListener(CollageShareDialog.ICopyLinkListenr listener) {
        this.mICopyLinkListen = listener;
    }

    public void getShortUrl(String url, Callback callback) {
    }


    public void setClickShareItem(ClickShareItem clickShareItem) {
        this.mListener = clickShareItem;
    }

    /**
     * Callbacks for the host; this view never invokes the share-click or short-URL methods.
     */
    public interface ClickShareItem {
        void clickShare(String shareType, String operationType);
        void completeShortUrl();
        void createShortUrl();

        void createStart();
        void createSuccess(String path);
        void createFail();

    }



}

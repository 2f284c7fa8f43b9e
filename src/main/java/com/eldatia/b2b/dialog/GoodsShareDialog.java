/*
 * Shows a bottom sheet with share options for a product or a shop, and renders an off-screen price
 * card into a bitmap for a WeChat mini-program share. A Builder collects titles, image URLs, page
 * path, scene, price data and callbacks. The dialog keeps that same Builder object and reads it
 * whenever an action runs. Share buttons first pass a storage-permission check, then dismiss the
 * dialog and hand the choice to the caller's OnShareClickListener. share() downloads the product
 * picture on an I/O thread, fills the card on the main thread, draws it at a fixed size and passes
 * it to ShareUtil; sharePic() opens a WxMinDialog instead.
 */
package com.eldatia.b2b.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.tbruyelle.rxpermissions2.Permission;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.RxPermissionsManager;
import com.eldatia.b2b.callback.RxPermissionsCallback;
import com.eldatia.b2b.custom_widget.WxMinDialog;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.shareSdk.widget_dialog.ShareUtil;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.utils.BitmapUtil;
import com.torsanix.utils.ext.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp.OkHttpUtils;

public class GoodsShareDialog extends Dialog implements View.OnClickListener {
    /*是否直接分享 false  -- 分享店铺   true -- 分享产品*/
    private boolean isProduct = true;

    /**
     * Fired after a share button is tapped and storage permission is granted; each callback
     * receives the dialog's current isProduct flag.
     */
    public interface OnShareClickListener {
        void onShareToFriend(boolean isProduct);

        void generateSharePic(boolean isProduct);
    }

    /**
     * Inflated with no parent, so this container never joins the dialog's own layout; only its
     * title TextView is used, and bindData sets it once.
     */
    private View mLlShopViewContainer;
    private LinearLayout mLlShop;
    private TextView mIvShopTitle;
    /**
     * Off-screen price card that is never attached to a window; saveBitmap measures and lays it
     * out by hand before drawing it.
     */
    private View shareView;
    private ImageView mIvSharePic;
    private ShowPriceByStateView mTvStrikePrice, mTvWholesalePrice;
    private Builder mBuilder;
    private Context mContext;
    /**
     * Holds the drawing cache of shareView taken in saveBitmap; the view owns that bitmap, so
     * rebuilding its cache replaces it.
     */
    private Bitmap mBitmap;
    private String gurl = "";

    /**
     * The title is read from the Builder at once, so setTitle must be called before builder(). The
     * other Builder fields are read later, at click or share time, so changes made to the same
     * Builder after construction still take effect.
     */
    public GoodsShareDialog(Context context, Builder builder) {
        super(context, R.style.ShareDialogStyle);
        setContentView(R.layout.dialog_goods_share);
        mBuilder = builder;
        mContext = context;
        Window window = getWindow();
        // Full-width, content-height window anchored to the bottom of the screen.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        mLlShopViewContainer = LayoutInflater.from(mContext).inflate(R.layout.layout_shop_container, null);
        mLlShop = (LinearLayout) mLlShopViewContainer.findViewById(R.id.ll_shop);
        mLlShop.setVisibility(View.VISIBLE);
        mIvShopTitle = (TextView) mLlShopViewContainer.findViewById(R.id.iv_shop_title);
        shareView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_imag, null);
        mIvSharePic = (ImageView) shareView.findViewById(R.id.iv_pic);
        mTvStrikePrice = (ShowPriceByStateView) shareView.findViewById(R.id.tv_activity_price);
        mTvWholesalePrice = (ShowPriceByStateView) shareView.findViewById(R.id.tv_wholesale_price);
        // Sizes are converted from sp to pixels first; with scaledDensity 3.0, 2 sp gives 6 px and
        // 3 sp gives 9 px.
        mTvStrikePrice.setTextSize(sp2px(mContext, 2));
        mTvWholesalePrice.setTextSize(sp2px(mContext, 3));
        findViewById(R.id.tv_wx).setOnClickListener(this);
        findViewById(R.id.tv_img).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);

        bindData();
    }

    /**
     * 获取屏幕密度，px与sp转换.
     *
     * @param spValue sp值
     * @return px值
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale. Adding 0.5 before the int cast rounds to
        // the nearest pixel: 2 × 2.75 = 5.5, plus 0.5 is 6.0, giving 6.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private void bindData() {
        mIvShopTitle.setText(mBuilder.mTitle);
    }


    /**
     * The share buttons first ask for storage permission. Their action runs only from the granted
     * callback, so if permission is denied the dialog stays open and nothing happens; the close
     * button closes it without asking.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.img_close) {
            handleClickEvent(v);
            return;
        }
        // mContext must be an Activity, or this cast throws ClassCastException. The view is final
        // so the granted callback can route the same view later.
        RxPermissionsManager.rxPermissions((Activity) mContext, new RxPermissionsCallback() {
            @Override
            public void granted(Permission permission) {
                handleClickEvent(v);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Every branch dismisses first. Both share branches then call onShareClickListener, which must
     * have been set on the Builder, or the call throws NullPointerException.
     */
    private void handleClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_close: //关闭
                dismiss();
                break;
            case R.id.tv_wx: //微信好友
                dismiss();
                mBuilder.onShareClickListener.onShareToFriend(isProduct);
                break;
            case R.id.tv_img:
                dismiss();
                mBuilder.onShareClickListener.generateSharePic(isProduct);
                break;
        }
    }

    /**
     * Opens a WxMinDialog styled for a goods or a shop share: the product picture is the icon when
     * isProduct is true, and the shop icon otherwise. The image-loading start and end events are
     * forwarded to the Builder's OnLoadImageListener only when one was set.
     */
    public void sharePic() {
        dismiss();
        WxMinDialog.Builder(getContext())
                .setType(isProduct ? WxMinDialog.TYPE.GOODS : WxMinDialog.TYPE.SHOP)
                .setTitle(mBuilder.mTitle)
                .setContent(mBuilder.des)
                .setIcon(isProduct ? mBuilder.mProductPic : mBuilder.mIcon)
                .setQrcode(mBuilder.mQrcode)
                .setOnLoadImageListener(new WxMinDialog.Builder.OnLoadImageListener() {
                    @Override
                    public void start() {
                        if (mBuilder.onLoadImageListener != null) {
                            mBuilder.onLoadImageListener.start();
                        }
                    }

                    @Override
                    public void end() {
                        if (mBuilder.onLoadImageListener != null) {
                            mBuilder.onLoadImageListener.end();
                        }
                    }
                })
                .builder().show();
    }


    /**
     * Builds the mini-program path: an empty path falls back to the home page, and a non-empty
     * scene is appended as a query, so no path and scene "42" give "pages/home/home?scene=42".
     * Nothing is sent unless the share is for a product and saveBitmap has produced a bitmap. The
     * isProduct parameter shadows the field.
     */
    private void shareToPlatform(String platformName, final boolean isProduct) {
        String pagePath = mBuilder.mPagePath;
        if (TextUtils.isEmpty(pagePath)) {
            pagePath = "pages/home/home";
        }
        if (!TextUtils.isEmpty(mBuilder.scene)) {
            pagePath = pagePath + "?scene=" + mBuilder.scene;
        }
        if (isProduct && mBitmap != null) {
            ShareUtil.getInstance(getContext()).shareToWxMiniProgramWithBitmap(mBuilder.productName, mBuilder.content, pagePath, mBitmap);
        }
    }

    /**
     * A shop share only dismisses the dialog. The product path downloads and renders the card
     * asynchronously, so this method returns before anything is sent.
     */
    public void share() {
        dismiss();
        if (isProduct) {
            generatePic();
        }
    }

    private void generatePic() {
        try {
            // The product URL is wrapped in a one-element array, and the map step downloads each
            // entry in order. Each download is a blocking OkHttp call, which is allowed because
            // subscribeOn moves the map onto the I/O scheduler.
            Observable.just(new String[]{mBuilder.mProductPic})
                    .map(new Function<String[], Bitmap[]>() {
                        @Override
                        public Bitmap[] apply(String[] urls) throws Exception {
                            Bitmap[] bitmaps = new Bitmap[urls.length];
                            for (int i = 0; i < urls.length; i++) {
                                bitmaps[i] = BitmapUtil.byteToBitmap(OkHttpUtils.get().url(urls[i]).build().execute().body().bytes());
                            }
                            return bitmaps;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap[]>() {
                        @Override
                        public void accept(Bitmap[] bitmaps) {
                            // The card shows a mutable ARGB_8888 copy of the first downloaded
                            // bitmap.
                            Bitmap bitmap = bitmaps[0].copy(Bitmap.Config.ARGB_8888, true);
                            shareView.setVisibility(View.VISIBLE);
                            // The Builder's mShareInfoBean is used without a null check, so it
                            // must be set before share() runs.
                            ShareInfoBean shareInfoBean = mBuilder.mShareInfoBean;

                            // With both prices present, a struck-through strike price without a
                            // unit sits beside the wholesale price with its unit. With one price
                            // alone, that price is shown with the unit and the other view is
                            // hidden. With neither, the whole card is hidden.
                            if (!TextUtils.isEmpty(shareInfoBean.getWholesalePrice()) && !TextUtils.isEmpty(shareInfoBean.getStrikePrice())) {
                                /*批发价和活动价都不为空时*/
                                TextViewUtils.getInstance().setStrikethrough(mTvStrikePrice);
                                mTvStrikePrice.setVisibility(View.VISIBLE);
                                mTvWholesalePrice.setVisibility(View.VISIBLE);
                                mTvStrikePrice.setText("¥", 0.8f, shareInfoBean.getStrikePrice(), 1f, "", 0.8f);
                                mTvWholesalePrice.setText("¥", 0.8f, shareInfoBean.getWholesalePrice(), 1f, shareInfoBean.getUnit(), 0.8f);
                            } else if (!TextUtils.isEmpty(shareInfoBean.getWholesalePrice())) {
                                /*只有批发价不为空*/
                                mTvStrikePrice.setVisibility(View.GONE);
                                mTvWholesalePrice.setVisibility(View.VISIBLE);
                                mTvWholesalePrice.setText("¥", 0.8f, shareInfoBean.getWholesalePrice(), 1f, shareInfoBean.getUnit(), 0.8f);
                            } else if (!TextUtils.isEmpty(shareInfoBean.getStrikePrice())) {
                                 /*只有活动价格不为空*/
                                mTvStrikePrice.setVisibility(View.VISIBLE);
                                mTvWholesalePrice.setVisibility(View.GONE);
                                mTvStrikePrice.setText("¥", 0.8f, shareInfoBean.getStrikePrice(), 1f, shareInfoBean.getUnit(), 0.8f);
                            } else {
                                 /*批发价和活动价都为空*/
                                shareView.setVisibility(View.GONE);
                            }

                            // The image is set after the price views so that the capture below
                            // includes both.
                            mIvSharePic.setImageBitmap(bitmap);
                            saveBitmap(shareView);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed download arrives here and shows a toast; no share is sent.
                            ToastUtils.show(mContext, "图片链接有问题");
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while the chain is assembled and subscribed on the
            // calling thread; errors from the download itself reach the error consumer above.
            ToastUtils.show(mContext, "图片链接有问题");
        }
    }

    /**
     * The view has no parent, so it is measured at exactly 420 by 336 pixels and laid out at the
     * origin by hand before its drawing cache can hold anything.
     */
    private void saveBitmap(View layout) {
        layout.setDrawingCacheEnabled(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(336, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        // Dropping the old cache before building forces a fresh capture with the latest image and
        // prices, rather than an earlier drawing.
        layout.destroyDrawingCache();
        layout.buildDrawingCache();
        mBitmap = layout.getDrawingCache();
        // Sends the captured card at once; mBitmap keeps pointing at the view's cache until the
        // next capture.
        shareToPlatform(Wechat.NAME, isProduct);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }


    /**
     * Holds every setting the dialog reads. Setters return this for chaining, and builder() passes
     * this same object to the new dialog, so later setter calls are seen by it.
     */
    public static class Builder {
        private ShareInfoBean mShareInfoBean;
        private String mTitle;
        private String mIcon;
        private String mQrcode;
        private String des;
        private String mPagePath;
        private String content;
        private String scene;
        private String unit;
        private String productName;//产品名称
        private String mProductPic;//产品图片
        private Context context;
        private OnShareClickListener onShareClickListener;
        private OnLoadImageListener onLoadImageListener;


        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setIcon(String url) {
            mIcon = url;
            return this;
        }

        public Builder setQrcode(String url) {
            mQrcode = url;
            return this;
        }

        public Builder setProductPic(String url) {
            mProductPic = url;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        public Builder setPagePath(String pagePath) {
            mPagePath = pagePath;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        /**
         * 监听图片下载进度
         */
        public Builder setOnLoadImageListener(OnLoadImageListener onLoadImageListener) {
            this.onLoadImageListener = onLoadImageListener;
            return this;
        }

        public Builder setOnShareClickListener(OnShareClickListener onShareClickListener) {
            this.onShareClickListener = onShareClickListener;
            return this;
        }


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setmShareInfoBean(ShareInfoBean mShareInfoBean) {
            this.mShareInfoBean = mShareInfoBean;
            return this;
        }

        public GoodsShareDialog builder() {
            return new GoodsShareDialog(context, this);
        }
    }

    /**
     * Lets the caller show and hide progress around the image loading that WxMinDialog does in
     * sharePic.
     */
    public interface OnLoadImageListener {
        void start();

        void end();
    }
}

/*
 * Shows a promotion card dialog in one of two variants: a shop variant with title, icon and QR
 * code, or a goods variant that adds a description, all configured through the nested Builder.
 * show() fills the chosen layout and hands off to loadImage, which downloads the icon and QR code
 * on an IO thread. The real Dialog.show() runs only after both bitmaps are set on the main thread,
 * and the Builder's listener brackets this work with start() and end(). The save button renders
 * the visible layout to a bitmap and writes it as a JPEG off the main thread. It then registers
 * the file with the media scanner, dismisses this dialog and opens a ShareImageDialog with the
 * file path.
 */
package com.eldatia.b2b.custom_widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.dialog.ShareImageDialog;
import com.torsanix.utils.BitmapUtil;
import com.torsanix.utils.ext.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp.OkHttpUtils;

/**
 * 微信小程序推广二维码
 */
public class WxMinDialog extends Dialog implements View.OnClickListener, View.OnLongClickListener {
    private LinearLayout mLayoutShop;
    private LinearLayout mLayoutGoods;
    private FrameLayout mLayoutContent;

    private ImageView mIvShopQrcode;
    private ImageView mIvShopIcon;
    private TextView mTvShopTitle;

    private ImageView mIvGoodsIcon;
    private ImageView mIvGoodsQrcode;
    private TextView mTvGoodsTitle;
    private TextView mTvGoodsDesc;

    /**
     * Display data and the listener are read from this builder when show() runs, not copied at
     * construction, so setters called on the same builder after builder() still take effect.
     */
    private Builder mBuilder;

    public WxMinDialog(Context context, Builder builder) {
        super(context, R.style.Dialog);
        this.mBuilder = builder;
        init();
    }

    /**
     * Both variants live in one inflated view, so show() only toggles which of them is visible;
     * the views are looked up once here and cached in the fields.
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_wxmin, null);

        mLayoutShop = view.findViewById(R.id.ll_shop);
        mLayoutGoods = view.findViewById(R.id.ll_goods);
        mLayoutContent = view.findViewById(R.id.fl_content);

        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        mIvShopQrcode = view.findViewById(R.id.iv_shop_qrcode);
        mIvShopIcon = view.findViewById(R.id.iv_shop_icon);
        mTvShopTitle = view.findViewById(R.id.iv_shop_title);

        mIvGoodsIcon = view.findViewById(R.id.iv_goods_icon);
        mIvGoodsQrcode = view.findViewById(R.id.iv_goods_qrcode);
        mTvGoodsTitle = view.findViewById(R.id.iv_goods_title);
        mTvGoodsDesc = view.findViewById(R.id.iv_goods_desc);

        mIvShopQrcode.setOnLongClickListener(this);
        mIvGoodsQrcode.setOnLongClickListener(this);

        setContentView(view);
    }

    /**
     * Static factory that shares the class's name; it is the same as new Builder(context).
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * The window is not displayed here: super.show() runs only in loadImage's success callback, so
     * the dialog never appears if either URL is empty or a download fails. Any type other than
     * SHOP, including an unset one, takes the goods branch, and the listener must be set because
     * start() is called without a null check.
     */
    @Override
    public void show() {
        if (TYPE.SHOP == mBuilder.mType) {
            mLayoutShop.setVisibility(View.VISIBLE);
            mLayoutGoods.setVisibility(View.GONE);

            mTvShopTitle.setText(mBuilder.mTitle);
            mBuilder.mOnLoadImageListener.start();

            loadImage(mIvShopIcon, mIvShopQrcode);
        } else {
            mLayoutShop.setVisibility(View.GONE);
            mLayoutGoods.setVisibility(View.VISIBLE);

            mTvGoodsTitle.setText(mBuilder.mTitle);
            mTvGoodsDesc.setText(mBuilder.mDesc);
            mBuilder.mOnLoadImageListener.start();

            loadImage(mIvGoodsIcon, mIvGoodsQrcode);
        }
    }

    private void loadImage(final ImageView icon, final ImageView qrcode) {
        // Both URLs are required; if either is null or empty, a toast is shown and the
        // listener's end() is called without start() being called again.
        if (TextUtils.isEmpty(mBuilder.mIcon) || TextUtils.isEmpty(mBuilder.mQrcode)) {
            ToastUtils.show(mBuilder.mContext, "图片链接为空");
            mBuilder.mOnLoadImageListener.end();
            return;
        }

        final String iconUrl = mBuilder.mIcon;
        final String qrcodeUrl = mBuilder.mQrcode;
        mBuilder.mOnLoadImageListener.start();
        // Both downloads run one after another inside a single map on the IO scheduler. Index 0 is
        // the icon and index 1 the QR code, which is the order the subscriber reads back. Any
        // exception thrown while downloading goes to the error consumer instead.
        Observable.just(new String[]{iconUrl, qrcodeUrl})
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
                        icon.setImageBitmap(bitmaps[0]);
                        qrcode.setImageBitmap(bitmaps[1]);
                        // The images are set before the window appears, so it never shows with
                        // empty image views. WxMinDialog.super is required here because calling
                        // this class's overridden show() would start the whole load again.
                        WxMinDialog.super.show();
                        mBuilder.mOnLoadImageListener.end();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.show(mBuilder.mContext, "图片加载失败");
                        mBuilder.mOnLoadImageListener.end();
                    }
                });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                //保存图片
                saveBitmap();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.iv_shop_qrcode:

                break;
            case R.id.iv_goods_qrcode:

                break;
            default:
                break;
        }

        return false;
    }


    /**
     * Captures whichever variant show() made visible, using the same SHOP test, so an unset type
     * saves the goods layout.
     */
    private void saveBitmap() {
        if (mBuilder.mType == TYPE.SHOP) {
            saveBitmap(mLayoutShop);
        } else {
            saveBitmap(mLayoutGoods);
        }
    }

    /**
     * Forces a fresh measure and layout with exact specs equal to the content frame's current
     * width and height, so the snapshot has the frame's size. Destroying the cache before
     * rebuilding it drops any earlier snapshot, and the bitmap from the view's drawing cache is
     * passed straight to saveBitmap(Bitmap).
     */
    private void saveBitmap(ViewGroup layout) {
        layout.setDrawingCacheEnabled(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(mLayoutContent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mLayoutContent.getHeight(), View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        layout.destroyDrawingCache();
        layout.buildDrawingCache();

        saveBitmap(layout.getDrawingCache());
    }


    /**
     * Multiplies the argument by the display density and adds 0.5 before truncating, which rounds
     * non-negative results to the nearest integer. For example, density 1.5 and an argument of 7
     * give 10.5 + 0.5 = 11.0, which becomes 11.
     */
    public int px2dip(int px) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }

    /**
     * Reset at the start of each save, written on the IO thread inside the map, and read on the
     * main thread in the subscriber after the map has finished.
     */
    String filePath = "";

    /**
     * Runs the file write and media scan off the main thread and maps any exception to false, so
     * the subscriber sees only success or failure. The file name is the current time in
     * milliseconds followed by .jpg. In both outcomes the dialog dismisses and a ShareImageDialog
     * opens with filePath, which keeps its reset value if Utils.saveBitmap threw.
     */
    public void saveBitmap(final Bitmap bitmap) {
        filePath = "";
        Observable.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        try {
                            filePath = Utils.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                            // Makes the new file visible to gallery apps; an exception from this
                            // call is also reported as a failed save.
                            MediaScannerConnection.scanFile(getContext(), new String[]{filePath}, null, null);
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ToastUtils.show(getContext(), aBoolean ? "保存成功" : "保存失败");
                        dismiss();
                        new ShareImageDialog(getContext(), filePath).show();
                    }
                });
    }

    /**
     * Holds every option that show() and loadImage read. Nothing is checked until show(), where an
     * empty icon or QR code URL stops the load with a toast.
     */
    public static class Builder {
        private Context mContext;
        private TYPE mType;
        private String mTitle;
        private String mDesc;
        private String mIcon;
        private String mQrcode;
        private String mWxPath;
        private String mWxUserName;
        private OnLoadImageListener mOnLoadImageListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setWxPath(String wxPath) {
            this.mWxPath = wxPath;
            return this;
        }

        public Builder setWxUserName(String wxUserName) {
            this.mWxUserName = wxUserName;
            return this;
        }

        public Builder setType(TYPE type) {
            this.mType = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContent(String desc) {
            this.mDesc = desc;
            return this;
        }

        public Builder setIcon(String url) {
            this.mIcon = url;
            return this;
        }

        public Builder setQrcode(String url) {
            this.mQrcode = url;
            return this;
        }

        public Builder setOnLoadImageListener(OnLoadImageListener listener) {
            this.mOnLoadImageListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this builder instance.
         */
        public WxMinDialog builder() {
            return new WxMinDialog(mContext, this);
        }


        /**
         * When both URLs are present, start() is called twice, once in show() and once in
         * loadImage. end() is called exactly once per show(), whether the URLs are empty, the load
         * succeeds or the load fails.
         */
        public interface OnLoadImageListener {
            void start();

            void end();
        }
    }

    /**
     * SHOP shows a title, an icon and a QR code; GOODS shows the same items plus a description.
     */
    public enum TYPE {
        SHOP, GOODS
    }
}

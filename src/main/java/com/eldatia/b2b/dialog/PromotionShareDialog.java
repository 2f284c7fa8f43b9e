/*
 * Bottom-aligned dialog for sharing either a product or a shop as a WeChat mini program, with all
 * input coming from the nested Builder, which it keeps by reference and reads again at share time.
 * The constructor picks which button row shows from viewType and sets isProduct, which the radio
 * group can later flip. Share and generate clicks pass the storage permission flow and are then
 * reported back through the Builder's OnShareClickListener rather than acted on here. The public
 * share() and sharePic() methods do the actual work. For a product, share() downloads the picture
 * off the main thread, lays it into an off-screen poster view, snapshots that into mBitmap and
 * hands it to ShareUtil with the page path.
 */
package com.eldatia.b2b.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.Permission;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.PermissionManager;
import com.eldatia.b2b.app_manager.RxPermissionsManager;
import com.eldatia.b2b.callback.RxPermissionsCallback;
import com.eldatia.b2b.custom_widget.WxMinDialog;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.shareSdk.widget_dialog.ShareUtil;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.utils.BitmapUtil;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp.OkHttpUtils;

/**
 * 商品分享
 */
public class PromotionShareDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Storage permissions checked before a share or generate action runs; lacksPermissions tests
     * both, and the runtime request below asks for both.
     */
    private static final String[] LOCAL_PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Starts from viewType in the constructor and is changed by onCheckedChanged; it is what the
     * share listener receives and what share() and sharePic() branch on.
     */
    private boolean isProduct = true;//是否是分享的商品
    private Context mContext;
    private Builder mBuilder;
    private String gurl = "";
    private RadioButton mRbShareProduct, mRbShareShop;
    private FrameLayout mFlContent;
    private LinearLayout mLlShop;
    private ImageView mIvShopIcon;
    private TextView mIvShopTitle;
    private ImageView mIvShopQrcode;
    private View mLlShopViewContainer;

    private ImageView mIvSharePic;
    private ShowPriceByStateView mTvStrikePrice;
    private ShowPriceByStateView mTvWholesalePrice;
    /**
     * Poster layout inflated without a parent and never added to this dialog, so saveBitmap must
     * measure and lay it out by hand before drawing it.
     */
    private View shareView;
    /**
     * Holds the poster snapshot from saveBitmap; shareToPlatform sends a product share only once
     * this is non-null.
     */
    private Bitmap mBitmap;
    private String filePath;
    /**
     * Written by the tip dialog's two buttons and read by that dialog's dismiss listener.
     */
    private boolean isClickOk;

    /**
     * The Builder must be fully set up first, because viewType and mTitle are read here and the
     * listener fields are read on the first click.
     */
    public PromotionShareDialog(Context context, Builder builder) {
        super(context, R.style.ShareDialogStyle);
        setContentView(R.layout.dialog_promotion_share);
        mBuilder = builder;
        this.mContext = context;
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // A viewType of 0 shows the product row and 1 shows the shop row. Any other value leaves
        // the rows as the layout inflates them, with isProduct still true.
        if (mBuilder.viewType == 0) {
            isProduct = true;
            findViewById(R.id.ll_container_0).setVisibility(View.GONE);
            findViewById(R.id.ll_container_1).setVisibility(View.VISIBLE);
            findViewById(R.id.img_close).setVisibility(View.VISIBLE);
        } else if (mBuilder.viewType == 1) {
            isProduct = false;
            findViewById(R.id.ll_container_0).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_container_1).setVisibility(View.GONE);
            findViewById(R.id.img_close).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.tv_share_to_friend_0).setOnClickListener(this);
        findViewById(R.id.tv_share_to_friend).setOnClickListener(this);
        findViewById(R.id.tv_generate_share_pic).setOnClickListener(this);
        findViewById(R.id.tv_generate_share_pic_0).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);

        // Inflated without a parent and not attached here; only its title is filled, by bindData.
        mLlShopViewContainer = LayoutInflater.from(mContext).inflate(R.layout.layout_shop_container, null);
        mFlContent = mLlShopViewContainer.findViewById(R.id.fl_content);

        mLlShop = mLlShopViewContainer.findViewById(R.id.ll_shop);
        mLlShop.setVisibility(View.VISIBLE);
        mIvShopIcon = mLlShopViewContainer.findViewById(R.id.iv_shop_icon);
        mIvShopQrcode = (ImageView) mLlShopViewContainer.findViewById(R.id.iv_shop_qrcode);
        mIvShopTitle = (TextView) mLlShopViewContainer.findViewById(R.id.iv_shop_title);

        mRbShareProduct = (RadioButton) findViewById(R.id.rb_share_product);
        mRbShareShop = (RadioButton) findViewById(R.id.rb_share_shop);
        // Gives the product tab the same highlight colour that onCheckedChanged gives it when it
        // is checked.
        mRbShareProduct.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        bindData();


        shareView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_imag, null);
        mIvSharePic = shareView.findViewById(R.id.iv_pic);
        mTvStrikePrice = shareView.findViewById(R.id.tv_activity_price);
        mTvWholesalePrice = shareView.findViewById(R.id.tv_wholesale_price);
        // sp2px turns 2 sp into whole pixels; at a scaledDensity of 3.0 that is (int)(2 * 3.0 +
        // 0.5) = 6, and that number is what gets passed to setTextSize.
        mTvStrikePrice.setTextSize(sp2px(mContext, 2));
        mTvWholesalePrice.setTextSize(sp2px(mContext, 3));
    }


    private void bindData() {
        mIvShopTitle.setText(mBuilder.mTitle);
    }

    /**
     * Only the close button skips the permission flow; every other registered view goes through
     * permissTip.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.img_close) {
            handleClickEvent(view);
        } else {
            permissTip(view);
        }
    }


    /**
     * Every share or generate click first goes through the storage permission flow;
     * handleClickEvent runs only from the granted callback. The close button skips it (onClick).
     */
    private void permissTip(final View view) {
        // On Marshmallow or higher, with either storage permission missing, an explanation dialog
        // comes first. In all other cases the runtime request runs at once, and handleClickEvent
        // runs from its granted callback.
        if (AppTools.isMarshmallowOrHigher()) {
            if (PermissionManager.getInstance().lacksPermissions(LOCAL_PERMISSION)) {
                final TipDialog dialog = new TipDialog(this.getContext());
                dialog.setTitleText("使用权限提示");
                dialog.setMessage("云采购需要访问您的内存卡存储权限，以便您正常使用图片保存等服务");
                dialog.setLeftBtnText("不同意");
                dialog.setRightBtnText("同意");
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isClickOk = false;
                        dialog.dismiss();
                    }
                }).setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismiss so that the dismiss listener sees the user agreed.
                        isClickOk = true;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            // Casting mContext to Activity means this dialog must be built with an
                            // Activity context, or this line throws a ClassCastException.
                            RxPermissionsManager.rxPermissions((Activity) mContext, new RxPermissionsCallback() {
                                @Override
                                public void granted(Permission permission) {
                                    handleClickEvent(view);
                                }
                            }, LOCAL_PERMISSION);
                        }
                        dialog.dismiss();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isClickOk) dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                RxPermissionsManager.rxPermissions((Activity) mContext, new RxPermissionsCallback() {
                    @Override
                    public void granted(Permission permission) {
                        handleClickEvent(view);
                    }
                }, LOCAL_PERMISSION);
            }
        } else {
            RxPermissionsManager.rxPermissions((Activity) mContext, new RxPermissionsCallback() {
                @Override
                public void granted(Permission permission) {
                    handleClickEvent(view);
                }
            }, LOCAL_PERMISSION);
        }
    }


    /**
     * Each action has two view ids, one per button row, and both ids lead to the same case. The
     * dialog does not share anything itself; it passes the current isProduct to the Builder's
     * listener, which must be set before any share or generate click.
     */
    private void handleClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_share_to_friend_0:
            case R.id.tv_share_to_friend: {
                mBuilder.onShareClickListener.onShareToFriend(isProduct);
                break;
            }
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_generate_share_pic_0:
            case R.id.tv_generate_share_pic: {
                mBuilder.onShareClickListener.generateSharePic(isProduct);
                break;
            }
        }
    }


    /**
     * Closes this dialog, then opens a WxMinDialog from the same Builder data. The icon is
     * mProductPic for a product and mIcon for a shop, and image load start and end are passed on
     * only when a listener was set.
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
                .builder()
                .show();
    }

    /**
     * For a product, this starts the chain generatePic, then saveBitmap, then
     * shareToPlatform(true). For a shop, it shares at once with no bitmap.
     */
    public void share() {
        dismiss();
        if (isProduct) {
            generatePic();
        } else {
            shareToPlatform(false);
        }
    }


    private void generatePic() {
        // The try only catches exceptions thrown while the chain is being assembled and
        // subscribed; download or decode errors arrive at the Throwable consumer below.
        try {
            // The map step loads the picture of each URL on the io thread.
            Observable.just(new String[]{mBuilder.mProductPic}).map(new Function<String[], Bitmap[]>() {
                @Override
                public Bitmap[] apply(String[] url) throws Exception {
                    // Gives one slot per URL. With the single product URL passed above, the result
                    // has length 1, and a slot may be null if the bytes did not decode.
                    Bitmap[] bitmaps = new Bitmap[url.length];
                    for (int i = 0; i < url.length; i++) {
                        bitmaps[i] = BitmapUtil.byteToBitmap(OkHttpUtils.get().url(url[i]).build().execute().body().bytes());
                    }
                    return bitmaps;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap[]>() {
                        @Override
                        public void accept(Bitmap[] bitmaps) throws Exception {
                            // An empty array or an undecodable picture means no image was
                            // loaded, so the poster is not built.
                            if (bitmaps.length <= 0 || bitmaps[0] == null) {
                                ToastUtils.show(mContext, "图片生成出错了");
                                return;
                            }
                            // Draws from a mutable ARGB_8888 copy of the downloaded picture rather
                            // than the decoded bitmap itself.
                            Bitmap bitmap = bitmaps[0].copy(Bitmap.Config.ARGB_8888, true);
                            shareView.setVisibility(View.VISIBLE);
                            ShareInfoBean bean = mBuilder.mShareInfoBean;
                            // There are four price cases. With both prices, the strike price is
                            // struck through and has no unit, and the wholesale price has the
                            // unit. With only one price, that price has the unit. With neither,
                            // the whole poster view is hidden.
                            if (!TextUtils.isEmpty(bean.getWholesalePrice()) && !TextUtils.isEmpty(bean.getStrikePrice())) {
                                TextViewUtils.getInstance().setStrikethrough(mTvStrikePrice);
                                mTvStrikePrice.setVisibility(View.VISIBLE);
                                mTvWholesalePrice.setVisibility(View.VISIBLE);
                                mTvStrikePrice.setText("¥", 0.8f, bean.getStrikePrice(), 1, "", 0.8f);
                                mTvWholesalePrice.setText("¥", 0.8f, bean.getWholesalePrice(), 1, bean.getUnit(), 0.8f);
                            } else if (!TextUtils.isEmpty(bean.getWholesalePrice())) {
                                mTvStrikePrice.setVisibility(View.GONE);
                                mTvWholesalePrice.setVisibility(View.VISIBLE);
                                mTvWholesalePrice.setText("¥", 0.8f, bean.getWholesalePrice(), 1, bean.getUnit(), 0.8f);
                            } else if (!TextUtils.isEmpty(bean.getStrikePrice())) {
                                mTvStrikePrice.setVisibility(View.VISIBLE);
                                mTvWholesalePrice.setVisibility(View.GONE);
                                mTvStrikePrice.setText("¥", 0.8f, bean.getStrikePrice(), 1, bean.getUnit(), 0.8f);
                            } else {
                                shareView.setVisibility(View.GONE);
                            }
                            // The image is set and the snapshot taken even in the no-price case
                            // where shareView was set to GONE.
                            mIvSharePic.setImageBitmap(bitmap);
                            saveBitmap(shareView);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.show(mContext, "图片链接有问题");
                        }
                    });
        } catch (Exception e) {
            ToastUtils.show(mContext, "图片链接有问题");
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 sp at a
     * scaledDensity of 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Because the view has no parent, it is measured at exactly 420 by 336 pixels and laid out at
     * that size; without this it would have zero size and an empty drawing cache.
     */
    private void saveBitmap(View layout) {
        //启用DrawingCache并创建位图
        layout.setDrawingCacheEnabled(true);
        layout.measure(
                View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(336, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        // Discards any earlier cached snapshot so that the new image and prices are captured.
        // mBitmap then refers to the view's own cache bitmap, not a copy.
        layout.destroyDrawingCache();
        layout.buildDrawingCache();
        mBitmap = layout.getDrawingCache();
        // share() only calls generatePic for a product, so the flag passed here is true.
        shareToPlatform(isProduct);
    }


    /**
     * The parameter shadows the field, so callers decide the mode: share() passes false for a shop
     * and saveBitmap passes the field.
     */
    private void shareToPlatform(boolean isProduct) {
        // Built anew on each call from the builder's path, which stays as it was set; an empty
        // path falls back to the home page before the scene is appended.
        String pagePath = mBuilder.mPagePath;
        if (TextUtils.isEmpty(pagePath)) {
            pagePath = "pages/home/home";
        }
        // For example, an empty path with scene "42" becomes "pages/home/home?scene=42"; with an
        // empty scene, no query is added.
        if (!TextUtils.isEmpty(mBuilder.scene)) {
            pagePath = pagePath + "?scene=" + mBuilder.scene;
        }
        // A product share with no snapshot sends nothing.
        if (isProduct && mBitmap != null) {
            ShareUtil.getInstance(getContext()).shareToWxMiniProgramWithBitmap(mBuilder.productName, mBuilder.content, pagePath, mBitmap);
        } else if (!isProduct) {
            // Appending the current time in milliseconds makes each shop share send a different
            // URL for the same cover image.
            ShareUtil.getInstance(getContext()).shareToWxMiniProgram(mBuilder.mTitle, mBuilder.content, pagePath, "https://img.shop.example/wholesale/wxappshare_home.png?temp=" + System.currentTimeMillis());
        }
    }


    public static Builder builder(Context context) {
        return new Builder(context);
    }


    /**
     * Swaps the highlight colours of the two tabs and sets isProduct; ids other than the two tabs
     * change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_share_product:
                mRbShareProduct.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mRbShareShop.setTextColor(mContext.getResources().getColor(R.color.ff_white));
                isProduct = true;
                break;
            case R.id.rb_share_shop:
                isProduct = false;
                mRbShareProduct.setTextColor(mContext.getResources().getColor(R.color.ff_white));
                mRbShareShop.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                break;
        }
    }


    /**
     * Gets both click kinds from the permission-gated handler, along with the mode selected when
     * the click happened.
     */
    public interface OnShareClickListener {
        void onShareToFriend(boolean isProduct);

        void generateSharePic(boolean isProduct);
    }

    /**
     * Receives the image load start and end events passed on from WxMinDialog in sharePic.
     */
    public interface OnLoadImageListener {
        void start();

        void end();
    }


    /**
     * The dialog keeps this object by reference, so fields changed after builder() still affect
     * later share calls. mTitle is the exception: it is copied into the shop title view once at
     * construction.
     */
    public static class Builder {
        private String mIcon;
        private String mTitle;
        private String des;//描述
        private String mQrcode;//二维码地址
        private String mPagePath;
        private String content;
        private String scene;
        private String productName;
        private Context context;
        private String mProductPic;
        private ShareInfoBean mShareInfoBean;

        /**
         * 0 selects the product row and 1 the shop row; see the constructor.
         */
        private int viewType = 0;
        private OnLoadImageListener onLoadImageListener;
        private OnShareClickListener onShareClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setIcon(String icon) {
            mIcon = icon;
            return this;
        }

        public Builder setQrcode(String qrcode) {
            mQrcode = qrcode;
            return this;
        }

        public Builder setProductPic(String productPic) {
            mProductPic = productPic;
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


        public Builder setOnLoadImageListener(OnLoadImageListener l) {
            this.onLoadImageListener = l;
            return this;
        }

        public Builder setOnShareClickListener(OnShareClickListener onShareClickListener) {
            this.onShareClickListener = onShareClickListener;
            return this;
        }

        /**
         * Each call creates a new dialog, and all dialogs created this way share this Builder.
         */
        public PromotionShareDialog builder() {
            return new PromotionShareDialog(context, this);
        }

        /**
         * generatePic reads the prices and unit from this bean once an image has loaded, so it
         * must be set before a product share.
         */
        public Builder setShareInfo(ShareInfoBean shareInfo) {
            mShareInfoBean = shareInfo;
            return this;
        }
    }


    /**
     * Recycles the snapshot, which is shareView's own drawing cache bitmap.
     */
    private void recycleResource() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}

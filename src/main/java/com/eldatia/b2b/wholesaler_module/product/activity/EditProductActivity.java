/*
 * Shows one product for editing as two pages: an introduction fragment and an HTML detail
 * fragment, stacked in a DragLayout that switches between them by drag or by tab. The flow starts
 * in getDataFromIntent, which takes the SKU code. bindData asks the presenter for the details, and
 * setDataForView caches them in dataBean and detailBean and feeds the fragments and buttons. From
 * there the user can toggle the on-shelf state (callbacks onOnState and onOffState), delete while
 * off shelf (successDel), open the full editor, or share. Sharing routes through SharePresenter
 * back into shareInfo. An EventBus subscription, registered in initView and released in onDestroy,
 * reloads the details when another screen posts the refresh tag.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.PromotionShareDialog;
import com.eldatia.b2b.module.common.presenter.SharePresenter;
import com.eldatia.b2b.module.common.view.IShareView;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.product.fragment.ProductGraphicDetailsFragment;
import com.eldatia.b2b.module.product.fragment.ProductIntroduceV2Fragment;
import com.eldatia.b2b.module.product.presenter.EditProductDetailPresenter;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.product.view.IProductInfoView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductInfo;
import com.torsanix.ui.DragLayout;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 商品编辑页面
 */
public class EditProductActivity extends BasicActivity implements IProductInfoView,
        DragLayout.ShowNextPageNotifier, ProductIntroduceV2Fragment.IActionCallback,  IShareView {
    public static final String EXTRA_SKU_CODE = "skuCode";
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    private static final String EXTRA_STORAGE_ID = "extra_storage_id";
    private ProductIntroduceV2Fragment mProductIntroduceFragment;
    private ProductGraphicDetailsFragment mProductGraphicDetailsFragment;
    private DragLayout mDragLayout;
    private TextView mProductInfoTabTv, mDetailTabTv;
    /**
     * Holds the SKU code taken from the intent extra or the Uri path. Every getProductDetail call
     * uses it.
     */
    private String mProductId;
    private String mCategoryId;
    private String mStorageId;
    private String mProductDetailUrl, mProductTitle;
    private Button mEditStateBtn;
    private TextView mTvDelete;
    private EditProductDetailPresenter mPresenter;
    private CacheConfigOperation cacheConfigOperation;
    private ImageView mIvShare;

    private SharePresenter mSharePresenter;
    private PromotionShareDialog.Builder mBuilder;
    private PromotionShareDialog promotionShareDialog;

    /**
     * dataBean is the raw server record, used for delete, edit and share. detailBean is its
     * converted form, read and mutated by the on/off-shelf toggle.
     */
    public ProductInfo.DataBean dataBean;
    public ProductDetailInfoBean.ProductDetailBean detailBean;
    private String mSkuCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_product_detail_edit);
    }

    @Override
    public void initView() {
        mProductIntroduceFragment = new ProductIntroduceV2Fragment();
        mProductIntroduceFragment.setCallback(this);
        mProductIntroduceFragment.setEditable(true);

        mProductGraphicDetailsFragment = new ProductGraphicDetailsFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.first, mProductIntroduceFragment)
                .add(R.id.second, mProductGraphicDetailsFragment)
                .commitAllowingStateLoss();

        mDragLayout = (DragLayout) findViewById(R.id.draglayout);
        // Kept invisible until setDataForView has real data, so empty pages are never shown.
        mDragLayout.setVisibility(View.INVISIBLE);
        mDetailTabTv = (TextView) Utils.findViewById(this, R.id.tv_detail);
        mProductInfoTabTv = (TextView) Utils.findViewById(this, R.id.tv_product);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mTvDelete.setOnClickListener(this);
        Drawable drawableService = getResources().getDrawable(R.drawable.ic_service_on_line);
        drawableService.setBounds(0, 0, UIHelper.dip2px(20), UIHelper.dip2px(20));
        Drawable drawableShoppingCart = getResources().getDrawable(R.drawable.ic_shopping_cart);
        drawableShoppingCart.setBounds(0, 0, UIHelper.dip2px(20), UIHelper.dip2px(20));
        mEditStateBtn = (Button) Utils.findViewById(this, R.id.btn_edit_state);
        mIvShare = (ImageView) findViewById(R.id.img_share);
        cacheConfigOperation = new CacheConfigOperation();
        EventBus.getDefault().register(this);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        if (intent.hasExtra(EXTRA_SKU_CODE)) {
            mProductId = intent.getStringExtra(EXTRA_SKU_CODE);
        }
        if (intent.hasExtra(EXTRA_CATEGORY_ID)) {
            mCategoryId = intent.getStringExtra(EXTRA_CATEGORY_ID);
        }
        if (intent.hasExtra(EXTRA_STORAGE_ID)) {
            mStorageId = intent.getStringExtra(EXTRA_STORAGE_ID);
        }
        Uri data = intent.getData();
        if (data != null) {
            // A launch Uri overrides the extra. Its path minus the leading slash becomes the id,
            // so a path of /12345 yields 12345.
            mProductId = data.getPath().substring(1, data.getPath().length());
        }
        EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("3",
                "P:" + mProductId));
    }

    @Override
    public void bindData() {
        mPresenter.getProductDetail(mProductId);
    }

    @Override
    public void setListener() {
        mDragLayout.setNextPageListener(this);
        mProductInfoTabTv.setOnClickListener(this);
        mDetailTabTv.setOnClickListener(this);
        mEditStateBtn.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity in the stack, back opens MainActivity instead of leaving
        // the app.
        if (ActivityManager.getInstance().getActivityNum() > 1) {
            super.onBackPressed();
        } else {
            MainActivity.startMe(this, 0);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_product:
                setProductSelected();
                mDragLayout.onProductSelected();
                break;
            case R.id.tv_detail:
                // The detail tab does nothing until setDataForView has supplied the detail page
                // URL.
                if(TextUtils.isEmpty(mProductDetailUrl)){
                    return ;
                }
                setDetailSelected();
                mDragLayout.onDetailSelected();
                break;
            case R.id.img_share:// 分享
                share();
                break;
            case R.id.tv_delete:// 删除
                final BaseDialog dialog = new BaseDialog(this);
                dialog.setTitle("提示");
                TextView textView = new TextView(this);
                textView.setText("确定删除该商品吗?");
                textView.setTextSize(16);
                textView.setTextColor(Color.parseColor("#333333"));
                dialog.setContent(textView);
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first. The delete request is skipped if no product
                        // data has arrived yet, and on success successDel takes over.
                        dialog.dismiss();
                        if (dataBean == null) {
                            return;
                        }
                        mPresenter.requestDel(dataBean.getSkuCode());
                    }
                }).show();
                break;
            case R.id.btn_edit: {
                if(dataBean==null){
                    return;
                }
                CommodityEditActivity.startMe(this, dataBean.getProductId());
            }
            break;
            case R.id.btn_edit_state: {// 编辑上下架
                if (detailBean == null) {
                    return;
                }
                // The value sent depends only on the cached detailBean.isEnable(). Because
                // onOnState and onOffState flip that flag after each change, repeated taps
                // alternate between the two requests.
                if (detailBean.isEnable()) {
                    mPresenter.updateState(2, detailBean.getSkuCode());
                } else {
                    mPresenter.updateState(1, detailBean.getSkuCode());
                }
            }
            break;
            default:
        }
    }

    private void share() {
        // The builder and dialog are built once on first use and then reused. Later shareInfo
        // calls fill in that same builder.
        if (mBuilder == null) {
            mBuilder = PromotionShareDialog.builder(this);
            mBuilder.setOnLoadImageListener(new PromotionShareDialog.OnLoadImageListener() {
                @Override
                public void start() {
                    EditProductActivity.this.showLoadingDialog();
                }

                @Override
                public void end() {
                    EditProductActivity.this.hideLoadingDialog();
                }
            });
            mBuilder.setOnShareClickListener(new PromotionShareDialog.OnShareClickListener() {
                @Override
                public void onShareToFriend(boolean isProduct) {
                    requestShare(isProduct, dataBean, 0);
                }

                @Override
                public void generateSharePic(boolean isProduct) {
                    requestShare(isProduct, dataBean, 1);
                }
            });
            promotionShareDialog = mBuilder.builder();
        }
        promotionShareDialog.show();
    }

    private void requestShare(boolean isProduct, ProductInfo.DataBean dataBean, int gotoType) {
        // Falls back to the stored storage id when none came with the intent. gotoType 0 means
        // share to a friend and 1 means generate a picture, and shareInfo acts on it when the
        // response arrives.
        if (TextUtils.isEmpty(mStorageId)) {
            mStorageId = StorageOperation.getInstance().getStorageId();
        }
        mSharePresenter.requestShareInfo(mStorageId, dataBean.getProductId(), isProduct, isProduct ? "1" : "0", gotoType);
    }

    @Override
    public EditProductDetailPresenter getPresenter() {
        // Both presenters are created together here; this is the only place mSharePresenter is
        // set.
        if (mPresenter == null) {
            mPresenter = new EditProductDetailPresenter(this, this);
            mSharePresenter = new SharePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onDragNext() {
        setDetailSelected();
        // The URL is stored on the fragment so it is available if the fragment is not yet added.
        // If it is added, the page loads at once.
        mProductGraphicDetailsFragment.mUrl = mProductDetailUrl;
        if (mProductGraphicDetailsFragment.isAdded()) {
            mProductGraphicDetailsFragment.loadData(mProductDetailUrl);
        }
        mProductInfoTabTv.setBackgroundColor(getResources().getColor(R.color.title_bar_bg_color_white));
        mDetailTabTv.setBackgroundResource(R.drawable.layer_product_detail_title_bottom_line);
    }

    @Override
    public void onDragPrev() {
        setProductSelected();
        mDetailTabTv.setBackgroundColor(getResources().getColor(R.color.title_bar_bg_color_white));
        mProductInfoTabTv.setBackgroundResource(R.drawable.layer_product_detail_title_bottom_line);
    }

    @Override
    public void setDataForView(ProductInfo.DataBean data) {
        if (data == null) {
            return;
        }

        // Whether the share icon appears comes from the cached config on each data load, not from
        // the product.
        boolean shareAuth = cacheConfigOperation.isShowShareBtn();
        mIvShare.setVisibility(shareAuth ? View.VISIBLE : View.GONE);

        dataBean = data;
        ProductDetailInfoBean.ProductDetailBean bean = data.transTo();
        detailBean = bean;
        mSkuCode = bean.getSkuCode();
        // mBigProductBean is always set, so the fragment has data even before it attaches.
        // setProductDetailData is called only once it is attached.
        mProductIntroduceFragment.mBigProductBean = data.transTo();
        if (mProductIntroduceFragment.isAdded()) {
            mProductIntroduceFragment.setProductDetailData(data.transTo());
        }
        mProductDetailUrl = bean.getProductDetail().getH5Url();
        mProductTitle = bean.getProductName();

        mDragLayout.setVisibility(View.VISIBLE);

        // An on-shelf product offers 商品下架 and hides delete. Delete is offered only while the
        // product is off shelf.
        if (bean.isEnable()) {
            mEditStateBtn.setText("商品下架");
            mTvDelete.setVisibility(View.GONE);
        } else {
            mEditStateBtn.setText("商品上架");
            mTvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOnState() {
        mProductIntroduceFragment.changeSellState(false);
        detailBean.setEnable(true);

        mEditStateBtn.setText("商品下架");
        mTvDelete.setVisibility(View.GONE);

        // The state change is broadcast so list screens can update their rows. With a category the
        // message is category&sku&上架, for example 7&A1&上架; without one it is sku&上架.
        if (StringUtils.isEmpty(mCategoryId)) {
            EventManager.updateReleaseStateSearch(mSkuCode + "&上架");
        } else {
            EventManager.updateState(mCategoryId + "&" + mSkuCode + "&上架");
        }
    }

    @Override
    public void onOffState() {
        mProductIntroduceFragment.changeSellState(true);
        detailBean.setEnable(false);

        mEditStateBtn.setText("商品上架");
        mTvDelete.setVisibility(View.VISIBLE);
        // Mirrors onOnState with 下架. The branch order is reversed but picks the same message form.
        if (!StringUtils.isEmpty(mCategoryId)) {
            EventManager.updateState(mCategoryId + "&" + mSkuCode + "&下架");
        } else {
            EventManager.updateReleaseStateSearch(mSkuCode + "&下架");
        }
    }

    @Override
    public void changeCartNum(int cartNum) {
    }

    @Override
    public void showCartDialog() {
    }

    @Override
    public void setProductSelected() {
        // The selected tab is marked by a 16 size and darker colour, the other by 14 and grey.
        // setDetailSelected does the reverse.
        mProductInfoTabTv.setTextSize(16);
        mDetailTabTv.setTextSize(14);
        mDetailTabTv.setTextColor(getResources().getColor(R.color.c_666666));
        mProductInfoTabTv.setTextColor(getResources().getColor(R.color.c_333333));
    }

    @Override
    public void setDetailSelected() {
        mDetailTabTv.setTextSize(16);
        mProductInfoTabTv.setTextSize(14);
        mProductInfoTabTv.setTextColor(getResources().getColor(R.color.c_666666));
        mDetailTabTv.setTextColor(getResources().getColor(R.color.c_333333));
    }

    @Override
    public void successDel() {
        ToastUtils.show(this, "删除成功");
        // Tells the goods list to refresh before this screen closes, since the product no longer
        // exists.
        EventBus.getDefault().post("", "tag_refresh_goods_list");
        finish();
    }

    @Override
    public void successStock(String stock) {
        mProductIntroduceFragment.updateStock(stock);
    }

    @Override
    public void clickShopJump() {
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries with the same id that bindData used.
        mPresenter.getProductDetail(mProductId);
    }

    public static void startMe(Context context, String skuCode, String storageId, String categoryId) {
        Intent intent = new Intent(context, EditProductActivity.class);
        intent.putExtra(EXTRA_SKU_CODE, skuCode);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_STORAGE_ID, storageId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's onCreate and onDestroy are tied to resume and pause, so they run again
        // on every return to this screen.
        mPresenter.onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Any successful result from a screen started here, such as the editor, triggers
            // presenter.onCreate again.
            mPresenter.onCreate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareInfo(ShareInfoBean info, int gotoType) {
        // The builder is filled from the response before acting. A gotoType other than 0 or 1 only
        // updates the builder.
        mBuilder.setTitle(info.getStorageName())
                .setQrcode(info.getQrCodeUrl())
                .setIcon(B2bInterfaceValues.APP_LOGO)
                .setProductName(info.getSkuName())
                .setProductPic(info.getSkuLogo())
                .setPagePath(info.getSharePage())
                .setScene(info.getScene())
                .setDes(info.getSkuName())
                .setShareInfo(info)
        ;
        if (gotoType == 0) {
            promotionShareDialog.share();
        } else if (gotoType == 1) {
            promotionShareDialog.sharePic();
        }
    }

    @Subscriber(tag = "tag_refresh_edit_product")
    public void onEvent(String result) {
        mPresenter.getProductDetail(mProductId);
    }
}

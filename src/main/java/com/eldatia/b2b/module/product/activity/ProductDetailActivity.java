/*
 * Shows one product's detail page: it reads the product id and warehouse settings from the
 * launching intent or from a link path, asks ProductDetailV2Presenter for the detail, and
 * setDataForView pushes the result into an introduce fragment and a graphic-details fragment
 * stacked inside a DragLayout. The bottom-bar actions (favourite, share, cart, add to cart, buy
 * now) check login and the minimum-order rules before calling the presenter, and products with
 * spec options go through ProductBuyNewDialog instead. Presenter callbacks such as addToCart,
 * hasStock and collectionProductSuccess update the views. Event-bus login and bind events trigger
 * a reload. getDataFromIntent uses mPresenter, so getPresenter must already have created it, and
 * the presenter is started in onResume and stopped in onPause.
 */
package com.eldatia.b2b.module.product.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.MyCameraAnimation;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.ProductBuyNewDialog;
import com.eldatia.b2b.dialog.PromotionShareDialog;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.collection_mag.activity.MyCollectionActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.MessageCenterActivity;
import com.eldatia.b2b.module.common.adapter.MenuAdapter;
import com.eldatia.b2b.module.common.presenter.SharePresenter;
import com.eldatia.b2b.module.common.view.IShareView;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.presenter.VerifyPasswordPresenter;
import com.eldatia.b2b.module.product.fragment.ProductGraphicDetailsFragment;
import com.eldatia.b2b.module.product.fragment.ProductIntroduceV2Fragment;
import com.eldatia.b2b.module.product.presenter.ProductDetailV2Presenter;
import com.eldatia.b2b.module.product.view.IProductDetailV2View;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.shareSdk.widget_dialog.PdcShareDialog;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.utils.EventBusUtil;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.model.product_entity.ProductDetailBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.ProductUnionshopCategoriesBean;
import com.torsanix.ui.DragLayout;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;
import com.torsanix.utils.ext.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情活动页面
 */

public class ProductDetailActivity extends BasicActivity implements IProductDetailV2View,
        DragLayout.ShowNextPageNotifier, ProductIntroduceV2Fragment.IActionCallback, IShareView, ProductBuyNewDialog.OnCommitListener {
    /**
     * Keys for the launch extras. EXTRA_SKU_CODE carries the value stored in mProductId. The
     * source-storage key is private, so only the four-argument startMe can set it.
     */
    public static final String EXTRA_SKU_CODE = "skuCode";
    public static final String EXTRA_STORAGE_ID = "extra_storage_id";
    public static final String EXTRA_IS_WHOLSE = "isWholse";
    private static final String EXTRA_SOURCE_STORAGE_ID = "extra_source_storage_id";

    /**
     * The latest detail received in setDataForView, and null until the first load. addToCart,
     * buyNow, onBuyNow, onAddToCart and the share callbacks dereference it, so they rely on a load
     * having finished.
     */
    ProductDetailInfoBean.ProductDetailBean detailBean;

    private ProductDetailV2Presenter mPresenter;
    private View mLlTitleContainer;
    private TextView mDetailTabTv;
    private TextView mProductInfoTabTv;
    private DragLayout mDragLayout;
    private ProductIntroduceV2Fragment mProductIntroduceFragment;
    private ProductGraphicDetailsFragment mProductGraphicDetailsFragment;
    private TextView mBuyNowTv;
    private TextView mAddToCartTv;
    private String mProductDetailUrl;

    private String mProductTitle;
    private ImageView mMoreIv;
    private LinearLayout mStarLayout;
    private TextView mOnLineServiceTv;
    private TextView mShoppingCartTv;
    private FrameLayout mShoppingCartFrame;
    private View mLinearSoldOut;
    private String mSkuId;
    private boolean mIsWholse;
    private PdcShareDialog mShareDialog;
    private SharePresenter mSharePresenter;
    private VerifyPasswordPresenter mVerifyPasswordPresenter;
    private String mProductId;
    private String mSkuName;
    /**
     * Decides whether a star click removes or adds the favourite. It is kept in step by
     * collectionProductSuccess, deleteProductSuccess and setStar.
     */
    private boolean mIsCollectionProduct = false;
    private ImageView mShareImg;
    /**
     * Request codes that onActivityResult compares against.
     */
    private static final int ADD_TO_CART = 100;
    private static final int ONLINE_SERVICE = 120;
    /**
     * The quantity used by direct add and buy when the product has no spec options. It starts at
     * 1, changeCartNum overwrites it, changeView sets it to 0 when out of stock, and it becomes
     * the minimum quantity when isPesell is set.
     */
    private int mCartNumCount = 1;
    private View mBottomView;
    private Button mNoStockBtn;
    private ImageView mStar;
    /**
     * When true, a tap on the cart frame stops before opening the shopping cart.
     */
    boolean isO2oDetail = false;
    private LinearLayout mDetailBottomLayout;
    /**
     * The keys of the "more" menu, added once when the popup is first built. Each must match a
     * case in performMenuClick.
     */
    List<String> titleButtons = new ArrayList<>();
    private PopupWindow popupWindow;
    private TextView mTvCart;
    private MyCameraAnimation mAnimIn;
    private ProductBuyNewDialog mDialog;
    /**
     * Set in setDataForView whenever the product's activity types contain "4". It disables add to
     * cart and changes the tip text and starting quantity.
     */
    private boolean isPesell = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_product_detail_v2);
        EventBusUtil.register(this);
    }

    @Override
    public void initView() {
        mAnimIn = new MyCameraAnimation();
        // The animation is sized to the full display.
        mAnimIn.initialize(UIHelper.getDisplayWidth(), UIHelper.getDisplayHeight(), 0, 0);
        mProductIntroduceFragment = new ProductIntroduceV2Fragment();
        mProductIntroduceFragment.setCallback(this);
        mProductGraphicDetailsFragment = new ProductGraphicDetailsFragment();
        // Both fragments are added in one transaction. commitAllowingStateLoss keeps the commit
        // from throwing if the state has already been saved. Because the fragments may not be
        // attached yet, setDataForView and onDragNext store data in fragment fields and call the
        // fragments' load methods only when isAdded() is true.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.first, mProductIntroduceFragment)
                .add(R.id.second, mProductGraphicDetailsFragment)
                .commitAllowingStateLoss();
        mDragLayout = (DragLayout) findViewById(R.id.draglayout);
        // Stays hidden until setDataForView makes it visible, so an empty page is not shown before
        // data arrives.
        mDragLayout.setVisibility(View.INVISIBLE);

        mBuyNowTv = ViewUtils.findView(this, R.id.tv_buy_now);
        mAddToCartTv = ViewUtils.findView(this, R.id.tv_add_to_cart);
        mShoppingCartTv = ViewUtils.findView(this, R.id.tv_shopping_cart_tips);
        mTvCart = ViewUtils.findView(this, R.id.tv_cart);
        mShareImg = Utils.findViewById(this, R.id.img_share);
        mMoreIv = Utils.findViewById(this, R.id.btn_more);
        mStar = Utils.findViewById(this, R.id.star);
        mDetailBottomLayout = Utils.findViewById(this, R.id.layout_detail_bottom);

        mBottomView = findViewById(R.id.bottom);
        // Hides the bottom bar only if getDataFromIntent has already set mIsWholse. If it had not
        // run yet, the field would still be false.
        if (mIsWholse) {
            mBottomView.setVisibility(View.GONE);
        }
        mDetailTabTv = Utils.findViewById(this, R.id.tv_detail);
        mProductInfoTabTv = Utils.findViewById(this, R.id.tv_product);
        mStarLayout = Utils.findViewById(this, R.id.ll_star);
        mShoppingCartFrame = Utils.findViewById(this, R.id.frame_cart);
        mOnLineServiceTv = Utils.findViewById(this, R.id.tv_online_service);

        // A compound drawable needs explicit bounds before setCompoundDrawables. This sets a 20dp
        // square icon in the top slot, above the text.
        Drawable online = getResources().getDrawable(R.drawable.ic_service_on_line);
        online.setBounds(0,0, UIHelper.dip2px(20), UIHelper.dip2px(20));
        mOnLineServiceTv.setCompoundDrawables(null, online, null, null);

        Drawable ic_cart = getResources().getDrawable(R.drawable.ic_shopping_cart);
        ic_cart.setBounds(0,0, UIHelper.dip2px(20), UIHelper.dip2px(20));
        mTvCart.setCompoundDrawables(null, ic_cart, null, null);

        mNoStockBtn = Utils.findViewById(this, R.id.btn_no_stock);

        // setTheme changes the button backgrounds only when a theme is stored. Otherwise the
        // layout's own backgrounds stay.
        setTheme();
        // setDataForView reads this object, so initView must run before the first detail arrives.
        cacheConfigOperation = new CacheConfigOperation();
		mLlTitleContainer = Utils.findViewById(this, R.id.ll_title_container);
		// fitsSystemWindows() returns false, so the title container gets its top inset here.
		setTopPadding(mLlTitleContainer);
    }

    /**
     * Applies the theme's colour lists to the buy-now and add-to-cart buttons through
     * ThemeUtils.setGradientBg, passing a grey hex string alongside each list.
     */
    private void setTheme() {
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> addBuyNow = ThemeOperation.getInstance().getTheme().getProductBuyNow();
            List<String> addShoppingCart = ThemeOperation.getInstance().getTheme().getProductAddShoppingCart();
            ThemeUtils.setGradientBg(mBuyNowTv, addBuyNow, "#999999", 0);
            ThemeUtils.setGradientBg(mAddToCartTv, addShoppingCart, "#b2b2b2", 0);
        }
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // The extra gives the product id, but a data URI later in this method overrides it.
        if (intent.hasExtra(EXTRA_SKU_CODE)) {
            mProductId = intent.getStringExtra(EXTRA_SKU_CODE);
        }
        mIsWholse = intent.getBooleanExtra(EXTRA_IS_WHOLSE, false);
        String id = intent.getStringExtra(EXTRA_STORAGE_ID);
        // A missing or empty storage extra falls back to the storage id currently stored by
        // StorageOperation.
        if (TextUtils.isEmpty(id)) {
            id = StorageOperation.getInstance().getStorageId();
        }
        if (intent.hasExtra(EXTRA_SOURCE_STORAGE_ID)) {
            mSourceStorageId = intent.getStringExtra(EXTRA_SOURCE_STORAGE_ID);
        }
        mPresenter.setWarehouseId(id);
        //从链接进入时，取路径中的商品编号
        Uri uri = intent.getData();
        // For a link, the id is the URI path without its leading slash. For example, path "/12345"
        // gives substring(1, 6) = "12345".
        if (uri != null) {
            mProductId = uri.getPath().substring(1, uri.getPath().length());
        }
        // Records the page entry with "P:" plus the product id. If neither the extra nor a link
        // supplied an id, Java string concatenation yields "P:null".
        EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("3", "P:" + mProductId));
    }

    @Override
    public void bindData() {
        // Sets a dark status-bar font, then refreshPage starts the first detail request.
        changeStatusBarColorAndDarkFont(true);
        refreshPage();
    }

    @Override
    public void setListener() {
        mMoreIv.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
        mDragLayout.setNextPageListener(this);
        mAddToCartTv.setOnClickListener(this);
        mBuyNowTv.setOnClickListener(this);
        mShoppingCartTv.setOnClickListener(this);
        mProductInfoTabTv.setOnClickListener(this);
        mDetailTabTv.setOnClickListener(this);
        mOnLineServiceTv.setOnClickListener(this);
        mStarLayout.setOnClickListener(this);
        mShoppingCartFrame.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        //只剩本页面时返回首页
        if (ActivityManager.getInstance().getActivityNum() > 1) {
            super.onBackPressed();
        } else {
            MainActivity.startMe(ProductDetailActivity.this, 0);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more:
                showPopWindow();
                break;
            case R.id.ll_star:
                // Favourite, online service and share all send a logged-out user to LoginActivity
                // instead of acting.
                if (UserOperation.getInstance().isUserLogin()) {
                    if (mIsCollectionProduct) {
                        mPresenter.deleteProduct();
                    } else {
                        mPresenter.collcetionProduct();
                    }
                } else {
                    LoginActivity.startMe(this, new LoginBroadcastBean());
                }
                break;
            case R.id.tv_online_service:
                if (UserOperation.getInstance().isUserLogin()) {
                    startRobot();
                } else {
                    LoginActivity.startMe(this, new LoginBroadcastBean());
                }
                break;
            // The cart frame needs login. When isO2oDetail is set, the inner break leaves the
            // switch without opening the cart.
            case R.id.frame_cart:
                if (!UserOperation.getInstance().isUserLogin()) {
                    LoginActivity.startMe(this, new LoginBroadcastBean());
                } else {
                    if (isO2oDetail) {
                        break;
                    }
                    ShopCartActivity.startMe(this);
                }
                break;
            case R.id.tv_product:
                setProductSelected();
                mDragLayout.onProductSelected();
                break;
            case R.id.tv_detail:
                // The detail tab ignores taps until setDataForView has supplied an H5 URL.
                if (TextUtils.isEmpty(mProductDetailUrl)) {
                    return;
                }
                setDetailSelected();
                mDragLayout.onDetailSelected();
                break;
            case R.id.tv_add_to_cart:
                addToCart();
                break;
            case R.id.tv_buy_now:
                buyNow();
                break;
            case R.id.img_share:
                if (UserOperation.getInstance().isUserLogin()) {
                    share();
                } else {
                    LoginActivity.startMe(this, new LoginBroadcastBean());
                }
                break;
        }
    }

    /**
     * Without spec options, the current quantity is added directly, and a quantity of 0 (for
     * example left by changeView after an out-of-stock load) is raised to 1 first. With spec
     * options, the selection dialog opens instead. verify() can still block the add with a toast.
     */
    private void addToCart() {
        if (ListUtils.isEmpty(detailBean.getSpecOptions())) {
            if (mCartNumCount <= 0) {
                mCartNumCount = 1;
            }
            if (verify()) {
                return;
            }
            // The source storage id from the launch intent, possibly null, is handed to the
            // presenter before every add or buy.
            mPresenter.setSourceStorageId(mSourceStorageId);
            mPresenter.addToCart(String.valueOf(mCartNumCount));
        } else {
            showCartDialog();
        }
    }

    /**
     * Same split as addToCart, except that a non-positive quantity is rejected with a toast
     * instead of being raised to 1.
     */
    private void buyNow() {
        if (ListUtils.isEmpty(detailBean.getSpecOptions())) {
            if (mCartNumCount <= 0) {
                ToastUtils.show(this, "购物数量需大于0");
                return;
            }
            if (verify()) {
                return;
            }
            mPresenter.setSourceStorageId(mSourceStorageId);
            // Buys the first SKU in the list. If the SKU list is empty, nothing happens and no
            // message appears.
            if (!ListUtils.isEmpty(detailBean.getSkuList())) {
                mPresenter.buyNow(detailBean.getStorageId(), detailBean.getSkuList().get(0).getSkuCode(), mCartNumCount);
            }
        } else {
            showCartDialog();
        }
    }

    /**
     * Returns true when the order must be blocked. Type 1 is a minimum: with minOrderQuantity 5
     * and quantity 3, the toast shows 5 followed by the carton unit. Type 2 is a multiple: with
     * minOrderMultiple 6, quantity 8 gives 8 % 6 = 2 and is blocked, while 12 passes. Any other
     * type, including the default 0 before data loads, passes.
     */
    private boolean verify() {
        if (minOrderType == 1) {
            if (mCartNumCount < minOrderQuantity) {
                ToastUtils.show(this, String.format("%s起订哦！", minOrderQuantity + detailBean.getCartonUnit()));
                return true;
            }
        } else if (minOrderType == 2) {
            if (mCartNumCount % minOrderMultiple != 0) {
                ToastUtils.show(this, String.format("%s倍起订哦！", minOrderMultiple));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at once when no detail has loaded yet.
     */
    private void startRobot() {
        if (detailBean == null) {
            return;
        }
    }

    @Override
    public ProductDetailV2Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ProductDetailV2Presenter(this, this);
            mSharePresenter = new SharePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onDragNext() {
        setDetailSelected();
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
    public void setDataForView(ProductDetailInfoBean.ProductDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        // isPesell is recomputed on every load, so a reload can turn it off again.
        if (!ListUtils.isEmpty(detailBean.getActivityTypes()) &&detailBean.getActivityTypes().contains("4")) {
            isPesell = true;
        } else {
            isPesell = false;
        }

        // The share button's visibility comes from cached configuration on each load.
        boolean showShareBtn = cacheConfigOperation.isShowShareBtn();
        mShareImg.setVisibility(showShareBtn ? View.VISIBLE : View.GONE);

        this.detailBean = detailBean;
        this.minOrderType = detailBean.getMinOrderType();
        // A minimum quantity or multiple of 0 is turned into 1, so verify never computes a modulo
        // by zero. For example, a multiple of 0 becomes 1 and every quantity passes count % 1 ==
        // 0.
        this.minOrderQuantity = detailBean.getMinOrderQuantity() == 0 ? 1 : detailBean.getMinOrderQuantity();
        this.minOrderMultiple = detailBean.getMinOrderMultiple() == 0 ? 1 : detailBean.getMinOrderMultiple();
        mProductIntroduceFragment.minOrderType = this.minOrderType;
        mProductIntroduceFragment.minOrderQuantity = this.minOrderQuantity;
        mProductIntroduceFragment.minOrderMultiple = this.minOrderMultiple;
        mProductIntroduceFragment.mBigProductBean = detailBean;
        if (mProductIntroduceFragment.isAdded()) {
            mProductIntroduceFragment.setProductDetailData(detailBean);
        }
        // getProductDetail() is dereferenced directly, so the response must include it.
        mProductDetailUrl = detailBean.getProductDetail().getH5Url();
        mProductTitle = detailBean.getProductName();
        mDragLayout.setVisibility(View.VISIBLE);
        mDetailBottomLayout.setVisibility(View.VISIBLE);
        changeView(detailBean.getStock(), detailBean.getCanBuy() == 1);
        // For isPesell products: when canBuy is 0, the server tip is shown; when canBuy is 1, the
        // server tip is shown, or a default booking text if the tip is empty. Other canBuy values
        // leave the tip view unchanged. Add to cart is disabled in every case, and union-shop
        // categories are not requested.
        if (isPesell) {
            if(detailBean.getCanBuy() == 0){
                setCannotBuyView(detailBean.getTipMessage());
            }else if(detailBean.getCanBuy() == 1){
                if (TextUtils.isEmpty(detailBean.getTipMessage())) {
                    setCannotBuyView("预订活动火爆进行中，不支持加入购物车");
                } else {
                    setCannotBuyView(detailBean.getTipMessage());
                }
            }
            mAddToCartTv.setEnabled(false);
            mProductIntroduceFragment.setPresellData();
        } else {
            // For other products, union-shop categories are requested and arrive later in
            // setUnionshopCategories. The tip is shown for a non-empty message and hidden
            // otherwise.
            mPresenter.getUnionshopCategories((detailBean.getStorageId()));
            setCannotBuyView(detailBean.getTipMessage());
        }
    }

    /**
     * Posts message 0 with a 2000 ms delay. MyHandler turns it into a detail reload, and onDestroy
     * clears any message still pending.
     */
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }


    @Override
    public void addToCart(int num) {
        setCartNum(num);
        if (!isDestroy() && mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void collectionProductSuccess() {
        mStar.setImageResource(R.drawable.star_press);
        mIsCollectionProduct = true;
    }

    @Override
    public void deleteProductSuccess() {
        mStar.setImageResource(R.drawable.star_normal);
        mIsCollectionProduct = false;
    }

    @Override
    public void productSoldOut() {
        // A ViewStub can be inflated only once and is replaced by its layout, so the inflated view
        // is kept and later calls do nothing.
        if (mLinearSoldOut == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.linear_sold_out);
            mLinearSoldOut = viewStub.inflate();
        }
    }

    @Override
    public void setProductSelected() {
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
    public void hasNoStock() {
        mNoStockBtn.setVisibility(View.VISIBLE);
        mDetailBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void hasStock() {
        mDetailBottomLayout.setVisibility(View.VISIBLE);
        mNoStockBtn.setVisibility(View.GONE);
    }

    @Override
    public void setUnionshopCategories(ProductUnionshopCategoriesBean bean) {
        mProductIntroduceFragment.setUnionshopCategories(bean);
    }

    @Override
    public void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        refreshPage();
    }

    /**
     * The launch helpers differ only in which extras they set. When the storage extra is absent,
     * getDataFromIntent falls back to the stored storage id.
     */
    public static void startMe(Context context, String skuCode, String storageId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_SKU_CODE, skuCode);
        intent.putExtra(EXTRA_STORAGE_ID, storageId);
        context.startActivity(intent);
    }

    /**
     * Launches the page with mIsWholse set, which hides the bottom bar and makes showCartDialog
     * return without opening the dialog.
     */
    public static void startFromWholse(Context context, String skuCode, String storageId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_SKU_CODE, skuCode);
        intent.putExtra(EXTRA_STORAGE_ID, storageId);
        intent.putExtra(EXTRA_IS_WHOLSE, true);
        context.startActivity(intent);
    }

    /**
     * This is the only launcher that sets the source storage id passed to the presenter with each
     * add or buy.
     */
    public static void startMe(Context context, String skuCode, String storageId, String sourceStorageId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_SKU_CODE, skuCode);
        intent.putExtra(EXTRA_STORAGE_ID, storageId);
        intent.putExtra(EXTRA_SOURCE_STORAGE_ID, sourceStorageId);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String skuCode) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_SKU_CODE, skuCode);
        context.startActivity(intent);
    }

    /**
     * Static, and holds the activity through a WeakReference, so a delayed message does not keep a
     * finished activity alive. Only message 0 does anything: it reloads the detail for the current
     * product id. If the activity has been collected, the message is ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<ProductDetailActivity> mActivity;

        private MyHandler(ProductDetailActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.getPresenter().getProductDetail(activity.mProductId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Created during construction, on the thread that constructs the activity.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the presenter, and onPause stops it with onDestroy, so the
        // presenter runs only while the page is in front. The cart badge is fetched only for a
        // logged-in user.
        mPresenter.onCreate();
        if (UserOperation.getInstance().isUserLogin()) {
            mPresenter.getCartNum();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onDestroy();
    }

    @Override
    protected void onDestroy() {
        // Pending refresh messages are removed before teardown so the handler cannot request a
        // reload afterwards. Event-bus unregistration matches the register call in onCreate.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    public void setStar(ProductDetailBean detailBean) {
        // Only the string "0" marks the product as collected. Any other value, including null,
        // clears the star, and "0".equals avoids a null dereference.
        if ("0".equals(detailBean.getIsCollection())) {
            mIsCollectionProduct = true;
            mStar.setImageResource(R.drawable.star_press);
        } else {
            mIsCollectionProduct = false;
            mStar.setImageResource(R.drawable.star_normal);
        }
    }

    private View view;
    private TextView tvTip;

    /**
     * The tip stub is inflated on the first non-empty message only. Later messages re-show the
     * view and update its text. An empty or null message hides the tip if it exists and never
     * inflates the stub just to hide it.
     */
    private void setCannotBuyView(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (view == null) {
                view = ((ViewStub) findViewById(R.id.layout_canot_buy_tip)).inflate();
                tvTip = view.findViewById(R.id.tv_cannot_buy_tip);
                tvTip.setText(msg);
            } else {
                view.setVisibility(View.VISIBLE);
                tvTip.setText(msg);
            }
        } else {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void changeView(int stock, boolean can_buy) {
        // Stock of 0 or below disables both buttons and sets the quantity to 0. Otherwise,
        // isPesell products start at the server's minimum quantity, the add button gets weight 0.7
        // beside a visible buy button, and the can_buy flag enables or disables both buttons.
        if (stock <= 0) {
            mCartNumCount = 0;
            mAddToCartTv.setEnabled(false);
            mBuyNowTv.setEnabled(false);
        } else {
            if(isPesell){
                mCartNumCount = detailBean.getMinQuantity();
            }
            ((LinearLayout.LayoutParams) mAddToCartTv.getLayoutParams()).weight = 0.7f;
            mBuyNowTv.setVisibility(View.VISIBLE);
            mAddToCartTv.setText("加入购物车");
            if(can_buy){
                mAddToCartTv.setEnabled(true);
                mBuyNowTv.setEnabled(true);
            }else{
                mAddToCartTv.setEnabled(false);
                mBuyNowTv.setEnabled(false);
            }
        }
    }

    /**
     * 设置购物车数量
     *
     * @param num
     */
    public void setCartNum(int num) {
        // Zero or negative hides the badge but keeps its space, because it is INVISIBLE rather
        // than GONE. 1 to 98 shows the number. 99 and above show "99+"; for example, 120 and 99
        // both display "99+".
        if (num <= 0) {
            mShoppingCartTv.setVisibility(View.INVISIBLE);
        } else if (num < 99) {
            mShoppingCartTv.setVisibility(View.VISIBLE);
            mShoppingCartTv.setText(num + "");
        } else {
            mShoppingCartTv.setVisibility(View.VISIBLE);
            mShoppingCartTv.setText("99+");
        }
    }

    @Override
    public void onDialogShow() {
    }

    @Override
    public void onDisMissDialog() {
        isAdd = false;
    }

    @Override
    public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuList) {
        mPresenter.setSourceStorageId(mSourceStorageId);
        mPresenter.buyNow(detailBean.getStorageId(), skuList);
    }

    @Override
    public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> list) {
        mPresenter.setSourceStorageId(mSourceStorageId);
        mPresenter.addToCartSKU(detailBean.getStorageId(), list);
    }

    /**
     * True from the moment the dialog is shown until onDisMissDialog, which blocks a second show
     * while it is open.
     */
    private boolean isAdd = false;

    @Override
    public void showCartDialog() {
        if (mIsWholse) {
            return;
        }
        if (isAdd) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProductBuyNewDialog<>();
            mDialog.setData(detailBean);
            mDialog.setOnCommitListener(this);
        }
        mDialog.show(getSupportFragmentManager(), "");
        isAdd = true;
    }

    @Override
    public void clickShopJump() {

    }

    @Override
    public void onUpdateSellState(boolean isAdd) {

    }


    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    private void showPopWindow() {
        // The menu is built once: titleButtons is filled only while popupWindow is null, so
        // entries never duplicate. The popup is one third of the display width, and a background
        // drawable is set because PopupWindow uses it for dismissing on outside touches on older
        // platform versions.
        if (popupWindow == null) {
            titleButtons.add("backToHome");
            titleButtons.add("search");

            View menuView = LayoutInflater.from(this).inflate(R.layout.layout_h5_menu, null);
            ListView listView = menuView.findViewById(R.id.list_h5_menu);
            listView.setAdapter(new MenuAdapter(this, titleButtons, R.layout.item_h5_menu));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    performMenuClick(titleButtons.get(position));
                }
            });
            popupWindow = new PopupWindow(menuView, UIHelper.getDisplayWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        }
        // Anchored to the window's top-right corner, offset 10dp from the right edge and 59dp from
        // the top.
        popupWindow.showAtLocation(mMoreIv, Gravity.TOP | Gravity.RIGHT, UIHelper.dip2px(10),
                UIHelper.dip2px(59));
    }

    private void performMenuClick(String item) {
        // The popup is dismissed before navigating, so it is not left open when the user returns.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (ListUtils.isEmpty(titleButtons)) {
            return;
        }
        switch (item) {
            case "backToHome":
                MainActivity.startMe(ProductDetailActivity.this, 0);
                break;
            case "IM":
                MessageCenterActivity.startMe(this);
                break;
            case "search":
                GlobalSearchActivity.startMe(this);
                break;
            case "myStar":
                if (UserOperation.getInstance().isUserLogin()) {
                    MyCollectionActivity.startMe(this);
                } else {
                    LoginActivity.startMe(this, new LoginBroadcastBean());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Precondition: pids must not be empty, because only its first entry is sent along with
     * mProductId.
     */
    public void checkStock(List<String> pids) {
        mPresenter.checkStock(mProductId, pids.get(0));
    }


    @Override
    public void changeCartNum(int num) {
        mCartNumCount = num;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act. The presenter is restarted first, then ADD_TO_CART reloads
        // the page and ONLINE_SERVICE calls startRobot again.
        if (resultCode == RESULT_OK) {
            mPresenter.onCreate();
            switch (requestCode) {
                case ADD_TO_CART:
                    refreshPage();
                    break;
                case ONLINE_SERVICE:
                    startRobot();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void share() {
        // The builder and dialog are created on the first share only and reused after that. Image
        // loading shows and hides the loading dialog. Both share actions request share info with
        // gotoType 0 or 1, and the reply comes back in shareInfo.
        if (mBuilder == null) {
            mBuilder = PromotionShareDialog.builder(this);
            mBuilder.setOnLoadImageListener(new PromotionShareDialog.OnLoadImageListener() {
                @Override
                public void start() {
                    showLoadingDialog();
                }

                @Override
                public void end() {
                    hideLoadingDialog();
                }
            });
            mBuilder.setOnShareClickListener(new PromotionShareDialog.OnShareClickListener() {
                @Override
                public void onShareToFriend(boolean isProduct) {
                    requestShare(isProduct, detailBean, 0);
                }

                @Override
                public void generateSharePic(boolean isProduct) {
                    requestShare(isProduct, detailBean, 1);
                }
            });
            promotionShareDialog = mBuilder.builder();
        }
        promotionShareDialog.show();
    }

    private void requestShare(boolean isProduct, ProductDetailInfoBean.ProductDetailBean productDetailBean, int gotoType) {
        // An empty storage id on the detail falls back to the current storage. isProduct is sent
        // both as a boolean and as "1" or "0".
        String id = productDetailBean.getStorageId();
        if (TextUtils.isEmpty(id)) {
            id = StorageOperation.getInstance().getStorageId();
        }
        mSharePresenter.requestShareInfo(id, productDetailBean.getProductId(), isProduct, isProduct ? "1" : "0", gotoType);
    }

    @Override
    public void shareInfo(ShareInfoBean shareInfoBean, int gotoType) {
        mBuilder.setTitle(shareInfoBean.getStorageName())
                .setQrcode(shareInfoBean.getQrCodeUrl())
                .setIcon(B2bInterfaceValues.APP_LOGO)
                .setProductName(shareInfoBean.getSkuName())
                .setProductPic(shareInfoBean.getSkuLogo())
                .setPagePath(shareInfoBean.getSharePage())
                .setScene(shareInfoBean.getScene())
                .setDes(shareInfoBean.getSkuName())
                .setShareInfo(shareInfoBean);
        if (gotoType == 0) {
            promotionShareDialog.share();
        } else if (gotoType == 1) {
            promotionShareDialog.sharePic();
        }
    }

    @Subscriber(tag = "tag_login_broadcast")
    public void LoginEvent(LoginBroadcastBean bb) {
        if (bb != null) {
            clickEvent = bb.getPage();
        }
        if (bb == null || (bb.getPage() != 3 && bb.getPage() != 4)
                || !UserOperation.getInstance().isUserLogin()) {
            return;
        }
        refreshPageHandleClickEvent = true;
        refreshPage();
    }

    private void handleEvent() {
        // Replays the click with performClick, so the login, quantity and minimum-order checks in
        // onClick and its helpers run again. Page 3 maps to add to cart and page 4 to buy now.
        if (clickEvent == 3) {
            mAddToCartTv.performClick();
        } else if (clickEvent == 4) {
            mBuyNowTv.performClick();
        }
    }

    /**
     * Reloads using the current mProductId. reloadDataIfNetworkError, bindData and the event
     * handlers all come through here.
     */
    private void refreshPage() {
        mPresenter.getProductDetail(mProductId);
    }

    @Subscriber(tag = "tag_bind_success_broadcast")
    public void refreshPageEvent2(String message) {
        if (mDialog != null) {
            mDialog = null;
        }
        refreshPage();
    }

    private PromotionShareDialog promotionShareDialog;
    private PromotionShareDialog.Builder mBuilder;
    /**
     * Set by LoginEvent when a login broadcast for page 3 or 4 starts a reload.
     */
    private boolean refreshPageHandleClickEvent;
    /**
     * -1 until a login broadcast arrives, which matches neither case in handleEvent.
     */
    private int clickEvent = -1;
    private CacheConfigOperation cacheConfigOperation;
    /**
     * Public so they can be read outside. They are 0 before the first load, which means verify
     * applies no rule. setDataForView guarantees the quantity and multiple are at least 1
     * afterwards.
     */
    public int minOrderType, minOrderQuantity, minOrderMultiple;
    /**
     * Null unless the page was started with the four-argument startMe.
     */
    private String mSourceStorageId;
}

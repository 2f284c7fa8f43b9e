/*
 * Renders one product's detail section (image banner, name, prices, stock, spec summary, promotion
 * tags, union-shop and pre-sale blocks) and runs a quantity stepper that enforces stock and
 * minimum-order rules. The host pushes data in through setProductDetailData, then optionally
 * setUnionshopCategories or setPresellData. Those calls lazily inflate ViewStubs and wire a
 * TextWatcher whose debounced Runnable snaps typed amounts to the minimum-order rules. Every
 * accepted quantity is reported through IActionCallback.changeCartNum. In editable mode the
 * stepper is replaced by a barcode row and a stock-edit dialog that asks the hosting
 * EditProductActivity's presenter for the stock change.
 */
package com.eldatia.b2b.module.product.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.FullGiftTipDialog;
import com.eldatia.b2b.dialog.PromiseListDialog;
import com.eldatia.b2b.module.common.activity.BrowsePhotoActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.product.activity.PromotionAreaActivity;
import com.eldatia.b2b.module.product.widget.UpdateStockDialog;
import com.eldatia.b2b.module.shop.activity.PoolMerchantActivity;
import com.eldatia.b2b.utils.SpannableStringUtils;
import com.eldatia.b2b.utils.StringNetworkImageHolderView;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.product.activity.EditProductActivity;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.FullGiveawayBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.ProductUnionshopCategoriesBean;
import com.torsanix.ui.FlowLayout;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment with no presenter of its own; it reads mBigProductBean and the min-order fields, and
 * writes mCartNumCount as its main shared state.
 */
public class ProductIntroduceV2Fragment extends BasicFragment {

    //--base

    private ConvenientBanner mCb;
    private TextView mName;
    private ShowPriceByStateView mTvSalePrice;
    private ShowPriceByStateView mTvOriginalPrice;
    private TextView mTvSku;
    private TextView mTvSkuBox;
    private ImageView mAdd;
    private ImageView mDel;
    private EditText mEtNum;
    /**
     * Same list instance is handed to the banner in initConvenientBanner, so it is refilled in
     * place and never reassigned; the banner sees new URLs only after notifyDataSetChanged.
     */
    private List<String> mBannerUrls = new ArrayList<>();
    /**
     * Current cart amount shown in mEtNum; the add/del buttons, the text watcher, the debounce
     * runnable and setPresellData all write it.
     */
    private int mCartNumCount = 1;
    private FlowLayout mFullCutContainer;
    private LinearLayout mCommitmentLayout;
    private TextView mTvCustomTag, mTvActivityTag;
    private TextView mTvUseDiscount;
    /**
     * May be null; every changeCartNum call is guarded.
     */
    private IActionCallback mCallback;
    /**
     * Assigned by setProductDetailData; most handlers dereference it without a null check, so they
     * expect that call to have happened first.
     */
    public ProductDetailInfoBean.ProductDetailBean mBigProductBean;
    private TextView tvLabelTop;
    private TextView tvLabelBottom;
    private View viewLineUseDiscount;
    private ImageView ivSkuRight;
    private LinearLayout linSku;
    private TextView mChangeLabelTv;
    private TextView mTvSubName;

    //--预售
    private RelativeLayout relPresell;
    private ShowPriceByStateView tvSalePriceReserve;
    private ShowPriceByStateView tvSalePriceOldPrice;
    private CountdownView mCvCountdownView;
    private TextView tvRemainingTime;
    private TextView tvTimeEndTitle;
    private TextView tvDeliveryTime;
    private TextView tvBuyingTip;

    //--满赠
    private View mViewFullGift;
    /**
     * Created on the first tap on the full-gift row and reused; its content is reset on each tap.
     */
    private FullGiftTipDialog mFullGiftDialog;

    //---优享店
    private ImageView mIvSellerIntroduce;
    private TextView tvUnionShopTitle;
    private LinearLayout llTitleLabel;
    private LinearLayout llLabel;
    /**
     * Only assigned when the storage check in setUnionshopCategories passes; the union-shop click
     * handler reads its shop name.
     */
    private ProductUnionshopCategoriesBean mCategoriesBean;
    private ImageView mSellOffStateIv;
    /**
     * Routes edits in the text watcher: true sends them through setReserveNum (pre-sale limits),
     * false through the stock clamp and debounce path.
     */
    private boolean isPresellFlag = false;
    private RelativeLayout relUnionShop;
    private RelativeLayout relPromotionArea;
    /**
     * Non-null once the barcode stub is inflated, which keeps that stub from being inflated twice.
     */
    private View mGbCodeView;
    private TextView mTvUsableStock;

    /**
     * Non-null once the quantity stepper stub is inflated; mAdd, mDel and mEtNum exist only after
     * that.
     */
    private View mLinearAddOrDel;
    private PromiseListDialog mPromiseListDialog;
    private PromiseListDialog mPromotionDialog;
    private ArrayList<String> networkImages = new ArrayList<>();
    private ArrayList<String> imgFromRemote = new ArrayList<>();
    /**
     * Chooses the rule branch in verifyAdd, verifyDel, the runnable and setNum: 1 uses
     * minOrderQuantity as a floor, 2 uses minOrderMultiple as a step, any other value applies no
     * rule.
     */
    public int minOrderType;
    public int minOrderQuantity;
    public int minOrderMultiple;
    /**
     * Last parsed amount handed to the debounced runnable; written just before each postDelayed.
     */
    private int finalNum;
    /**
     * Must be set before bindData and setProductData run, since both branch on it to pick the
     * editing or buying layout.
     */
    private boolean isEditable = false;
    private String mProductId;
    /**
     * Raw text of the last stock value entered in the update-stock dialog, kept after it parses as
     * an int.
     */
    private String mStock;
    /**
     * Non-null once the min-order badge stub is inflated, which stops setProductData from
     * inflating it again.
     */
    private View vsMinOrderQuantity;
    //改库存
    private TextView mTvUpdateStock;

    /**
     * Builds the banner before binding the other views; both helpers look up the same banner id,
     * so the order changes nothing for mCb.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_product_introduce_v2, null);
        initConvenientBanner(view);
        initProductInfo(view);
        return view;
    }

    public void setCallback(IActionCallback callback) {
        mCallback = callback;
    }

    public void setEditable(boolean editable){
        isEditable = editable;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the sell-off badge keeps its space in the layout when
     * hidden.
     */
    public void changeSellState(boolean isVisible){
        mSellOffStateIv.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Caches every static view of the inflated layout in fields; views inside ViewStubs are looked
     * up later, when their stubs are inflated.
     */
    private void initProductInfo(View view) {
        ivSkuRight = (ImageView) view.findViewById(R.id.iv_sku_right);
        linSku = (LinearLayout) view.findViewById(R.id.lin_sku);
        mChangeLabelTv = (TextView)view.findViewById(R.id.tv_change_label);
        mTvSku = (TextView) view.findViewById(R.id.tv_sku);
        mTvSkuBox = (TextView) view.findViewById(R.id.tv_sku_box);
        mTvSalePrice = (ShowPriceByStateView ) view.findViewById(R.id.tv_sale_price);
        mTvOriginalPrice = (ShowPriceByStateView ) view.findViewById(R.id.oldPrice);
        // Replacing the paint flags, rather than adding to them, leaves strike-through plus
        // anti-aliasing as the only flags on this price view.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mCb = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        mName = (TextView) view.findViewById(R.id.name);
        mFullCutContainer = (FlowLayout) view.findViewById(R.id.ll_full_cut);
        mCommitmentLayout = (LinearLayout) view.findViewById(R.id.ll_detail_commitment);
        mTvCustomTag = (TextView) view.findViewById(R.id.tv_custom_tag);
        mTvActivityTag = (TextView) view.findViewById(R.id.tv_activity_tag);
        mTvUseDiscount = (TextView) view.findViewById(R.id.tv_use_discount);
        tvLabelTop = (TextView) view.findViewById(R.id.tv_label_top);
        tvLabelBottom = (TextView) view.findViewById(R.id.tv_label_bottom);
        mSellOffStateIv = (ImageView) view.findViewById(R.id.iv_sell_off);
        llLabel = (LinearLayout) view.findViewById(R.id.ll_label);
        viewLineUseDiscount = view.findViewById(R.id.view_line_use_discount);
        tvDeliveryTime = (TextView) view.findViewById(R.id.tv_delivery_time);
        tvRemainingTime = (TextView) view.findViewById(R.id.tv_remaining_time);
        mCvCountdownView = (CountdownView) view.findViewById(R.id.cv_countdownViewTest1);
        relPresell = (RelativeLayout) view.findViewById(R.id.rel_presell);
        relPromotionArea = (RelativeLayout) view.findViewById(R.id.rel_promotion_area);
        relUnionShop = (RelativeLayout) view.findViewById(R.id.rel_union_shop);
        llTitleLabel = (LinearLayout) view.findViewById(R.id.ll_union_shop_list_title_label);
        tvUnionShopTitle = (TextView) view.findViewById(R.id.tv_union_shop_list_title);
        tvBuyingTip = (TextView)view.findViewById(R.id.tv_buying_tip);
        tvTimeEndTitle = (TextView)view.findViewById(R.id.tv_time_end_title);
        tvSalePriceReserve = (ShowPriceByStateView) view.findViewById(R.id.tv_sale_price_reserve);
        tvSalePriceOldPrice = (ShowPriceByStateView) view.findViewById(R.id.tv_sale_price_oldPrice);
        tvSalePriceOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mIvSellerIntroduce = (ImageView) view.findViewById(R.id.iv_seller_introduce);
        mTvUpdateStock = (TextView) view.findViewById(R.id.tv_update_stock);
        mTvUsableStock = (TextView) view.findViewById(R.id.tv_stock);
        mTvSubName = (TextView) view.findViewById(R.id.tv_sub_name);
    }

    //初始化圆圈广告
    private void initConvenientBanner(View layout) {
        mCb = (ConvenientBanner) layout.findViewById(R.id.convenientBanner);
        // Makes the banner square at full screen width, e.g. a 1080 px wide display gives a 1080
        // by 1080 banner.
        int displayWidth = UIHelper.getDisplayWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWidth, displayWidth);
        mCb.setLayoutParams(lp);
        // Passes mBannerUrls by reference, which is why setProductDetailData can clear and refill
        // it and then just notify the banner.
        mCb.setPages(new CBViewHolderCreator<StringNetworkImageHolderView>() {
            @Override
            public StringNetworkImageHolderView createHolder() {
                return new StringNetworkImageHolderView();
            }
        }, mBannerUrls).setPageIndicator(new int[]{R.drawable.ic_indicator_gray, R.drawable.ic_indicator_red});
        // Tapping a page opens the photo browser at that index; the cast holds because the field
        // is created as an ArrayList.
        mCb.setOnItemClickListener(new com.bigkoo.convenientbanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                BrowsePhotoActivity.startMe(getContext(), (ArrayList<String>) mBannerUrls, position);
            }
        });
    }

    /**
     * Switches the stock/carton label and the update-stock button by isEditable; in editable mode
     * the label names stock, otherwise carton spec.
     */
    @Override
    public void bindData() {
        if (isEditable){
            mTvUpdateStock.setVisibility(View.VISIBLE);
            mChangeLabelTv.setText("库存");
        }else{
            mTvUpdateStock.setVisibility(View.GONE);
            mChangeLabelTv.setText("箱规");
        }
    }

    /**
     * The add and del buttons are not registered here because they live in a stub that
     * setProductData inflates later; it registers them itself.
     */
    @Override
    public void setListener() {
        mCommitmentLayout.setOnClickListener(this);
        relPromotionArea.setOnClickListener(this);
        relUnionShop.setOnClickListener(this);
        mIvSellerIntroduce.setOnClickListener(this);
        mTvUpdateStock.setOnClickListener(this);
        linSku.setOnClickListener(this);
    }

    /**
     * Central click dispatcher; the add/del branches update mCartNumCount, then mirror it into
     * mEtNum and report it to the callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                //增量 如果是增量起订，判断增量起订的合理性。
                if (verifyAdd()) return;

                // Second stock guard for the plain and type-1 paths, which verifyAdd does not
                // bound: e.g. stock 5 and count 5 gives 6 there, stepped back to 5 here with a
                // toast.
                if (mCartNumCount > getStock()) {
                    mCartNumCount--;
                    ToastUtils.show(getActivity(), "超出购买数量！");
                }
                // Setting the text also fires the stepper's TextWatcher, which re-reads this value
                // and reports it again.
                mEtNum.setText(String.valueOf(mCartNumCount));
                // Keeps the minus button disabled at 1 or below, matching the early return in the
                // del branch.
                if (mCartNumCount <= 1) {
                    mDel.setEnabled(false);
                } else {
                    mDel.setEnabled(true);
                }

                if (mCallback != null)
                    mCallback.changeCartNum(mCartNumCount);
                break;

            case R.id.del:
                //减量
                if (mCartNumCount <= 1) return;

                // verifyDel lowers mCartNumCount itself unless a minimum blocks it, in which case
                // it returns true and nothing else changes.
                if (verifyDel()) return;

                mEtNum.setText(String.valueOf(mCartNumCount));
                if (mCartNumCount <= 1) {
                    mDel.setEnabled(false);
                }
                if (mCallback != null)
                    mCallback.changeCartNum(mCartNumCount);
                break;

            // Opens the seller page in a web view, passing the session id and the product's
            // storage id as query parameters.
            case R.id.iv_seller_introduce:
                //商家详情
                ShowHtml5Activity.startMe(getActivity(), "商家详情", B2bInterfaceValues.WHOLESALER.SELLER_DETAIL +
                        "?sessionId=" + UserOperation.getInstance().getSessionId() + "&storageId=" + mBigProductBean.getStorageId());
                break;

            // Casts the host to ProductDetailActivity, so this fragment must sit in that activity
            // for the spec picker to open.
            case R.id.lin_sku:
                //库存大于0，且商品有规格信息，才可以进行选择
                if (mBigProductBean.getStock() > 0 && !ListUtils.isEmpty(mBigProductBean.getSpecOptions())) {
                    ((ProductDetailActivity) getActivity()).showCartDialog();
                }
                break;

            case R.id.ll_detail_commitment:
                if (ListUtils.isEmpty(mBigProductBean.getProductDetail().getPromisesList())) {
                    return;
                }
                // The dialog is built once with the promise list of that moment; later taps reuse
                // it without reloading the list.
                if (mPromiseListDialog == null) {
                    mPromiseListDialog = new PromiseListDialog(getContext(), R.style.ProductBuyDialogStyle);
                    mPromiseListDialog.setData(mBigProductBean.getProductDetail().getPromisesList());
                }
                mPromiseListDialog.show();
                break;

            case R.id.rel_promotion_area:
                //跳转促销区
                PromotionAreaActivity.startMe(getActivity());
                break;

            case R.id.rel_union_shop:
                // Storage type "1" opens the merchant pool with the direct area argument, "8" or a
                // shop-in-shop store opens it without an area, "9" with the shared area; any other
                // type does nothing. All three read mCategoriesBean.
                if ("1".equals(mBigProductBean.getStorageType())) {
                    PoolMerchantActivity.startMe(getActivity(), mBigProductBean.getStorageId(), mCategoriesBean.getData().getShopName(), "directlyArea");
                } else if ("8".equals(mBigProductBean.getStorageType()) || StorageOperation.getInstance().isShopInShop()) {
                    PoolMerchantActivity.startMe(getActivity(), mBigProductBean.getStorageId(), mCategoriesBean.getData().getShopName());
                } else if ("9".equals(mBigProductBean.getStorageType())) {
                    PoolMerchantActivity.startMe(getActivity(), mBigProductBean.getStorageId(), mCategoriesBean.getData().getShopName(), "shareArea");
                }
                break;
            case R.id.rl_address:
                UserOperation.getInstance().isUserLogin();
                break;
            case R.id.tv_update_stock:
                //修改库存
                UpdateStockDialog.createTipDialog(getActivity(),String.valueOf(mBigProductBean.getStock()))
                        .setOnSaveListener(new UpdateStockDialog.OnSaveListener() {
                            @Override
                            public void result(String string) {
                                if (TextUtils.isEmpty(string))
                                    return;
                                try {
                                    // The dialog returns the absolute new stock, but the presenter
                                    // is sent the difference: e.g. current 20 and entered 35 gives
                                    // a change of 15, entered 12 gives -8.
                                    int newStock = Integer.valueOf(string);
                                    mStock = string;
                                    int change =  newStock - mBigProductBean.getStock();
                                    ((EditProductActivity)getActivity()).getPresenter().requestUpdateStock(mBigProductBean.getSkuCode(),change);
                                }catch (Exception e){
                                    return;
                                }
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * 改库存
     */
    public void updateStock(String num){
        // Shows the new value in the carton/stock text whatever it contains, even when it cannot
        // be parsed into the bean.
        mTvSkuBox.setText(num+"");
        if(mBigProductBean != null){
            try {
                mBigProductBean.setStock(Integer.valueOf(num));
            }catch (Exception e){
                // 非数字库存时不更新
            }
        }
        // Broadcasts the new stock text on the event bus under the goods-list refresh tag, so that
        // list can reload.
        EventBus.getDefault().post(num,"tag_refresh_goods_list");
    }
    /**
     * Returns true when the decrement is blocked by a minimum (after a toast), false after
     * lowering mCartNumCount. E.g. type 2 with multiple 3: count 6 goes to 3, and count 3 is
     * blocked.
     */
    private boolean verifyDel() {
        switch (minOrderType) {
            default:
                mCartNumCount--;
                break;
            case 1:
                if (mCartNumCount <= minOrderQuantity) {
                    ToastUtils.show(getActivity(), String.format("%s起订！", minOrderQuantity + mBigProductBean.getCartonUnit()));
                    return true;
                }
                mCartNumCount--;
                break;
            case 2:
                if (mCartNumCount <= minOrderMultiple) {
                    ToastUtils.show(getActivity(), String.format("%s起订！", minOrderMultiple + mBigProductBean.getCartonUnit()));
                    return true;
                }
                mCartNumCount = mCartNumCount - minOrderMultiple;
                break;
        }
        return false;
    }

    /**
     * Returns true only when the type-2 step would pass stock, after undoing the step and showing
     * a toast; otherwise it raises mCartNumCount and leaves the stock check to onClick.
     */
    private boolean verifyAdd() {
        switch (minOrderType) {
            default:
                mCartNumCount++;
                break;
            // Below the minimum the count jumps to the minimum before the +1, e.g. count 1 with
            // minimum 5 becomes 6.
            case 1:
                if (mCartNumCount < minOrderQuantity) {
                    mCartNumCount = minOrderQuantity;
                }
                mCartNumCount++;
                break;
            case 2:
                if (mCartNumCount < minOrderMultiple) {
                    mCartNumCount = minOrderMultiple;
                }
                mCartNumCount = mCartNumCount + minOrderMultiple;
                // Example with multiple 4 and stock 10: count 8 becomes 12, which passes stock, so
                // it goes back to 8 and the click ends.
                if (mCartNumCount > getStock()) {
                    mCartNumCount = mCartNumCount - minOrderMultiple;
                    ToastUtils.show(getActivity(), "超出购买数量！");
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * A null bean is ignored. Otherwise this stores the bean, resets the stepper for stock,
     * refreshes the banner, then fills product data, promises, full-cut and full-gift rows in that
     * order.
     */
    public void setProductDetailData(final ProductDetailInfoBean.ProductDetailBean bean) {
        if (bean == null) return;
        mBigProductBean = bean;
        // Both helpers do nothing until the stepper exists, so on the first call the starting
        // amount comes from setProductData instead.
        if (bean.getStock() <= 0) {
            showNoStock();
        } else {
            showHasStock();
        }
        // Always cleared, so a product with no big pictures leaves the banner empty instead of
        // keeping the previous images.
        mBannerUrls.clear();
        if (!ListUtils.isEmpty(bean.getProductDetail().getBigPicture())){
            mBannerUrls.addAll(bean.getProductDetail().getBigPicture());
        }

        // Shown only when showStock is "1"; the text joins the stock label, the coloured stock
        // number and the carton unit.
        mTvUsableStock.setVisibility("1".equals(bean.showStock) ?View.VISIBLE:View.GONE);
        mTvUsableStock.setText(SpannableStringUtils.getBuilder("库存").append(String.valueOf(bean.getStock())).setForegroundColor(getResources().getColor(R.color.colorPrimary)).append(bean.getCartonUnit()).create());
        mCb.notifyDataSetChanged();
        // setProductData also reads mBigProductBean, which is why the field is assigned above
        // before this call.
        setProductData(bean);
        setCommitment(bean.getProductDetail().getPromise());
        setFullCut(bean.getActivities());
        setFullGift(bean.getFullGiveaway());
    }

    /**
     * Hides the row when there is no gift or no activity name. Otherwise it inflates the stub once
     * (only while the fragment has a view) and rebinds title and click.
     */
    private void setFullGift(final FullGiveawayBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getActivityName())) {
            if (mViewFullGift != null) {
                mViewFullGift.setVisibility(View.GONE);
            }
        } else {
            if (mViewFullGift == null && getView() != null) {
                mViewFullGift = ((ViewStub) getView().findViewById(R.id.vs_full_gift)).inflate();
            }
            if (mViewFullGift != null) {
                ((TextView) mViewFullGift.findViewById(R.id.tv_title)).setText(bean.getActivityName());
                // The listener captures this call's bean, so the dialog always shows the
                // description of the latest setFullGift data.
                mViewFullGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFullGiftDialog == null) {
                            mFullGiftDialog = new FullGiftTipDialog(getContext());
                        }
                        mFullGiftDialog.setContent(bean.getDescription());
                        mFullGiftDialog.show();
                    }
                });
            }
        }
    }

    //显示优享店的信息
    public void setUnionshopCategories(ProductUnionshopCategoriesBean bean) {
        // Resets pre-sale mode, so the watcher uses the normal stock path unless setPresellData
        // runs afterwards.
        isPresellFlag = false;      //表示不是预售商品
        // The union-shop block is shown only for this storage type or a shop-in-shop store, and
        // only when the bean has data; it also hides the pre-sale and promotion rows.
        if ("1".equals(StorageOperation.getInstance().getIsEldatiaStorage()) || StorageOperation.getInstance().isShopInShop()) {    //表示是指点仓或是店中小店
            mCategoriesBean = bean;
            if (bean.getData() != null) {
                relUnionShop.setVisibility(View.VISIBLE);
                mTvSalePrice.setVisibility(View.VISIBLE);
                relPresell.setVisibility(View.GONE);
                relPromotionArea.setVisibility(View.GONE);
                tvBuyingTip.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(bean.getData().getShopName()))
                    tvUnionShopTitle.setText(bean.getData().getShopName());

                if(bean.getData().getHasDescription() == 1){
                    mIvSellerIntroduce.setVisibility(View.VISIBLE);
                }else{
                    mIvSellerIntroduce.setVisibility(View.GONE);
                }

                // Cleared before refilling so repeated calls do not stack category tags.
                llTitleLabel.removeAllViews();
                if (!ListUtils.isEmpty(bean.getData().getCategories())) {
                    llTitleLabel.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bean.getData().getCategories().size(); i++) {
                        addView(llTitleLabel, bean.getData().getCategories().get(i).getCategoryName());
                    }
                } else {
                    llTitleLabel.setVisibility(View.GONE);
                }
            }

        } else {
            relUnionShop.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first run of digits, or "" when there is none; e.g. "a12b34" gives "12".
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    //设置预订区的数据
    public void setPresellData() {
        // Switches to pre-sale display and later watcher handling. It needs mBigProductBean
        // already set, and it writes mEtNum, which exists only once setProductData has inflated
        // the stepper.
        isPresellFlag = true;
        relPresell.setVisibility(View.VISIBLE);
        relPromotionArea.setVisibility(View.VISIBLE);
        relUnionShop.setVisibility(View.GONE);
        tvBuyingTip.setVisibility(View.VISIBLE);

        //设置当前的数量为最小订购量
        if (mBigProductBean.getMinQuantity() > 0) {
            // The setText below re-enters the TextWatcher, which in pre-sale mode passes through
            // setReserveNum.
            mCartNumCount = mBigProductBean.getMinQuantity();
            mEtNum.setText(String.valueOf(mCartNumCount));
        }

        try {
            if (!TextUtils.isEmpty(mBigProductBean.getBuyTips())) {
                String buyTips = "";
                // When the prefix is missing it is prepended, and the buffer is rebuilt from the
                // prefixed text so its offsets match buyTips in the second-number search.
                StringBuffer stringBuffer = new StringBuffer(mBigProductBean.getBuyTips());
                int index = stringBuffer.indexOf("购买提示：");
                if (index == -1) {  //表示没有找到指定的关键字
                    buyTips = "购买提示：" + mBigProductBean.getBuyTips();
                    stringBuffer = new StringBuffer(buyTips);
                } else {    //表示找到指定的关键字
                    buyTips = mBigProductBean.getBuyTips();
                }

                SpannableString spanText = new SpannableString(buyTips);

                // The prefix is five characters long, so the range 0 to 5 covers exactly the
                // prefix in both branches.
                spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_text_color_black), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Highlights the first two numbers: e.g. prefix + "3 ... 50" gives firstNumber
                // "3", and the search resumes after it to find "50".
                String firstNumber = getNumbers(buyTips);
                //要高亮的数据的开始位置
                int beginIndex = buyTips.indexOf(firstNumber);

                // Searching only the text after the first match stops the second lookup from
                // returning the first number again.
                String secondNumber = getNumbers(stringBuffer.substring(beginIndex + firstNumber.length()));

                // indexOf finds the first occurrence of secondNumber. If secondNumber is also a
                // substring earlier in the text, the highlight lands there.
                int endIndex = buyTips.indexOf(secondNumber);

                if (beginIndex != -1) {
                    spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_text_color_orange), beginIndex, beginIndex + firstNumber.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (endIndex != -1) {
                    spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_text_color_orange), endIndex, endIndex + secondNumber.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tvBuyingTip.setText(spanText);
            }
        } catch (Exception e) {
            // Any failure while building the spans is logged and the tip text is left as it was.
            e.printStackTrace();
        }

        mTvSalePrice.setVisibility(View.GONE);
        mTvCustomTag.setVisibility(View.GONE);
        mTvActivityTag.setVisibility(View.GONE);
        mTvOriginalPrice.setVisibility(View.GONE);

        tvDeliveryTime.setText("预计" + mBigProductBean.getSendGoodTime() + "发货");

        // Rounds the activity price to two decimals first; a positive result shows the activity
        // price with the wholesale price struck through, otherwise only the non-activity price is
        // shown.
        if (getTwoPoint(mBigProductBean.getActivityPrice()) > 0) {
            tvSalePriceReserve.setTextForReserve(mBigProductBean.getHasActivityPrice(), (mBigProductBean.getHasActivityPrice() >= 0));
            tvSalePriceOldPrice.setTextNoSmall(mBigProductBean.getWholesalePrice(), (mBigProductBean.getWholesalePrice() >= 0));
            tvSalePriceOldPrice.setVisibility(View.VISIBLE);
        } else {
            tvSalePriceReserve.setTextForReserve(mBigProductBean.getNoActivityPrice(), (mBigProductBean.getNoActivityPrice() >= 0));
            tvSalePriceOldPrice.setVisibility(View.GONE);
        }

        // Long price strings get smaller text: exactly 8 characters uses size 30, more than 8 uses
        // 25, shorter keeps the layout size.
        if (tvSalePriceReserve.getText().length() == 8) {
            tvSalePriceReserve.setTextSize(30);
        } else if (tvSalePriceReserve.getText().length() > 8) {
            tvSalePriceReserve.setTextSize(25);
        }

        // At least one day left shows a whole-day count, less shows a live countdown: e.g. 3.5
        // days left reads 3 days, 5 hours left starts the countdown.
        long nowTimeStamp = new Date().getTime();
        long endTimeStamp = mBigProductBean.getActivityEndTime();
        boolean isSaleToday = isOneDay(nowTimeStamp, endTimeStamp);
        if (isSaleToday) {
            mCvCountdownView.setVisibility(View.GONE);
            tvRemainingTime.setVisibility(View.GONE);
            tvTimeEndTitle.setText("剩余" + getDistanceDays(nowTimeStamp, endTimeStamp) + "天活动结束");
        } else {
            // If the end time has already passed, the countdown is not started.
            long time = mBigProductBean.getActivityEndTime() - new Date().getTime();
            if (time > 0) {
                mCvCountdownView.start(time);
                // When the countdown ends, the host is cast to ProductDetailActivity and asked to
                // refresh.
                mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        ((ProductDetailActivity)getActivity()).onRefresh();
                    }
                });
            }
        }
    }

    /**
     * Adds one orange-bordered category pill with a 6 dp right gap; does nothing once the fragment
     * is detached and getActivity is null.
     */
    private void addView(ViewGroup group, String str) {
        if(getActivity() != null) {
            TextView tv = new TextView(getActivity());
            tv.setTextColor(0xff71553d);
            tv.setTextSize(10);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            tv.setPadding(UIHelper.dip2px(4), UIHelper.dip2px(1), UIHelper.dip2px(4), UIHelper.dip2px(1));
            tv.setText(str);
            tv.setBackgroundResource(R.drawable.shape_conner0_stroke_1_f88210);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, UIHelper.dip2px(6), 0);
            tv.setLayoutParams(layoutParams);
            group.addView(tv);
        }
    }

    /**
     * Whole days between the two times, truncated and made positive: e.g. 90,000,000 ms gives 1,
     * and -90,000,000 ms also gives 1.
     */
    public long getDistanceDays(long startTime, long endTime) {
        long day = 0;
        try {
            long diff = endTime - startTime;
            day = diff / (60 * 60 * 24 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.abs(day);
    }

    /**
     * Host hooks; only changeCartNum is called in this fragment.
     */
    public interface IActionCallback {
        void changeCartNum(int cartNum);

        void showCartDialog();

        void clickShopJump();
    }

    /**
     * Fills name, subtitle, spec summary, carton/stock text, prices and tags, then inflates
     * whichever stubs the current mode needs. It writes into the bean in one case.
     */
    private void setProductData(ProductDetailInfoBean.ProductDetailBean bean) {

        if(bean == null) return;

        List<ActivityTags> skuTags = bean.getSkuTags();
        if(!ListUtils.isEmpty(skuTags)){
            // Turns each SKU tag image into a prefix image span in front of the product name.
            List<TagBean> tagBeanList = new ArrayList<>();
            for (int i = 0; i < skuTags.size(); i++) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(skuTags.get(i).getImage());
                tagBeanList.add(tagBean);
            }
            Utils.setProductPrefixImageSpans(mName,bean.getProductName(),tagBeanList);

        }else {
            mName.setText(bean.getProductName());
        }

        if(TextUtils.isEmpty(bean.getSubTitle())){
            mTvSubName.setVisibility(View.GONE);
        }else{
            mTvSubName.setVisibility(View.VISIBLE);
            mTvSubName.setText(bean.getSubTitle());
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Joins spec names with "+", e.g. names A and B give "A+B"; without specs the text is
        // empty until the branch below.
        if (!ListUtils.isEmpty(bean.getSpecOptions())) {
            int speciesCount = bean.getSpecOptions().size();
            for (int i = 0; i < speciesCount; i++) {
                stringBuilder.append(bean.getSpecOptions().get(i).getName());
                if (i < speciesCount - 1) {
                    stringBuilder.append("+");
                }
            }
        }
        mTvSku.setText(stringBuilder);

        // 没有规格但有SKU时，以“购买数量”作为规格显示
        if (ListUtils.isEmpty(bean.getSpecOptions())&&!ListUtils.isEmpty(bean.getSkuList())) {
            // Writes a single synthetic spec option into the bean and the first SKU. After this
            // the spec list is non-empty, so later code takes the spec branches: the price has no
            // unit, the stepper is not inflated and the spec row click can open the cart dialog.
            List<ProductDetailInfoBean.SpecOptionsBean> specOptionsBeanList = new ArrayList<>();
            ProductDetailInfoBean.SpecOptionsBean specOptionsBean = new ProductDetailInfoBean.SpecOptionsBean();
            specOptionsBean.setName("购买数量");
            specOptionsBeanList.add(specOptionsBean);
            bean.setSpecOptions(specOptionsBeanList);

            List<String> strings = new ArrayList<>();
            strings.add("购买数量");

            bean.getSkuList().get(0).setSpecValues(strings);

            mTvSku.setText(bean.getSkuList().get(0).getSkuDesc());
        }

        // With stock, the spec row shows its arrow and hides the stock and carton texts; without
        // stock only the arrow is hidden.
        if(mBigProductBean.getStock() > 0){
            ivSkuRight.setVisibility(View.VISIBLE);
            mTvUsableStock.setVisibility(View.GONE);
            mChangeLabelTv.setVisibility(View.GONE);
            mTvSkuBox.setVisibility(View.GONE);
        }else{
            ivSkuRight.setVisibility(View.GONE);
        }

        // Editing shows raw stock in the carton field and shows the sell-off badge when the
        // product is disabled; buying shows the carton spec instead.
        if(isEditable){
            mTvSkuBox.setText(""+mBigProductBean.getStock());
            changeSellState(!mBigProductBean.isEnable());
        }else {
            // Same sale and carton unit prints quantity plus unit, different units add "/carton
            // unit"; if either unit is empty, quantity plus sale unit is printed.
            if (!TextUtils.isEmpty(bean.getSaleUnit()) && !TextUtils.isEmpty(bean.getCartonUnit())) {
                if (bean.getSaleUnit().equals(bean.getCartonUnit())) {
                    mTvSkuBox.setText(bean.getUnitQuantity() + bean.getSaleUnit());
                } else {
                    // 箱规: 20袋/箱
                    mTvSkuBox.setText(bean.getUnitQuantity() + bean.getSaleUnit() + "/" + bean.getCartonUnit());
                }
            } else {
                mTvSkuBox.setText(bean.getUnitQuantity() + bean.getSaleUnit());
            }
        }


        boolean isActivityPriceValid = bean.getActivityPrice() > 0;

        // Go-to type 1 prices by seller price and seller unit and strikes the wholesale price only
        // when an activity price is positive. Other types use the wholesale price, with the carton
        // unit only when there are no specs.
        if (bean.getGotoType() == 1) {
            mTvSalePrice.setWholesalePrice(bean.getSellerPrice(), bean.getSellerUnit());

            if (isActivityPriceValid) {
                mTvOriginalPrice.setVisibility(View.VISIBLE);
                mTvOriginalPrice.setText(bean.getWholesalePrice(), true, bean.getCartonUnit());
            } else {
                mTvOriginalPrice.setVisibility(View.GONE);
            }
        } else {
            if (ListUtils.isEmpty(bean.getSpecOptions())) {
                mTvSalePrice.setWholesalePrice(bean.getWholesalePriceNoChange(), bean.getCartonUnit());
            } else {
                mTvSalePrice.setWholesalePrice(bean.getWholesalePriceNoChange(), "");
            }

            if (!TextUtils.isEmpty(bean.getStrikePriceNoChange())) {
                mTvOriginalPrice.setText(bean.getStrikePrice(), (bean.getStrikePrice() >= 0), bean.getCartonUnit());
                mTvOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                mTvOriginalPrice.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(bean.getStrikePriceNoChange())) {
            mTvOriginalPrice.setText(bean.getStrikePrice(), (bean.getStrikePrice() >= 0), bean.getCartonUnit());
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            mTvOriginalPrice.setVisibility(View.GONE);
        }

        // The activity tag is always hidden; the member-level tag is shown only when the product
        // has a custom tag and the user has a level name.
        mTvActivityTag.setVisibility(View.GONE);
        if (bean.hasCustomTag() && !TextUtils.isEmpty(UserOperation.getInstance().getLevelName())) {
            mTvCustomTag.setVisibility(View.VISIBLE);
            mTvCustomTag.setText(UserOperation.getInstance().getLevelName());
        } else {
            mTvCustomTag.setVisibility(View.GONE);
        }

        // The voucher hint appears only when the flag is exactly "1".
        if ("1".equals(bean.getUseDeductionVoucher())) {
            mTvUseDiscount.setVisibility(View.VISIBLE);
        }else {
            mTvUseDiscount.setVisibility(View.GONE);
        }

        // 当起订量起作用时，如果vs存在，那么其实已经inflate，不需要再次执行
        if(minOrderType!=0 && vsMinOrderQuantity==null){
            // Runs only while the badge is not yet inflated; types whose quantity or multiple is 1
            // or less leave it uninflated, so this check repeats on later calls.
            ViewStub vs = (ViewStub) getView().findViewById(R.id.vs_min_order_quantity);
            if(minOrderType == 1 && minOrderQuantity>1){// 按箱起订量
                String mes = String.format("%s起订",minOrderQuantity+mBigProductBean.getCartonUnit());
                setMinOrderQuantity(vs,mes);
            }else if(minOrderType == 2 && minOrderMultiple > 1){ // 增量起订
                String mes = String.format("%s倍起订",minOrderMultiple);
                setMinOrderQuantity(vs,mes);
            }
        }

        if(isEditable){ // 当前编辑状态
            // Inflated once, so the barcode text keeps the value from the first bean passed in.
            if(mGbCodeView == null){
                ViewStub vsGbCode = (ViewStub) getView().findViewById(R.id.vs_gb_code);
                mGbCodeView = vsGbCode.inflate();
                TextView tv = (TextView) mGbCodeView.findViewById(R.id.tv_gb_code);
                tv.setText(bean.getGbCode());
            }
        }else{ // 常规状态
            if(mLinearAddOrDel == null){
                // The stepper exists only for spec-less products outside edit mode, and is set up
                // once; on later calls showNoStock and showHasStock reset it.
                if(ListUtils.isEmpty(bean.getSpecOptions())){
                    ViewStub vsLinearAddOrDel = (ViewStub) getView().findViewById(R.id.linear_add_or_del);
                    mLinearAddOrDel = vsLinearAddOrDel.inflate();
                    mDel = (ImageView)mLinearAddOrDel.findViewById(R.id.del);
                    mDel.setEnabled(false);
                    mAdd = (ImageView)mLinearAddOrDel.findViewById(R.id.add);
                    mEtNum = (EditText)mLinearAddOrDel.findViewById(R.id.num);
                    mDel.setOnClickListener(this);
                    mAdd.setOnClickListener(this);

                    // Zero stock starts at 0, but a min-order type below then overrides it with
                    // its quantity or multiple whatever the stock.
                    if(getStock() <= 0){
                        mCartNumCount = 0;
                    }
                    mEtNum.setText(String.valueOf(mCartNumCount));

                    switch (minOrderType){
                        case 1:
                            mCartNumCount = minOrderQuantity;
                            mEtNum.setText(String.valueOf(mCartNumCount));
                            break;
                        case 2:
                            mCartNumCount = minOrderMultiple;
                            mEtNum.setText(String.valueOf(mCartNumCount));
                            break;
                    }

                    if (mCallback != null)
                        mCallback.changeCartNum(mCartNumCount);
                    //可以修改文字

                    mEtNum.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Moves the cursor to the end before every edit.
                            mEtNum.setSelection(mEtNum.getText().toString().length());
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // Cancels any pending snap so only the last edit within 1.5 s is
                            // checked; a setText inside this watcher re-enters it, which cancels
                            // and reposts again.
                            mHandler.removeCallbacksAndMessages(null);
                            int etNum;
                            // Empty, non-numeric or out-of-range text falls back to the rule's
                            // minimum, e.g. multiple 6 gives 6, and to 1 with no rule.
                            try {
                                etNum = Integer.parseInt(s.toString());

                            } catch (Exception e) {
                                if (minOrderType == 1) {
                                    etNum = minOrderQuantity;
                                } else if (minOrderType == 2) {
                                    etNum = minOrderMultiple;
                                } else {
                                    etNum = 1;
                                }
                            }

                            // Reads the count from before this edit, so the minus button
                            // re-enables one edit late; it is never disabled here.
                            if (mCartNumCount > 1) {
                                mDel.setEnabled(true);
                            }

                            // Pre-sale edits skip the debounce and the stock-only clamp;
                            // setReserveNum applies the pre-sale max/min rules.
                            if (isPresellFlag) {
                                setReserveNum(s, etNum);
                            } else {
                                // Empty text is not scheduled, so clearing the field never
                                // triggers the min-order snap.
                                if (!TextUtils.isEmpty(s)) {
                                    finalNum = etNum;
                                    mHandler.postDelayed(runnable, 1500);
                                }

                                // Above stock, setNum clamps it and shows a toast. Otherwise 0
                                // becomes 1 and any other amount is accepted; with no stock the
                                // count is left unchanged.
                                if (etNum > getStock()) {
                                    setNum(getStock());
                                } else {
                                    if (getStock() > 0) {
                                        if (etNum == 0) {
                                            mEtNum.setText("1");
                                            mCartNumCount = 1;
                                        } else {
                                            mCartNumCount = etNum;
                                        }
                                    }
                                }
                            }

                            // Keeps the cursor at the end after any text was replaced above.
                            mEtNum.setSelection(mEtNum.getText().toString().length());

                            if (mCallback != null)
                                mCallback.changeCartNum(mCartNumCount);
                        }

                        // Parses the raw text again, so empty input throws and lands in the catch
                        // with a count of 0.
                        private void setReserveNum(Editable s, int etNum) {
                            try {
                                mCartNumCount = Integer.parseInt(s.toString());
                                // Max quantity of zero or less means stock is the upper bound;
                                // otherwise only the max is checked, not stock.
                                if (mBigProductBean.getMaxQuantity() <= 0) {
                                    if (etNum > getStock()) {
                                        mEtNum.setText(String.valueOf(getStock()));
                                        mCartNumCount = getStock();
                                        ToastUtils.show(getActivity(), "超出购买数量！");
                                    } else {
                                        if (getStock() > 0) {
                                            if (etNum == 0) {
                                                mEtNum.setText(String.valueOf(mBigProductBean.getMinQuantity()));
                                                mCartNumCount = mBigProductBean.getMinQuantity();
                                            } else {
                                                mCartNumCount = etNum;
                                            }
                                        }
                                    }
                                } else {
                                    // E.g. max 10 and typed 15: the field becomes 10, the count
                                    // becomes 10 and a toast is shown.
                                    if (etNum > mBigProductBean.getMaxQuantity()) {
                                        mEtNum.setText(String.valueOf(mBigProductBean.getMaxQuantity()));
                                        mCartNumCount = mBigProductBean.getMaxQuantity();
                                        ToastUtils.show(getActivity(), "超出购买数量！");
                                    }
                                }

                                // Raises the displayed amount back to the pre-sale minimum, unless
                                // stock is the bound and lies below that minimum.
                                // mCartNumCount itself is only updated by the watcher call that
                                // this setText triggers.
                                if (mCartNumCount < mBigProductBean.getMinQuantity()
                                        && (mBigProductBean.getMaxQuantity() > 0 || mBigProductBean.getMinQuantity() <= getStock())) {
                                    mEtNum.setText(String.valueOf(mBigProductBean.getMinQuantity()));
                                }
                            } catch (Exception e) {
                                // Any parse failure leaves the count at 0 and does not touch the
                                // field.
                                mCartNumCount = 0;
                            }
                        }
                    });
                }
            }
        }


        // Returns early when there are no activity tags; this is the last step of the method.
        List<ActivityTags> activityTags = bean.getActivityTags();
        if (ListUtils.isEmpty(activityTags)) {
            return;
        }

        for (int i = 0; i < activityTags.size(); i++) {
            // Tags named as pre-sale are skipped. Placement is by list index, so only the tags at
            // index 0 and 1 can fill the top and bottom label rows.
            if (!activityTags.get(i).getName().equals("预订")) {
                llLabel.setVisibility(View.VISIBLE);
                List<TagBean> tagBeanList = new ArrayList<>();
                TagBean tagBean = new TagBean();

                if (i == 0) {
                    tvLabelTop.setVisibility(View.VISIBLE);
                    tagBean.setUrl(activityTags.get(i).getImage());
                    tagBeanList.add(tagBean);
                    Utils.setProductPrefixImageSpans(tvLabelTop, activityTags.get(i).getDescription(), tagBeanList);
                } else if (i == 1) {
                    tvLabelBottom.setVisibility(View.VISIBLE);
                    tagBean.setUrl(activityTags.get(i).getImage());
                    tagBeanList.add(tagBean);
                    Utils.setProductPrefixImageSpans(tvLabelBottom, activityTags.get(i).getDescription(), tagBeanList);
                }
            }
        }

    }

    // 设置最小起订量
    private void setMinOrderQuantity(ViewStub vs,String mes){
        // Inflates the badge and records it in vsMinOrderQuantity, which stops setProductData from
        // inflating the stub again.
        vsMinOrderQuantity = vs.inflate();
        TextView tvMinOrderQuantity = (TextView) vsMinOrderQuantity.findViewById(R.id.tv_min_order_quantity);
        tvMinOrderQuantity.setText(mes);
    }

    /**
     * Handler on the thread creating the fragment; it carries the debounced min-order check and is
     * cleared in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Runs 1.5 s after the last non-pre-sale edit and snaps finalNum to the rule. Any setText here
     * re-runs the watcher, which then satisfies the rule and stops.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Type 1 raises to the minimum only when stock can cover it, e.g. typed 2 with minimum
            // 5 and stock 10 becomes 5 with a toast.
            if (minOrderType == 1 && finalNum < minOrderQuantity && minOrderQuantity <= getStock()) {
                mEtNum.setText(String.valueOf(minOrderQuantity));
                mCartNumCount = minOrderQuantity;
                ToastUtils.show(getActivity(), String.format("%s起订！", minOrderQuantity + mBigProductBean.getCartonUnit()));
            } else if (minOrderType == 2 && finalNum % minOrderMultiple != 0) {
                // Integer division runs before the float conversion, so result holds the truncated
                // quotient: e.g. typed 7 with multiple 3 gives 2, so 6; typed 2 gives 0, so one
                // full multiple 3.
                float result = finalNum / minOrderMultiple;
                int cartNum;
                if (Math.round(result) == 0) {
                    cartNum = minOrderMultiple;
                } else {
                    cartNum = Math.round(result) * minOrderMultiple;
                }
                // One multiple above stock would be clamped back by setNum and snapped up again.
                if (cartNum > getStock()) {
                    return;
                }
                mEtNum.setText(String.valueOf(cartNum));
                mCartNumCount = cartNum;
                ToastUtils.show(getActivity(), String.format("%s倍起订！", minOrderMultiple));
            }
        }
    };

    /**
     * Clamps an over-stock amount and always ends with the over-limit toast. For type 2 it prefers
     * a multiple that fits stock.
     */
    private void setNum(int finalNum) {
        if (minOrderType == 2 && finalNum % minOrderMultiple != 0) {
            // E.g. stock 10 and multiple 4: 10/4 is 2, so 8 fits. Stock 3 and multiple 4: the
            // quotient is 0, one multiple 4 is over 3, so 3 is kept.
            float result = finalNum / minOrderMultiple;
            int cartNum;
            if (Math.round(result) == 0) {
                cartNum = minOrderMultiple;
            } else {
                cartNum = Math.round(result) * minOrderMultiple;
            }
            // The rounded multiple is checked against stock again. A quotient of 0 yields one
            // full multiple, which can be above stock; the given amount is then kept.
            if (cartNum > getStock()) {
                if (Math.round(result) == 0) {
                    cartNum = finalNum;
                } else {
                    cartNum = (int) (Math.floor(result) * minOrderMultiple);
                }

            }
            mEtNum.setText(String.valueOf(cartNum));
            mCartNumCount = cartNum;
        } else {
            mEtNum.setText(String.valueOf(finalNum));
            mCartNumCount = finalNum;
        }

        ToastUtils.show(getActivity(), "超出购买数量！");
    }

    /**
     * Drops the pending debounce so it cannot touch views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * An empty or null list hides both the full-cut row and the divider above the voucher hint.
     */
    public void setFullCut(List<String> activitys) {
        if (!ListUtils.isEmpty(activitys)) {
            mFullCutContainer.setVisibility(View.VISIBLE);
            viewLineUseDiscount.setVisibility(View.VISIBLE);
            addFullCut(activitys);
        } else {
            mFullCutContainer.setVisibility(View.GONE);
            viewLineUseDiscount.setVisibility(View.GONE);
        }
    }

    private void addFullCut(List<String> activitys) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The first two children are kept; only tags added by earlier calls are removed before the
        // new ones go in.
        while (mFullCutContainer.getChildCount() > 2) {
            mFullCutContainer.removeViewAt(2);
        }
        for (int i = 0, len = activitys.size(); i < len; i++) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundResource(R.drawable.ic_full_cut_bg);
            tv.setText(activitys.get(i));
            tv.setLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tv.setTextSize(10);
            tv.setGravity(Gravity.CENTER);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = UIHelper.dip2px(10);
            layoutParams.topMargin = UIHelper.dip2px(12);
            mFullCutContainer.addView(tv, layoutParams);
        }
    }

    /**
     * A non-empty list rebuilds the row from scratch; null or empty only hides it.
     */
    public void setCommitment(List<String> promise) {
        if (promise != null) {
            if (!promise.isEmpty()) {
                mCommitmentLayout.removeAllViews();
                for (String promiseName : promise) {
                    TextView tv = new TextView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(UIHelper.dip2px(12), 0, 0, 0);
                    tv.setLayoutParams(layoutParams);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_commitment, 0, 0, 0);
                    tv.setCompoundDrawablePadding(4);
                    tv.setTextSize(14);
                    tv.setTextColor(getContext().getResources().getColor(R.color.c_666666));
                    tv.setText(promiseName);
                    mCommitmentLayout.addView(tv);
                }
            } else {
                mCommitmentLayout.setVisibility(View.GONE);
            }
        } else {
            mCommitmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No-op until the stepper is inflated; the setText re-enters the watcher with "0".
     */
    public void showNoStock() {
        if (mEtNum != null) {
            mCartNumCount = 0;
            mEtNum.setText("0");
            mEtNum.setEnabled(false);
        }
    }

    /**
     * Resets to 1 even when a min-order type is active; the watcher then schedules the debounced
     * snap to the minimum.
     */
    public void showHasStock() {
        if (mEtNum != null) {
            mCartNumCount = 1;
            mEtNum.setText("1");
            mEtNum.setEnabled(true);
        }
    }

    /**
     * Returns 0 without a bean. A negative stock is zeroed first, in the unit stock field for
     * boxed products and in stock otherwise, then getStock is returned.
     */
    public int getStock() {
        if (mBigProductBean == null) return 0;
        if (mBigProductBean.getStock() < 0) {
            if (mBigProductBean.isBox()) {
                mBigProductBean.setUnitStockQuantity(0);
            } else {
                mBigProductBean.setStock(0);
            }
        }
        return mBigProductBean.getStock();
    }

    /**
     * Half-up rounding to two places is applied to the exact binary value of the double, e.g.
     * 0.004 gives 0.0, so such a price counts as no activity price.
     */
    private double getTwoPoint(double priceInfo) {
        BigDecimal result = new BigDecimal(priceInfo);
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    /**
     * True when end is at least 86,400,000 ms (one day) after begin; an end in the past gives
     * false.
     */
    private boolean isOneDay(long begin, long end) {
        long time = end - begin;
        return time >= 1000 * 60 * 60 * 24;
    }

    /**
     * No presenter backs this fragment; the stock update goes through EditProductActivity's
     * presenter instead.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}

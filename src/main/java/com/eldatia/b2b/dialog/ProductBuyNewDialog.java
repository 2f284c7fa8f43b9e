/*
 * Shows a bottom dialog where the user sets quantities for a product's SKUs and then adds them to
 * the cart or buys them now. setData accepts a ProductDetailBean or a ProductBean and copies its
 * SKUs, spec options and activity tags into fields. It also builds valueArray from each option's
 * values. initView fills the header and builds the pager: two spec options give one tab per value
 * of the first option, and any other count gives one page with every SKU. isCreated decides
 * whether setData rebuilds the views at once or leaves that to onCreateView. Both buttons check
 * login and password binding, then pass the whole SKU list to OnCommitListener.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.MyFragmentPagerAdapter;
import com.eldatia.b2b.databases.business.MerchantPasswordOperation;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databases.business.VerifyPasswordOperation;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean.ProductDetailBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean.SkuListBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean.SpecOptionsBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.MyDisplayMetrics;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * setData only handles ProductDetailBean and ProductBean instances; any other T leaves every field
 * unchanged.
 */
public class ProductBuyNewDialog<T> extends DialogFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_image)
    SimpleDraweeView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_old_price)
    ShowPriceByStateView mTvOriginalPrice;
    @BindView(R.id.tv_price)
    ShowPriceByStateView mTvSalePrice;
    @BindView(R.id.btn_add_to_cart)
    Button btnAddToCart;
    @BindView(R.id.buyNow)
    Button buyNow;
    private ProductBuyNewDialog<T>.FmPagerAdapter fmPagerAdapter;
    /**
     * Pages backing FmPagerAdapter; initInnerData clears and refills this list on every rebuild.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<SkuListBean> skuList;
    /**
     * One entry per spec option, holding that option's value list; entry 0 supplies the tab values
     * when there are two options.
     */
    private List<List<String>> valueArray;
    private List<SpecOptionsBean> specOptionsBeans;
    private ProductDetailBean productDetailBean;
    private ProductBean productBean;
    private List<ActivityTags> activityTags;
    private OnCommitListener mCommitListener;
    /**
     * Set by setBuyer; when true, both buttons skip the password-binding prompt.
     */
    private boolean isBuyer;
    private Context mContext;
    /**
     * Tab titles, added together with the fragments so index i here matches page i.
     */
    private List<String> arrayTitle = new ArrayList<>();
    //判断是否创建视图
    private boolean isCreated;
    /**
     * Kept so initView can hide the buy-now button when setSingleButton ran before the view
     * existed.
     */
    private boolean isSingleButton;
    private VerifyPasswordDialog mVerifyPasswordDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, which comes before the dialog is created, so the no-title style and
        // theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProductBuyDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_buy, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set before initView so that any later setData call rebuilds the bound views directly.
        isCreated = true;
        initView();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to full width and three quarters of the screen height, anchored at the
        // bottom; for example a 1921 px height gives 1921*3/4 = 5763/4 = 1440 px with integer
        // division.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = MyDisplayMetrics.getDisPlayMetrics().heightPixels * 3 / 4;
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
    }

    /**
     * Hides buy-now at once if the view is bound; otherwise initView applies the flag later.
     */
    public void setSingleButton() {
        isSingleButton = true;
        if (isCreated) {
            buyNow.setVisibility(View.GONE);
        }
    }

    public void setData(T t) {
        if (t instanceof ProductDetailBean) {
            productDetailBean = (ProductDetailBean) t;
            skuList = productDetailBean.getSkuList();
            specOptionsBeans = productDetailBean.getSpecOptions();
            valueArray = new ArrayList<>();
            activityTags = productDetailBean.getActivityTags();
            // Assumes getSpecOptions() returns a list, because size() is called without a null
            // check.
            for (int k = 0; k < productDetailBean.getSpecOptions().size(); k++) {
                List<String> values = productDetailBean.getSpecOptions().get(k).getValues();
                valueArray.add(values);
            }
        } else if (t instanceof ProductBean) {
            productBean = (ProductBean) t;
            // A ProductBean with no spec options but with SKUs gets one synthetic option named
            // "购买数量". The same string becomes the first SKU's spec values, which lets
            // initOuterData append the carton unit and makes valueArray non-empty.
            if (ListUtils.isEmpty(productBean.getSpecOptions())) {
                if (!ListUtils.isEmpty(productBean.getSkuList())) {
                    List<SpecOptionsBean> optionsBeans = new ArrayList<>();
                    SpecOptionsBean optionsBean = new SpecOptionsBean();
                    optionsBean.setName("购买数量");
                    optionsBeans.add(optionsBean);
                    productBean.setSpecOptions(optionsBeans);
                    List<String> list = new ArrayList<>();
                    list.add("购买数量");
                    productBean.getSkuList().get(0).setSpecValues(list);
                }
            }
            valueArray = new ArrayList<>();
            skuList = productBean.getSkuList();
            specOptionsBeans = productBean.getSpecOptions();
            activityTags = productBean.getActivityTags();
            // If spec options are still null, valueArray stays empty and initView returns early.
            for (int k = 0; productBean.getSpecOptions() != null && k < productBean.getSpecOptions().size(); k++) {
                List<String> values = productBean.getSpecOptions().get(k).getValues();
                valueArray.add(values);
            }
        }
        // Before onCreateView (or after onDestroyView) the data is only stored; onCreateView calls
        // initView with it.
        if (isCreated) {
            initView();
        }
    }


    private void initView() {
        // Returns when setData has not run yet (valueArray null) or no spec values were gathered.
        if (ListUtils.isEmpty(valueArray)) {
            return;
        }
        // If both beans are set, productDetailBean takes precedence for the header.
        if (productDetailBean != null) {
            initOuterData(productDetailBean.getImage(), productDetailBean.getProductName(), productDetailBean.getWholesalePriceNoChange(), productDetailBean.getStrikePriceNoChange(), productDetailBean.getStrikePrice(), productDetailBean.getCartonUnit());
        } else if (productBean != null) {
            initOuterData(productBean.getImage(), productBean.getProductName(), productBean.getWholesalePriceNoChange(), productBean.getStrikePriceNoChange(), productBean.getStrikePrice(), productBean.getCartonUnit());
        }
        initInnerData();
        setActivityTags();
        // Reapplied on every rebuild so a setSingleButton call made before the view existed still
        // takes effect.
        if (isSingleButton) {
            buyNow.setVisibility(View.GONE);
        }
        setTheme();
    }

    private void setTheme() {
        // Applies gradient backgrounds only when a theme is stored; otherwise the buttons keep the
        // layout's background.
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> buyNowColor = ThemeOperation.getInstance().getTheme().getProductBuyNow();
            List<String> addToCartColor = ThemeOperation.getInstance().getTheme().getProductAddShoppingCart();
            ThemeUtils.setGradientBg(buyNow, buyNowColor, "#999999", 0);
            ThemeUtils.setGradientBg(btnAddToCart, addToCartColor, "#b2b2b2", 0);
        }
    }

    /**
     * 初始化规格标签页和分页数据
     */
    private void initInnerData() {
        // Without SKUs no pages are built and the pager stays empty.
        if (ListUtils.isEmpty(skuList)) {
            return;
        }
        // Cleared so that calling initView again does not append duplicate pages.
        fragments.clear();
        // Example: options color [red, blue] and size [S, M] with SKUs red/S, red/M and blue/S
        // give two tabs, red with two SKUs and blue with one.
        if (specOptionsBeans.size() == 2) {
            int length = valueArray.get(0).size();
            // Keeps every tab's page alive while switching, so quantities entered on one tab are
            // not lost when its page would otherwise be destroyed.
            viewPager.setOffscreenPageLimit(length - 1);
            arrayTitle.clear();
            for (int i = 0; i < length; i++) {
                String value = valueArray.get(0).get(i);
                List<SkuListBean> skuListBeans = new ArrayList<>();
                int count = skuList.size();
                for (int m = 0; m < count; m++) {
                    // Matches on the SKU's first spec value; a SKU with no spec values is compared
                    // as "", so it only joins an empty option value.
                    if (TextUtils.equals(value, ListUtils.isEmpty(skuList.get(m).getSpecValues()) ? "" : skuList.get(m).getSpecValues().get(0))) {
                        skuListBeans.add(skuList.get(m));
                    }
                }
                // Values with no matching SKU get no page, so there can be fewer tabs than values;
                // arrayTitle grows in step with fragments.
                if (!ListUtils.isEmpty(skuListBeans)) {
                    // The last argument is true only when the whole product has a single SKU.
                    fragments.add(ProductBuyCommonFragment.newInstance(value, skuListBeans, skuList.size() == 1));
                    tabLayout.addTab(tabLayout.newTab());
                    arrayTitle.add(value);
                }
            }
            // Links the tabs to the pager before the adapter is set; the custom tab views are
            // attached after setAdapter, indexed into arrayTitle.
            tabLayout.setupWithViewPager(viewPager, false);
            fmPagerAdapter = new FmPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(fmPagerAdapter);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View view = getTabView(arrayTitle.get(i));
                    tab.setCustomView(view);
                    // The first tab is styled as selected here because the selection listener
                    // below is only registered afterwards.
                    if (i == 0) {
                        setStyle(tab, R.color.c_101010, 16, View.VISIBLE);
                    }
                }
            }
            // Selected tabs use dark 16 sp text with the indicator shown; unselected tabs use grey
            // 14 sp text with the indicator INVISIBLE, so it keeps its space.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setStyle(tab, R.color.c_101010, 16, View.VISIBLE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    setStyle(tab, R.color.c_666666, 14, View.INVISIBLE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


        } else {
            // Any option count other than two uses one page holding every SKU, with no tab strip
            // and no title.
            tabLayout.setVisibility(View.GONE);
            fragments.add(ProductBuyCommonFragment.newInstance(null, skuList, skuList.size() == 1));
            fmPagerAdapter = new FmPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(fmPagerAdapter);
        }
    }

    /**
     * priceString is shown as the sale price; originalPriceText decides whether the struck-through
     * price is shown, and originalPrice is the number displayed there.
     */
    private void initOuterData(String url, String title, String priceString, String originalPriceText, double originalPrice, String unit) {
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(url, UrlUtil.TARGET_SMALL, UIHelper.dip2px(110), UIHelper.dip2px(110)), ivImage);
        tvTitle.setText(title);
        // This reads getSpecValues().get(0) of the first SKU only when that list is non-empty.
        if (!ListUtils.isEmpty(skuList) && !ListUtils.isEmpty(skuList.get(0).getSpecValues()) && TextUtils.equals("购买数量", skuList.get(0).getSpecValues().get(0))) {
            // The carton unit is appended only in the quantity-only case created by setData.
            mTvSalePrice.setWholesalePrice(priceString, unit);
        } else {
            mTvSalePrice.setWholesalePrice(priceString, "");
        }
        // The struck-through price is hidden when its text is empty or exactly "0".
        if (TextUtils.isEmpty(originalPriceText) || TextUtils.equals("0", originalPriceText)) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain
            // set.
            mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvOriginalPrice.setTextForSku(originalPrice, originalPrice >= 0);
        }
    }

    /**
     * Only the first activity tag is rendered, as a prefix image before its description; later
     * iterations of the loop do nothing. With no tags, tvLabel keeps its layout visibility.
     */
    private void setActivityTags() {
        if (!ListUtils.isEmpty(activityTags)) {
            for (int i = 0; i < activityTags.size(); i++) {
                List<TagBean> tagBeans = new ArrayList<>();
                TagBean tagBean = new TagBean();
                if (i == 0) {
                    tvLabel.setVisibility(View.VISIBLE);
                    tagBean.setUrl(activityTags.get(i).getImage());
                    tagBeans.add(tagBean);
                    Utils.setProductPrefixImageSpans(tvLabel, activityTags.get(i).getDescription(), tagBeans);
                }
            }
        }
    }

    /**
     * Both buttons follow the same flow and differ only in the callback. A logged-out user is sent
     * to login and the dialog closes. An unbound merchant who is not a buyer gets the password
     * prompt. Otherwise at least one SKU must have a positive count.
     */
    @OnClick({R.id.iv_close, R.id.btn_add_to_cart, R.id.buyNow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_add_to_cart:
                if (UserOperation.getInstance().isUserLogin()) {
                    if (!VerifyPasswordOperation.getInstance().isBind() && VerifyPasswordOperation.getInstance().isOpenMerchant() && !isBuyer) {
                        showPasswordDialog();
                    } else {
                        if (ListUtils.isEmpty(skuList)) {
                            return;
                        }
                        // Example: counts 0, 0, 2 set isNum at k = 2. The full list, zero-count
                        // SKUs included, is then passed to the listener.
                        boolean isNum = false;
                        for (int k = 0; k < skuList.size(); k++) {
                            if (skuList.get(k).getmCartNumCount() > 0) {
                                isNum = true;
                                break;
                            }
                        }
                        if (isNum) {
                            if (mCommitListener != null)
                                mCommitListener.onAddToCart(skuList);
                        } else {
                            ToastUtils.showInMiddle(mContext, "数量不能为0");
                        }
                    }
                } else {
                    LoginActivity.startMe(mContext, new LoginBroadcastBean());
                    dismiss();
                }
                break;
            case R.id.buyNow:
                if (UserOperation.getInstance().isUserLogin()) {
                    if (!VerifyPasswordOperation.getInstance().isBind() && VerifyPasswordOperation.getInstance().isOpenMerchant() && !isBuyer) {
                        showPasswordDialog();
                    } else {
                        if (ListUtils.isEmpty(skuList)) {
                            return;
                        }
                        boolean isNum = false;
                        for (int k = 0; k < skuList.size(); k++) {
                            if (skuList.get(k).getmCartNumCount() > 0) {
                                isNum = true;
                                break;
                            }
                        }
                        if (isNum) {
                            if (mCommitListener != null)
                                mCommitListener.onBuyNow(skuList);
                        } else {
                            ToastUtils.showInMiddle(mContext, "数量不能为0");
                        }
                    }
                } else {
                    LoginActivity.startMe(mContext, new LoginBroadcastBean());
                    dismiss();
                }
                break;
        }
    }

    /**
     * The password dialog is created once and reused, and its content is refreshed on every show.
     */
    private void showPasswordDialog() {
        if (mVerifyPasswordDialog == null) {
            mVerifyPasswordDialog = new VerifyPasswordDialog(mContext);
            mVerifyPasswordDialog.setOnSubmitListener(new VerifyPasswordDialog.OnSubmitListener() {
                @Override
                public void addStoreSuccess() {
                    try {
                        MerchantBean merchantBean = MerchantPasswordOperation.getInstance().getStorageInfo();
                        ThreeItemEntity threeItemEntity = merchantBean.getCheckBinding();
                        threeItemEntity.setValue("1");
                        merchantBean.setCheckBinding(threeItemEntity);
                        MerchantPasswordOperation.getInstance().setMerchantPassword(merchantBean);
                        EventManager.sendBindSuccessBroadcast("");
                    } catch (Exception e) {

                    }
                    ProductBuyNewDialog.this.dismiss();
                }
            });
        }
        mVerifyPasswordDialog.setContent(VerifyPasswordOperation.getInstance().getVerifyPassword());
        mVerifyPasswordDialog.show();
    }

    /**
     * Pending transactions run first so findFragmentByTag also sees fragments from earlier
     * uncommitted transactions. An already added fragment is only shown again, without calling
     * onDialogShow.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        manager.executePendingTransactions();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            if (mCommitListener != null) {
                mCommitListener.onDialogShow();
            }
            super.show(manager, tag);
        }
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        // Ignores a repeat call while this fragment is already added, so onDialogShow fires only
        // once per showing.
        if (isAdded()) {
            return;
        }
        if (mCommitListener != null) {
            mCommitListener.onDialogShow();
        }
        super.showNow(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is notified before the base dismissal runs.
        if (mCommitListener != null) {
            mCommitListener.onDisMissDialog();
        }
        super.onDismiss(dialog);
    }

    /**
     * Non-static inner class that reads the outer fragments list directly, so a refilled list is
     * picked up when a new adapter is set.
     */
    public class FmPagerAdapter extends MyFragmentPagerAdapter {

        private FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports 0 pages when the list is null or empty.
            return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }


    private View getTabView(String text) {
        // Inflated with no parent, so the view is attached only when setCustomView places it in
        // the tab.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_product, null);
        TextView textView = view.findViewById(R.id.tv_tab_item);
        textView.setText(text);
        return view;
    }

    /**
     * Does nothing for tabs without a custom view; the text size is applied in sp.
     */
    private void setStyle(TabLayout.Tab tab, int color, int size, int indicator) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView tabItem = view.findViewById(R.id.tv_tab_item);
        View tabItemIndicator = view.findViewById(R.id.tab_item_indicator);
        tabItem.setTextColor(ContextCompat.getColor(mContext, color));
        tabItem.setTextSize(size);
        tabItemIndicator.setVisibility(indicator);
    }

    public void setBuyer() {
        this.isBuyer = true;
    }

    public void setOnCommitListener(OnCommitListener commitListener) {
        mCommitListener = commitListener;
    }

    /**
     * onDialogShow fires from show or showNow before the dialog is added; onDisMissDialog fires on
     * every dismissal; the two others receive the full SKU list.
     */
    public interface OnCommitListener {
        void onBuyNow(List<SkuListBean> list);

        void onAddToCart(List<SkuListBean> list);

        void onDisMissDialog();

        void onDialogShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that setData calls after this point only store data until a new view is
        // created.
        isCreated = false;
        unbinder.unbind();
    }
}

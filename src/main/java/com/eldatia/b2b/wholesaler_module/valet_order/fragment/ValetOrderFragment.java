/*
 * Drives the valet-order category screen: a vertical list of top-level categories on the left, a
 * horizontal strip of the chosen category's subcategories with a dropdown menu that mirrors it, a
 * child fragment listing products, and a bottom bar summarising the shared ValetOrderCart. The
 * presenter's category result arrives in onHomeCategoryData, which selects the first category
 * through leftClickItem; title taps and menu picks then pass a CategoryBean to the child
 * fragment's setProductsData. Quantity changes, cart-dialog actions and the two EventBus events
 * all rerun calculate, which rescans the cart singleton and redraws the badge, price and checkout
 * button. setListener and bindData both use views and the child fragment that only initView
 * creates, and mPresenter is only assigned in getPresenter.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.dialog.ValetOrderSelectProductDialog;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.adapter.HomeCategoryV2LeftAdapter;
import com.eldatia.b2b.module.home.adapter.HomeCategoryV2TitleAdapter;
import com.eldatia.b2b.module.home.fragment.MainCartFragment;
import com.eldatia.b2b.module.home.widget.CategoryMenuView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.PlaceValetOrderActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.OrderFormActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.ValetOrderPresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IValetOrderView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.model.common_entity.OrderParamsBean;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 代下单
 * 分类页面
 */
public class ValetOrderFragment extends BasicFragment implements IValetOrderView, HomeCategoryV2LeftAdapter.OnLeftClickItemListener, HomeCategoryV2TitleAdapter.OnTitleClickItemListener, CategoryMenuView.OnPopItemClickListener {

    /**
     * Backs the left adapter, which is built on this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<HomeCategoryListBean> mDatas = new ArrayList<>();
    /**
     * Subcategories of the selected left item; shared by the title adapter and handed to the
     * dropdown menu each time the arrow is tapped.
     */
    private List<CategoryBean> mTitleDatas = new ArrayList<>();
    private RecyclerView mRvListLeft;//侧边栏标题
    private RecyclerView mRvListTitle;//顶部标题
    private HomeCategoryV2LeftAdapter mLeftAdapter;
    private HomeCategoryV2TitleAdapter mTitleAdapter;
    private ImageButton mIbArrow;
    private CategoryMenuView mMenuView;
    /**
     * Created once in initView; it holds the product rows and the product selection that the cart
     * dialog and checkout read from.
     */
    private ValetOrderCategoryProductsFragment mProductsFragment;
    /**
     * Index of the highlighted subcategory; reset to 0 on every left-item change and pushed to the
     * menu when it opens.
     */
    private int mTitlePosition;

    private LinearLayout mLayoutRoot;
    private ValetOrderPresenter mPresenter;
    /**
     * Set from outside; notified only when a product quantity changes, and always with 0.
     */
    private MainCartFragment.CartFragmentListener mCartListener;
    private TextView mTvPriceProtection;//价格保护提示

    private ImageView mIvCart;
    private TextView mTvBalanceMoney;
    private TextView mTvGoBalance;
    private TextView mTvCartNum;
    /**
     * Built on the first cart tap and reused afterwards, so its action listener is attached only
     * once.
     */
    private ValetOrderSelectProductDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the @Subscriber methods below receive the place-order events; registration is
        // undone in onDestroyView, when the views those handlers update go away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData() {
        // The result comes back through onHomeCategoryData, which notifies mLeftAdapter and
        // mTitleAdapter created below.
        getCategoryData();
        mLeftAdapter = new HomeCategoryV2LeftAdapter(mDatas);
        mLeftAdapter.setOnLeftClickItemListener(this);
        mRvListLeft.setAdapter(mLeftAdapter);

        mTitleAdapter = new HomeCategoryV2TitleAdapter(mTitleDatas);
        mTitleAdapter.setOnTitleClickItemListener(this);
        mRvListTitle.setAdapter(mTitleAdapter);
        refreshMerchantPwdTipView();

        // Draws the bottom bar from whatever ValetOrderCart already holds, before anything is
        // touched on this screen.
        calculate();
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        getCategoryData();
        refreshMerchantPwdTipView();
    }

    private void getCategoryData() {
        mPresenter.getCategoryData();
    }

    private void refreshMerchantPwdTipView() {
        EventManager.refreshTipViw("");
    }

    @Override
    public void setListener() {
        mIvCart.setOnClickListener(this);
        mTvGoBalance.setOnClickListener(this);
        // Every quantity change in the product list recomputes the bottom bar and pings the cart
        // listener; the onCartNum callback is ignored.
        mProductsFragment.setOnNumChangeListener(new ValetOrderCategoryProductsFragment.OnNumChangeListener() {
            @Override
            public void onProduct(boolean isAdd, ImageView sourceView) {
                calculate();
                if (mCartListener != null) {
                    mCartListener.onSetCartNum(0);
                }
            }

            @Override
            public void onCartNum(int num) {

            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazily created; getCategoryData dereferences mPresenter, so it depends on this having
        // run first.
        if (mPresenter == null) {
            mPresenter = new ValetOrderPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_valet_order, null);
        mLayoutRoot = view.findViewById(R.id.ll_root);

        RelativeLayout mRootTitle = view.findViewById(R.id.rl_root_title);
        mRvListLeft = view.findViewById(R.id.rv_list_left);
        mRvListTitle = view.findViewById(R.id.rv_list_title);
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity());
        // Only the subcategory strip scrolls horizontally; the left list keeps the default
        // vertical orientation.
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvListTitle.setLayoutManager(linearManager);
        LinearLayoutManager leftManager = new LinearLayoutManager(getActivity());
        mRvListLeft.setLayoutManager(leftManager);
        mIbArrow = view.findViewById(R.id.ib_arrow);
        mIbArrow.setOnClickListener(this);

        mMenuView = view.findViewById(R.id.menu);
        mMenuView.setOnPopItemClickListener(this);
        //搜索
        view.findViewById(R.id.fl_search).setOnClickListener(this);
        //跳购物车主页
        view.findViewById(R.id.ib_gwc).setOnClickListener(this);

        mProductsFragment = new ValetOrderCategoryProductsFragment();
        // commit() is asynchronous, but the fragment object exists at once, so setListener and
        // setProductsData can reference it right away.
        getChildFragmentManager().beginTransaction().add(R.id.fl_content, mProductsFragment, "productFragment").commit();

        mTvPriceProtection = view.findViewById(R.id.tv_price_protection);

        //bottom
        mIvCart = view.findViewById(R.id.iv_cart);
        mTvBalanceMoney = view.findViewById(R.id.tv_balance_money);
        mTvGoBalance = view.findViewById(R.id.tv_go_balance);
        mTvCartNum = view.findViewById(R.id.tv_cart_num);
        return view;
    }

    /**
     * A true isCartDisable means the cart holds items: badge shown, cart icon enabled. A true
     * isBalanceDisable means selected SKUs have quantity: checkout enabled. Example: totalNum 3,
     * balanceNum 0 gives a visible badge and enabled cart, but the grey 12sp empty-cart message
     * and disabled checkout.
     */
    private void setBottomViewEnable(boolean isCartDisable, boolean isBalanceDisable) {
        if (!isCartDisable) {
            mTvCartNum.setVisibility(View.INVISIBLE);
            mIvCart.setEnabled(false);
        } else {
            mTvCartNum.setVisibility(View.VISIBLE);
            mIvCart.setEnabled(true);
        }

        if (isBalanceDisable) {
            // Left empty because calculate writes the formatted price right after this call
            // whenever this branch is taken.
            mTvBalanceMoney.setText("");
            mTvBalanceMoney.setTextColor(0xFFF23030);
            mTvBalanceMoney.setTextSize(17);
            mTvGoBalance.setEnabled(true);
        } else {
            mTvBalanceMoney.setText("已选购物车是空的");
            mTvBalanceMoney.setTextColor(0xFF999999);
            mTvBalanceMoney.setTextSize(12);
            mTvGoBalance.setEnabled(false);
        }
    }

    @Override
    public void onHomeCategoryData(List<HomeCategoryListBean> data) {
        // Cleared first so a null result leaves the left list empty instead of showing the
        // previous categories.
        mDatas.clear();
        if (data == null) {
            mLeftAdapter.notifyDataSetChanged();
            return;
        }
        // The root is shown for any non-null result, even an empty list.
        mLayoutRoot.setVisibility(View.VISIBLE);
        if (!ListUtils.isEmpty(data)) {
            // Selection reads from data, not mDatas, so it can run before the list is copied in.
            leftClickItem(data.get(0));
            mDatas.addAll(data);
            mLeftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void leftClickItem(HomeCategoryListBean item) {
        // Closes the dropdown so it does not keep showing the previous category's subcategories.
        if (mMenuView.isShow()) {
            mMenuView.hide();
        }
        //更新顶部title信息
        mTitlePosition = 0;
        mTitleAdapter.setPosition(mTitlePosition);
        mTitleDatas.clear();
        // A category without children gets one synthesised title built from its own fields, so the
        // strip and menu never stay empty for a selected item.
        if (item.getNode() == null || item.getNode().size() == 0) {//如果没有内容，则置为当前分类
            CategoryBean bean = new CategoryBean();
            bean.setCategoryId(item.getCategoryId());
            bean.setCategoryName(item.getCategoryName());
            bean.setImage(item.getImage());
            bean.setParentId(item.getParentId());
            bean.setNo(item.getNo());
            mTitleDatas.add(bean);
        } else {
            mTitleDatas.addAll(item.getNode());
        }
        mTitleAdapter.notifyDataSetChanged();

        //设置产品类别列表
        if (!ListUtils.isEmpty(item.getNode())) {
            CategoryBean bean = item.getNode().get(0);
            mProductsFragment.setProductsData(bean, false);
        } else {
            mProductsFragment.setProductsData(item.getBean(), true);
        }
    }

    @Override
    public void titleClickItem(int item, CategoryBean bean) {
        // item is the position in mTitleDatas, not a category id.
        mTitlePosition = item;
        mTitleAdapter.setPosition(mTitlePosition);
        // The menu's highlight is synced only if it is open; otherwise it is set from
        // mTitlePosition the next time the arrow opens it.
        if (mMenuView.isShow()) {
            mMenuView.setPosition(item);
            mMenuView.hide();
        }
        //设置产品列表
        mProductsFragment.setProductsData(bean, false);
    }

    @Override
    public void currentState(boolean isShow) {
        // Called back by the menu when it shows or hides, keeping the arrow icon in step with its
        // state.
        mIbArrow.setImageResource(isShow ? R.drawable.ic_arrow_gray_up : R.drawable.ic_arrow_gray_down);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_search://搜索
                GlobalSearchActivity.startFromWholse(getContext());
                break;
            case R.id.ib_arrow://开关
                // No categories loaded yet, so there is nothing to put in the menu.
                if (mTitleDatas.size() == 0) {
                    return;
                }
                // Data and position are reapplied on every tap so the menu always mirrors the
                // current strip.
                mMenuView.setData(mTitleDatas);
                mMenuView.setPosition(mTitlePosition);
                if (!mMenuView.isShow()) {
                    mMenuView.show();
                } else {
                    mMenuView.hide();
                }
                break;
            case R.id.ib_gwc://进入购物车主页
                ((MainActivity) getActivity()).onSelectTab(3);
                break;
            case R.id.iv_cart:
                if (mDialog == null) {
                    mDialog = new ValetOrderSelectProductDialog();
                    mDialog.setActionListener(new ValetOrderSelectProductDialog.ActionListener() {
                        @Override
                        public void clickBalance() {
                            mDialog.dismiss();
                        }

                        @Override
                        public void deleteAll() {
                            // Clears the product fragment's selection, then recomputes so the bar
                            // shows the emptied cart.
                            mProductsFragment.clearSelectProduct();
                            calculate();
                        }

                        @Override
                        public void checkChange() {
                            calculate();
                        }

                        @Override
                        public void onDisMissDialog() {
                            // Redraws the product rows and the bar once the dialog closes.
                            mProductsFragment.notifyDateSetChange();
                            calculate();
                        }
                    });
                }
                // Data is refreshed on every tap, so a reused dialog always shows the current
                // selection.
                mDialog.setData(mProductsFragment.getSelectProduct());
                mDialog.show(getChildFragmentManager(), "valet_order");
                break;
            case R.id.tv_go_balance://去结算
                // The cart is saved before the host activity finishes with RESULT_OK.
                OrderFormActivity.start(getContext());
                ValetOrderCart.getInstance().save();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }

    private void goPlaceOrder() {
        // Builds one OrderParamsBean per selected SKU with a positive count. Example: SKUs A
        // (selected, 2), B (selected, 0), C (unselected, 5) yield only A with quantity 2. The
        // activity starts whenever the product list is non-empty, even if no SKU qualified.
        List<ProductBean> selectList = mProductsFragment.getSelectProduct();
        if (!ListUtils.isEmpty(selectList)) {
            List<OrderParamsBean> paramsList = new ArrayList<>();
            for (int i = 0, size = selectList.size(); i < size; i++) {
                List<ProductDetailInfoBean.SkuListBean> skuList = selectList.get(i).getSkuList();
                if (ListUtils.isEmpty(skuList)) {
                    continue;
                }
                for (int j = 0, size3 = skuList.size(); j < size3; j++) {//sku
                    ProductDetailInfoBean.SkuListBean skuListBean = skuList.get(j);
                    if (skuListBean.isSelect() && skuListBean.getmCartNumCount() > 0) {//已选中且数量大于0的商品
                        OrderParamsBean bean = new OrderParamsBean();
                        bean.quantity = skuListBean.getmCartNumCount();
                        bean.skuCode = skuListBean.getSkuCode();
                        paramsList.add(bean);
                    }
                }
            }
            PlaceValetOrderActivity.start(getContext(), paramsList);
        }
    }

    private int getStatusBarHeight() {
        // Read by reflection from the framework's dimen class; any failure is swallowed and 0 is
        // returned.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
        }
        return statusBarHeight;
    }

    public void setOnCartFragmentListener(MainCartFragment.CartFragmentListener listener) {
        mCartListener = listener;
    }

    public void showMerchantTipView(MerchantBean bean) {
        if (mTvPriceProtection != null) {
            // A binding value of "1" hides the notice; otherwise it is shown only when the
            // merchant has opening turned on.
            boolean isBindSuccess = "1".equalsIgnoreCase(bean.getCheckBinding().getValue());
            if (isBindSuccess) {
                mTvPriceProtection.setVisibility(View.GONE);
            } else {
                mTvPriceProtection.setVisibility(bean.isOpenMerchant() ? View.VISIBLE : View.GONE);
            }
            // The clickable span covers characters 11 to 15 of the text, the 点击认证 part, and opens
            // the verify-password dialog.
            TextViewUtils.getInstance().setLink("该商家已开启价格保护，点击认证可查看价格", mTvPriceProtection, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventManager.showVerifyPasswordDialog("");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link drawn white and underlined instead of the default link colour.
                    ds.setColor(getResources().getColor(R.color.c_ffffff));
                    ds.setUnderlineText(true);
                }
            }, 11, 15);
        }
    }


    private void refreshPage() {
        // Skips the reload when the fragment is not attached, since getCategoryData and the views
        // need a live fragment.
        if (isAdded()) {
            getCategoryData();
            refreshMerchantPwdTipView();
        }
    }

    private void calculate() {
        // Totals come from the ValetOrderCart singleton, not from the product fragment's own list.
        List<ProductBean> beans = ValetOrderCart.getInstance().getProductList();
        boolean isCartDisable = false;
        boolean isBalanceDisable = false;
        int totalNum = 0;
        int balanceNum = 0;
        double balanceMoney = 0;
        if (!ListUtils.isEmpty(beans)) {//SPU列表
            for (int i = 0, size = beans.size(); i < size; i++) {
                List<ProductDetailInfoBean.SkuListBean> skuList = beans.get(i).getSkuList();
                if (ListUtils.isEmpty(skuList)) {
                    continue;
                }
                for (int j = 0, size2 = skuList.size(); j < size2; j++) {//sku
                    ProductDetailInfoBean.SkuListBean skuListBean = skuList.get(j);
                    // Every SKU counts toward totalNum, only selected ones toward the balance.
                    // Example: A selected, 2 at 10.0; B unselected, 3 → totalNum 5, balanceNum 2,
                    // balanceMoney 20.0.
                    if (skuListBean.isSelect()) {
                        balanceNum += skuListBean.getmCartNumCount();
                        balanceMoney += skuListBean.getmCartNumCount() * skuListBean.getSalePrice();
                    }
                    totalNum += skuListBean.getmCartNumCount();
                }
            }
        }
        isCartDisable = totalNum > 0;
        isBalanceDisable = balanceNum > 0;
        setBottomViewEnable(isCartDisable, isBalanceDisable);
        if (isBalanceDisable) {
            // Overwrites the empty text set by setBottomViewEnable with the formatted total.
            mTvBalanceMoney.setText(StringUtils.convertPrice3(balanceMoney, "¥"));
        }
        // Badge is capped: 120 shows "99+", 99 shows "99", 0 shows "0" though the badge is then
        // invisible.
        String txt = totalNum > 99 ? "99+" : String.valueOf(totalNum);
        mTvCartNum.setText(txt);
    }

    /*下单成功后，刷新*/
    @Subscriber(tag = "tag_place_order_success")
    public void placeOrderSuccess(String msg) {
        // After a successful order, the selection is cleared and the bar recomputed.
        mProductsFragment.clearSelectProduct();
        calculate();
    }


    @Subscriber(tag = "tag_place_order_search_page_back")
    public void placeOrderSearchPageBack(String msg) {
        // Coming back from the search page, the rows and bar are redrawn from the current cart.
        mProductsFragment.notifyDateSetChange();
        calculate();
    }

}

/*
 * Shows the shopping cart as an expandable list of storage groups with checkable products, and
 * keeps the totals, the group checks and the check-all box in step. When the user is logged in,
 * loading goes through MainCartPresenter, and the results return as setDataForCart or cartEmpty.
 * Each change from the adapter's checkbox, quantity and clear callbacks, and from edit mode or
 * check-all, ends in calculate. calculate recomputes the price, the pay count and the derived
 * checks, then redraws. Edit mode lets unbuyable products be checked for deletion, while pay mode
 * counts only products whose canBuy is 1.
 */
package com.eldatia.b2b.module.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.MessageCenterActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.shopping_car.adapter.ExpandListCartAdapter;
import com.eldatia.b2b.module.shopping_car.presenter.MainCartPresenter;
import com.eldatia.b2b.module.shopping_car.view.ISuperMarketCartView;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：门店首页的购物车 tab，也是 ShopCartActivity 的内容。
 * Valid storages first, then the expired products; the checked products are remembered in
 * ShopCartOperation (the adapter writes it), so a reload keeps them checked.
 */
public class MainCartFragment extends BasicFragment implements ISuperMarketCartView,
        ExpandListCartAdapter.ClickCheckBox, ExpandListCartAdapter.IClickCallback {

    /**
     * 单独打开（ShopCartActivity）时显示返回
     */
    public boolean isShowBack = false;

    /**
     * Root view; setEditable looks up ll_total from it on each call.
     */
    private View layout;
    private View mBack;
    private TextView mTvEdit;
    private View mUnreadDot;
    private TextView mTvNotice;
    private ExpandableListView mListView;
    private View mEmptyLayout;
    private View mBottomLayout;
    private CheckBox mCheckAll;
    private TextView mTvTotal;
    private TextView mTvPay;
    private TextView mTvDelete;

    private MainCartPresenter mPresenter;
    private ExpandListCartAdapter mAdapter;
    /**
     * Filled in place by setDataForCart and emptied by cartEmpty; pay, delete and clear-invalid
     * all hand this list to the presenter.
     */
    private List<ShopCarBean.InfoEntity> mDatas = new ArrayList<>();
    /**
     * Created in bindData; holds the sku codes of checked products, and setDataForCart reads them
     * to restore checks.
     */
    private ShopCartOperation mShopCartOperation;
    private CartFragmentListener mCartListener;

    @Override
    public View initView() {
        layout = View.inflate(getContext(), R.layout.fragment_main_cart, null);
        mBack = layout.findViewById(R.id.back);
        mTvEdit = layout.findViewById(R.id.tv_edit);
        mUnreadDot = layout.findViewById(R.id.v_unread_dot);
        mTvNotice = layout.findViewById(R.id.tv_cart_notice);
        mListView = layout.findViewById(R.id.elv_cart);
        mEmptyLayout = layout.findViewById(R.id.ll_cart_empty);
        mBottomLayout = layout.findViewById(R.id.ll_cart_bottom);
        mCheckAll = layout.findViewById(R.id.cb_check_all);
        mTvTotal = layout.findViewById(R.id.tv_total_price);
        mTvPay = layout.findViewById(R.id.tv_pay);
        mTvDelete = layout.findViewById(R.id.tv_delete);
        // isShowBack must be set before the view is created, because it is read only here.
        mBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        return layout;
    }

    @Override
    public void bindData() {
        mShopCartOperation = new ShopCartOperation();
        mAdapter = new ExpandListCartAdapter(getContext(), mDatas);
        mAdapter.setOnClickCheckBox(this);
        mAdapter.setCallback(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        layout.findViewById(R.id.iv_message).setOnClickListener(this);
        layout.findViewById(R.id.tv_go_shopping).setOnClickListener(this);
        mCheckAll.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        // 分组一直展开，点击分组不收起
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the groups expanded after each load stay
                // open.
                return true;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MainCartPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    public void setOnCartFragmentListener(CartFragmentListener listener) {
        mCartListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab does not load on resume; refreshData loads it once the tab is shown.
        if (!isHidden()) {
            loadCart(true);
        }
    }

    /**
     * 切换到购物车 tab 时刷新（第一次显示由 onResume 加载）
     */
    @Override
    public void refreshData() {
        // This reload shows no spinner, because the tab already has content from its first load.
        if (isResumed()) {
            loadCart(false);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        loadCart(true);
    }

    private void loadCart(boolean isNeedLoading) {
        // A logged-out user gets the empty state without any request.
        if (UserOperation.getInstance().isUserLogin()) {
            mPresenter.getCartList(isNeedLoading);
        } else {
            cartEmpty();
        }
    }

    @Override
    public void onPause() {
        mAdapter.hideInputDialog();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.tv_edit://编辑 / 完成
                setEditable(!mAdapter.isEditable());
                break;
            case R.id.iv_message:
                mUnreadDot.setVisibility(View.GONE);
                MessageCenterActivity.startMe(getContext());
                break;
            case R.id.tv_go_shopping://去逛逛
                if (mCartListener != null) {
                    // Inside a host that set a listener, the tab switches in place; with no
                    // listener, MainActivity is started on its home tab.
                    mCartListener.onSelectTab(MainActivity.INDEX_HOME);
                } else {
                    MainActivity.startMe(getContext(), MainActivity.INDEX_HOME);
                }
                break;
            case R.id.cb_check_all:
                checkAll(mCheckAll.isChecked());
                break;
            case R.id.tv_pay:
                mPresenter.goPay(mDatas);
                break;
            case R.id.tv_delete:
                mPresenter.delete(mDatas);
                break;
        }
    }

    private void setEditable(boolean editable) {
        // The mode decides which products count, so calculate runs last. Checks set on unbuyable
        // products in edit mode are kept but ignored once back in pay mode.
        mAdapter.setEditable(editable);
        mTvEdit.setText(editable ? "完成" : "编辑");
        mTvPay.setVisibility(editable ? View.GONE : View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the space of the total in the bottom bar.
        layout.findViewById(R.id.ll_total).setVisibility(editable ? View.INVISIBLE : View.VISIBLE);
        mTvDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        calculate();
    }

    /**
     * 全选：编辑时所有商品，结算时可购买的商品
     */
    private void checkAll(boolean isChecked) {
        for (ShopCarBean.InfoEntity group : mDatas) {
            if (ListUtils.isEmpty(group.getProducts())) {
                continue;
            }
            for (ShopCarBean.InfoEntity.CarProductListEntity product : group.getProducts()) {
                // Example with check-all on: in pay mode, a product with canBuy 1 is checked,
                // while one with canBuy 0 is unchecked and its sku is removed from the stored
                // list. In edit mode both are checked.
                boolean checked = isChecked && (mAdapter.isEditable() || product.getCanBuy() == 1);
                product.setChecked(checked);
                if (checked) {
                    mShopCartOperation.addProductId(product.getSkuCode());
                } else {
                    mShopCartOperation.removeProductId(product.getSkuCode());
                }
            }
            // The group flag is set straight from the box here, and the calculate call that
            // follows recomputes it from the group's products.
            group.setChecked(isChecked);
        }
        calculate();
    }

    /**
     * 合计和结算数量；分组和全选的勾选跟着商品走
     */
    private void calculate() {
        // Example in pay mode: one group with A (price 2.5, quantity 4, checked) and B (price 10,
        // quantity 1, unchecked, buyable) gives a total of 10.0 and a pay count of 4, leaves the
        // group unchecked and turns check-all off.
        double allPrice = 0;
        int payNum = 0;
        boolean isAllChecked = false;
        for (ShopCarBean.InfoEntity group : mDatas) {
            if (ListUtils.isEmpty(group.getProducts())) {
                continue;
            }
            boolean isGroupChecked = true;
            for (ShopCarBean.InfoEntity.CarProductListEntity product : group.getProducts()) {
                // In pay mode, unbuyable products neither block the group check nor add to the
                // total.
                if (!mAdapter.isEditable() && product.getCanBuy() != 1) {
                    continue;
                }
                if (!product.isChecked()) {
                    isGroupChecked = false;
                } else if (product.getCanBuy() == 1) {
                    allPrice += product.getPrice() * product.getQuantity();
                    payNum += product.getQuantity();
                }
            }
            group.setChecked(isGroupChecked);
        }
        // 全选：有商品且每个分组都勾选了
        for (ShopCarBean.InfoEntity group : mDatas) {
            if (ListUtils.isEmpty(group.getProducts())) {
                continue;
            }
            if (!group.isChecked()) {
                isAllChecked = false;
                // Stops at the first unchecked group that has products. Groups without products
                // are skipped, so a cart made only of empty groups leaves check-all off.
                break;
            }
            isAllChecked = true;
        }
        mCheckAll.setChecked(isAllChecked);
        mTvTotal.setText(StringUtils.convertPrice(allPrice, "¥"));
        // Example: a pay count of 120 shows 去结算(99+), 5 shows 去结算(5), and 0 shows plain 去结算.
        mTvPay.setText(payNum > 0 ? "去结算(" + (payNum > 99 ? "99+" : payNum) + ")" : "去结算");
        mAdapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------ISuperMarketCartView----------------------------------------------------------

    @Override
    public void setDataForCart(List<ShopCarBean.InfoEntity> datas) {
        // 上次勾选过的商品（含刚加入购物车的）保持勾选
        List<String> checkedIds = mShopCartOperation.getProductHistory().getHistoryList();
        for (ShopCarBean.InfoEntity group : datas) {
            if (ListUtils.isEmpty(group.getProducts())) {
                continue;
            }
            for (ShopCarBean.InfoEntity.CarProductListEntity product : group.getProducts()) {
                // Each product's check comes only from whether its sku code is in the stored list,
                // replacing whatever flag the incoming data carried.
                product.setChecked(checkedIds.contains(product.getSkuCode()));
            }
        }
        // The list is cleared and refilled in place, so the same list object stays in use.
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
        // Groups are expanded after notifyDataSetChanged, so the loop uses the new group count.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        calculate();
    }

    @Override
    public void addDataForProducts(List<ProductBean> datas, int totalPage) {
        // Guess-you-like products are appended through the adapter.
        mAdapter.addGuessLike(datas);
    }

    @Override
    public void cartEmpty() {
        // The list is also emptied, so a later pay, delete or check-all finds nothing to act on.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        mEmptyLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mTvEdit.setVisibility(View.GONE);
        // Leaves edit mode, so the next non-empty cart opens in pay mode.
        if (mAdapter.isEditable()) {
            setEditable(false);
        }
        if (mCartListener != null) {
            // Reports zero to the host so that its cart badge clears.
            mCartListener.onSetCartNum(0);
        }
    }

    @Override
    public void onLoadCartError() {
        // An error while content is showing leaves that content on screen; the network-error page
        // appears only when the cart list is empty. getDataFail follows the same rule.
        if (ListUtils.isEmpty(mDatas)) {
            onNetworkError();
        }
    }

    @Override
    public void onCartDeleteSuccess() {
        // Reloads without a spinner so the cart reflects the deletion.
        loadCart(false);
    }

    @Override
    public void showView() {
        // Reverses what cartEmpty hid: the list, the bottom bar and the edit button become
        // visible.
        mEmptyLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mTvEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataFail(int connError) {
        if (ListUtils.isEmpty(mDatas)) {
            onNetworkError();
        }
    }

    @Override
    public void onReceiveNotice(com.torsanix.model.home_entity.NoticeBean data) {
        // A null notice, or one with empty content, hides the notice bar.
        if (data == null || StringUtils.isEmpty(data.getNoticeContent())) {
            mTvNotice.setVisibility(View.GONE);
        } else {
            mTvNotice.setText(data.getNoticeContent());
            mTvNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCartNum(int itemNum) {
        // The totals are recomputed before the host receives the new item count.
        calculate();
        if (mCartListener != null) {
            mCartListener.onSetCartNum(itemNum);
        }
    }

    @Override
    public void getNoticeListSuccess(List<NoticeBean.Notice> datas) {
        // Only the first notice is shown; an empty list hides the bar.
        onReceiveNotice(ListUtils.isEmpty(datas) ? null : datas.get(0));
    }

    @Override
    public void showUnreadDot() {
        mUnreadDot.setVisibility(View.VISIBLE);
    }

    // ---------------------------------------------------ExpandListCartAdapter----------------------------------------------------------

    @Override
    public void clickChildCheckBox(int groupPosition, int childPosition, boolean isChecked) {
        calculate();
    }

    @Override
    public void clickGroupCheckBox(int groupPosition, boolean isChecked) {
        // Products without canBuy 1 stay unchecked in pay mode even when their group is checked;
        // calculate then derives the group flag from its products.
        ShopCarBean.InfoEntity group = mDatas.get(groupPosition);
        for (ShopCarBean.InfoEntity.CarProductListEntity product : group.getProducts()) {
            product.setChecked(isChecked && (mAdapter.isEditable() || product.getCanBuy() == 1));
        }
        calculate();
    }

    @Override
    public void clickAddOrReduceNum(int groupPosition) {
        calculate();
    }

    @Override
    public void addOrReduceProductNum(ShopCarBean.InfoEntity.CarProductListEntity bean, String storageId, int quantity, ShopCarBean.InfoEntity groupBean) {
        // Quantity changes are passed to the presenter along with the storage id and the group.
        mPresenter.addOrReduceProductNum(bean, storageId, quantity, groupBean);
    }

    /**
     * 清空失效商品
     */
    @Override
    public void onClearClick() {
        mPresenter.deleteInvalidata(mDatas);
    }

    /**
     * 购物车所在的页面：购物车数量角标和切换 tab
     */
    public interface CartFragmentListener {

        /**
         * Called with 0 for an empty or logged-out cart, and otherwise with the count received in
         * onCartNum.
         */
        void onSetCartNum(int cartNum);

        /**
         * Receives a MainActivity tab index, for example INDEX_HOME from the go-shopping button.
         */
        void onSelectTab(int tab);
    }
}

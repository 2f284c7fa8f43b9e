/*
 * A bottom sheet that lists the SKUs in an order cart and lets the user select them. It shows the
 * selected count and price total, and a badge with the total cart quantity. setData may arrive
 * before or after the view exists: initData runs from both places but builds the adapter only
 * while isCreated is true, and onDestroyView clears that flag. Selection state lives on the SKU
 * beans of the caller's list, so calculate, the adapter and the check-all handler all read and
 * write the same objects. Changes are reported through ActionListener.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.adapter.ValetOrderSelectProductAdapter;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.valet_order.ValetOrderTreeBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class ValetOrderSelectProductDialog extends DialogFragment {

    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.check_all)
    CheckBox checkAll;
    @BindView(R.id.tv_go_balance)
    TextView tvGoBalance;
    @BindView(com.eldatia.common.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.v_close_area)
    View vCloseArea;

    private Context mContext;
    /**
     * True from view creation until onDestroyView. It stops initData from touching views that are
     * not bound.
     */
    private boolean isCreated;
    ValetOrderSelectProductAdapter mAdapter;
    /**
     * Holds the caller's list by reference, not a copy. Delete-all replaces it with a new empty
     * list.
     */
    List<ProductBean> mProductList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProductBuyDialogStyle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_valet_order_balance_dialog, container, false);
        isCreated = true;
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        // Three quarters of the screen height, for example 1920 pixels gives 1440. The size is
        // applied in onStart, after the dialog and its window exist.
        int height = MyDisplayMetrics.getDisPlayMetrics().heightPixels * 3 / 4;
        lp.height = height;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setData(List<ProductBean> list) {
        mProductList = list;
        initData();
    }

    private void initView() {
        initData();
    }

    private void initData() {
        if (isCreated) {
            // Each call builds a new adapter. Its rows are (product, SKU) index pairs from
            // handleData that point into mProductList.
            mAdapter = new ValetOrderSelectProductAdapter(mProductList);
            List<ValetOrderTreeBean> checkBeanslist = handleData();
            mAdapter.setNewData(checkBeanslist);
            mAdapter.setActionListener(new ValetOrderSelectProductAdapter.ActionListener() {
                @Override
                public void moneyChange() {
                    // Recomputes the totals from the beans' current select flags after the adapter
                    // changes one.
                    calculate(false);
                    if (mListener != null) {
                        mListener.checkChange();
                    }
                }
            });
            // The first totals count only SKUs that are already marked as selected.
            calculate(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(mAdapter);
            setNum();
        }
    }

    /**
     * The badge counts the cart quantity of every SKU, selected or not, and shows 99+ above 99.
     * INVISIBLE keeps the badge's space in the layout, and the cart icon is disabled when the
     * count is zero.
     */
    private void setNum() {
        int num = 0;
        if (!ListUtils.isEmpty(mProductList)) {
            List<ProductDetailInfoBean.SkuListBean> listCheck = new ArrayList<>();
            int size = mProductList.size();
            for (int i = 0; i < size; i++) {
                List<ProductDetailInfoBean.SkuListBean> skuLists = mProductList.get(i).getSkuList();
                if (!ListUtils.isEmpty(skuLists)) {
                    int skuSize = skuLists.size();
                    for (int k = 0; k < skuSize; k++) {
                        num += skuLists.get(k).getmCartNumCount();
                    }
                }
            }
        }
        if (num > 0) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num > 99 ? "99+" : String.valueOf(num));
            ivCart.setEnabled(true);
        }else {
            ivCart.setEnabled(false);
            tvNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sums quantity, and quantity times sale price, over the selected SKUs. With isCheckAll, every
     * SKU counts and is marked as selected. For example, selected SKUs of 3 at 2.5 and 1 at 10
     * give 4 items and 17.5. The check-all box stays ticked only if no SKU was skipped, and an
     * empty or null list leaves it unticked. Checkout is enabled only when the count is above
     * zero.
     */
    private void calculate(boolean isCheckAll) {
        boolean isAll = true;
        double money = 0;
        int num = 0;
        if (!ListUtils.isEmpty(mProductList)) {
            List<ProductDetailInfoBean.SkuListBean> listCheck = new ArrayList<>();
            int size = mProductList.size();
            for (int i = 0; i < size; i++) {
                List<ProductDetailInfoBean.SkuListBean> skuLists = mProductList.get(i).getSkuList();
                if (!ListUtils.isEmpty(skuLists)) {
                    int skuSize = skuLists.size();
                    for (int k = 0; k < skuSize; k++) {
                        ProductDetailInfoBean.SkuListBean bean = skuLists.get(k);
                        if (isCheckAll || bean.isSelect()) {
                            bean.setSelect(true);
                            num += bean.getmCartNumCount();
                            money = money + bean.getmCartNumCount() * bean.getSalePrice();
                        } else {
                            isAll = false;
                        }
                    }
                }
            }
        } else {
            isAll = false;
        }
        tvBalanceMoney.setText(StringUtils.convertPrice3(money, "¥"));
        tvSelectNum.setText(String.format("（已选%d件）", num));
        checkAll.setChecked(isAll);

        if (num > 0) {
            tvGoBalance.setEnabled(true);
        } else {
            tvGoBalance.setEnabled(false);
        }
    }

    /**
     * Returns one index pair per SKU whose cart count is positive, in product order and then SKU
     * order, so SKUs with a zero count get no row. Returns null, not an empty list, when there are
     * no products.
     */
    private List<ValetOrderTreeBean> handleData() {
        List<ValetOrderTreeBean> checkBeanslist = null;
        if (!ListUtils.isEmpty(mProductList)) {
            checkBeanslist = new ArrayList<>();
            int size = mProductList.size();
            for (int i = 0; i < size; i++) {
                List<ProductDetailInfoBean.SkuListBean> skuLists = mProductList.get(i).getSkuList();
                if (!ListUtils.isEmpty(skuLists)) {
                    int skuSize = skuLists.size();
                    for (int k = 0; k < skuSize; k++) {
                        if (skuLists.get(k).getmCartNumCount() > 0) {
                            ValetOrderTreeBean bean = new ValetOrderTreeBean();
                            bean.first = i;
                            bean.second = k;
                            checkBeanslist.add(bean);
                        }
                    }
                }

            }
        }
        return checkBeanslist;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told before the base class finishes the dismissal.
        if (mListener != null) {
            mListener.onDisMissDialog();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later setData only stores the list and does not reach views that are
        // about to be unbound.
        isCreated = false;
        unbinder.unbind();
    }

    Unbinder unbinder;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;

    @OnClick({R.id.check_all, R.id.tv_go_balance, R.id.tv_delete_all, R.id.v_close_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_all:
                //全部删除
                mAdapter.setNewData(null);
                mProductList = new ArrayList<>();
                calculate(false);
                setNum();
                if (mListener != null) {
                    mListener.deleteAll();
                }
                break;
            case R.id.check_all:
                // The CheckBox has already toggled when its click handler runs, so its new state
                // is applied to every SKU.
                if (!ListUtils.isEmpty(mProductList)) {
                    List<ProductDetailInfoBean.SkuListBean> listCheck = new ArrayList<>();
                    int size = mProductList.size();
                    for (int i = 0; i < size; i++) {
                        List<ProductDetailInfoBean.SkuListBean> skuLists = mProductList.get(i).getSkuList();
                        if (!ListUtils.isEmpty(skuLists)) {
                            int skuSize = skuLists.size();
                            for (int k = 0; k < skuSize; k++) {
                                skuLists.get(k).setSelect(checkAll.isChecked());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Passes the new state on. When checked, calculate selects everything again. When
                // unchecked, it counts only selected SKUs, which are now none, so the totals are
                // zero.
                calculate(checkAll.isChecked());
                break;
            case R.id.tv_go_balance:
                if (mListener != null) {
                    mListener.clickBalance();
                }
                break;
            case R.id.v_close_area:
                dismiss();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Runs pending transactions so that a fragment from an earlier show that has not executed
        // yet is found by its tag. If that fragment is already added, it is shown again instead of
        // adding a second instance.
        manager.executePendingTransactions();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mListener = actionListener;
    }

    /**
     * Callbacks for a checkout tap, a change in selection or amounts, delete-all, and dismissal.
     */
    public interface ActionListener {
        void clickBalance();

        void checkChange();

        void deleteAll();

        void onDisMissDialog();
    }

    private ActionListener mListener;
}

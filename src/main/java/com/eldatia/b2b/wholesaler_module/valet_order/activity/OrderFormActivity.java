/*
 * Runs the valet order-form screen on top of the shared ValetOrderCart singleton. Products arrive
 * either through category picking in another screen or through barcode scanning, which goes from
 * the camera permission to the scanner, then the presenter's product query, then onProductList.
 * After each cart change, calculate recomputes the selected quantity and total, the select-all
 * state and the checkout button, then rebuilds the adapter rows. Checkout passes the selected SKUs
 * and their counts to PlaceValetOrderActivity, and destroying the screen clears the cart.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.PlaceValetOrderActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.adapter.ValetOrderSelectProductV2Adapter;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.OrderFormPresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IOrderFormView;
import com.torsanix.model.common_entity.OrderParamsBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.valet_order.ValetOrderTreeBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.RegularUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description : 订货单界面(可以扫码或分类选择商品，展示购物车中的商品并去结算)
 */
public class OrderFormActivity extends BasicActivity implements IOrderFormView {

    @BindView(R.id.frame_category_select_product)
    FrameLayout frameCategorySelectProduct;
    @BindView(R.id.frame_scan_select_product)
    FrameLayout frameScanSelectProduct;
    @BindView(com.eldatia.common.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.check_all)
    CheckBox checkAll;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.tv_go_balance)
    TextView tvGoBalance;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;

    private OrderFormPresenter mPresenter;

    /**
     * Its rows point to cart items by index, so it must be refreshed through calculate whenever
     * the cart list changes.
     */
    private ValetOrderSelectProductV2Adapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_order_form);
    }

    @Override
    public void bindData() {
        setTitle("订货单");
        mAdapter = new ValetOrderSelectProductV2Adapter();
        // Quantity or selection edits inside a row report back here, so the totals are recomputed
        // from the cart.
        mAdapter.setActionListener(new ValetOrderSelectProductV2Adapter.ActionListener() {
            @Override
            public void moneyChange() {
                calculate(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes on every return to this screen, so changes that other screens made to the
        // shared cart show up.
        calculate(false);

    }

    /**
     * Walks every SKU of every cart product. A selected SKU, or any SKU when changeAll is true, is
     * marked selected and adds its count to the quantity and its count times its sale price to the
     * money. For example, SKU A selected with count 2 at 5.0 and SKU B unselected give 2 items,
     * 10.0 and select-all off. An empty cart also leaves select-all off.
     */
    private void calculate(boolean changeAll) {
        double money = 0;
        int num = 0;
        boolean isSelectAll = true;
        List<ProductBean> list = ValetOrderCart.getInstance().getProductList();
        if (!ListUtils.isEmpty(list)) {
            int qSize = list.size();
            for (int i = 0; i < qSize; i++) {
                List<ProductDetailInfoBean.SkuListBean> dList = list.get(i).getSkuList();
                if (!ListUtils.isEmpty(dList)) {
                    int dSize = dList.size();
                    for (int j = 0; j < dSize; j++) {
                        ProductDetailInfoBean.SkuListBean skuBean = dList.get(j);
                        if (skuBean.isSelect() || changeAll) {
                            skuBean.setSelect(true);
                            num += skuBean.getmCartNumCount();
                            money += (skuBean.getmCartNumCount() * skuBean.getSalePrice());
                        } else {
                            isSelectAll = false;
                        }
                    }
                }
            }
        } else {
            isSelectAll = false;
        }
        tvBalanceMoney.setText(StringUtils.convertPrice3(money, "¥"));
        tvSelectNum.setText(String.format(Locale.CHINA, "（已选%d件）", num));
        checkAll.setChecked(isSelectAll);
        // Checkout is enabled only when the selected SKUs add up to at least one item.
        if (num > 0) {
            tvGoBalance.setEnabled(true);
        } else {
            tvGoBalance.setEnabled(false);
        }

        List<ValetOrderTreeBean> data = handleData();
        mAdapter.setNewData(data);
    }

    /**
     * Builds one row for each SKU with a positive count, storing the product index in first and
     * the SKU index in second; SKUs with count 0 get no row. Returns null, not an empty list, when
     * the cart has no products.
     */
    private List<ValetOrderTreeBean> handleData() {
        List<ProductBean> list = ValetOrderCart.getInstance().getProductList();
        if (!ListUtils.isEmpty(list)) {
            List<ValetOrderTreeBean> result = new ArrayList<>();
            int qSize = list.size();
            for (int i = 0; i < qSize; i++) {
                List<ProductDetailInfoBean.SkuListBean> dList = list.get(i).getSkuList();
                if (!ListUtils.isEmpty(dList)) {
                    int dSize = dList.size();
                    for (int j = 0; j < dSize; j++) {
                        if (dList.get(j).getmCartNumCount() > 0) {
                            ValetOrderTreeBean tb = new ValetOrderTreeBean();
                            tb.first = i;
                            tb.second = j;

                            result.add(tb);
                        }
                    }
                }
            }
            return result;
        }
        return null;
    }




    @Override
    public BasePresenter getPresenter() {
        // Created on first request and reused after that.
        if (mPresenter == null) {
            mPresenter = new OrderFormPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    @OnClick({R.id.tv_go_balance, R.id.tv_delete_all, R.id.frame_category_select_product,
            R.id.frame_scan_select_product, R.id.check_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_category_select_product: {
                // Any cart changes made in the picker appear through onResume when this screen
                // comes back.
                ValetOrderActivity.startForResult(this, 130);
            } break;
            case R.id.frame_scan_select_product: {
                // The scanner itself is opened from passPermission once the camera permission is
                // reported as passed.
                requestNeedPermissions(Manifest.permission.CAMERA);
            } break;

            case R.id.check_all: {
                List<ProductBean> list = ValetOrderCart.getInstance().getProductList();
                if (!ListUtils.isEmpty(list)) {
                    int qSize = list.size();
                    for (int i = 0; i < qSize; i++) {
                        List<ProductDetailInfoBean.SkuListBean> dList = list.get(i).getSkuList();
                        if (!ListUtils.isEmpty(dList)) {
                            int dSize = dList.size();
                            for (int j = 0; j < dSize; j++) {
                                ProductDetailInfoBean.SkuListBean skuBean = dList.get(j);
                                // Copies the checkbox's new state to every SKU. calculate then
                                // gets true when the box is checked, so every SKU is counted, or
                                // false, so nothing is selected and the total drops to zero.
                                skuBean.setSelect(checkAll.isChecked());
                            }
                        }
                    }
                }
                calculate(checkAll.isChecked());
            } break;

            case R.id.tv_delete_all: {
                // Empties and saves the cart, including the chosen client, and then refreshes the
                // list to empty.
                ValetOrderCart.getInstance().clear();
                calculate(false);
            } break;

            case R.id.tv_go_balance: {
                goPlaceOrder();
            } break;
        }
    }

    /**
     * Collects only SKUs that are both selected and have a positive count, as skuCode and quantity
     * pairs; a null or empty cart opens nothing.
     */
    private void goPlaceOrder() {
        List<ProductBean> list = ValetOrderCart.getInstance().getProductList();
        if (!ListUtils.isEmpty(list)) {
            List<OrderParamsBean> dataList = new ArrayList<>();
            int qSize = list.size();
            for (int i = 0; i < qSize; i++) {
                List<ProductDetailInfoBean.SkuListBean> dList = list.get(i).getSkuList();
                if (!ListUtils.isEmpty(dList)) {
                    int dSize = dList.size();
                    for (int j = 0; j < dSize; j++) {
                        ProductDetailInfoBean.SkuListBean skuBean = dList.get(j);
                        if (skuBean.isSelect() && skuBean.getmCartNumCount() > 0) {
                            OrderParamsBean data = new OrderParamsBean();
                            data.quantity = skuBean.getmCartNumCount();
                            data.skuCode = skuBean.getSkuCode();
                            dataList.add(data);
                        }
                    }
                }
            }
            PlaceValetOrderActivity.start(this, dataList);
        }
    }



    @Override
    public void passPermission(String permission) {
        // Only numeric scan results go to the presenter's product lookup; any other result just
        // shows a message.
        if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            CaptureActivity.startMe(this, new CaptureActivity.CaptureCallback() {
                @Override
                public void onCallback(String result) {
                    if (RegularUtils.isRightOnlyNumber(result)) {
                        mPresenter.queryProductV2(result);
                    } else {
                        ToastUtils.show(OrderFormActivity.this, "无法识别");
                    }
                }
            });
        }
    }


    @Override
    public void onProductList(List<ProductBean> products) {
        if (!ListUtils.isEmpty(products)) {
            for (ProductBean p : products) {
                List<ProductDetailInfoBean.SkuListBean> sList = p.getSkuList();
                if (!ListUtils.isEmpty(sList)) {
                    int sSize = sList.size();
                    for (int i = 0; i < sSize; i++) {
                        sList.get(i).setmCartNumCount(1);
                    }
                }
            }

            if (products.size() == 1) {
                ValetOrderCart.getInstance().addScanProduct(products.get(0));
                calculate(false);
            } else {
                ScanProductResultActivity.startForResult(this, products, 120);
            }
        } else {
            ToastUtils.show(this, "没有匹配的商品");
        }
    }

    @Override
    public void clearProduct() {
        ValetOrderCart.getInstance().clear();
        calculate(false);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clearing here means the cart, including its saved copy, starts empty the next time this
        // screen opens.
        ValetOrderCart.getInstance().clear();
        super.onDestroy();
    }

    /**
     * Needs no extras, because the screen reads everything from the shared cart.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, OrderFormActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }
}

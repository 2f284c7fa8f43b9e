/*
 * Shows the products found by a scan and lets the user pick one. startForResult puts the list in a
 * static field before it launches the screen, and bindData hands that list to the adapter. Tapping
 * an item's select view adds that product to the shared ValetOrderCart singleton, returns
 * RESULT_OK and closes the screen. Because the list goes through the static field instead of the
 * Intent, startForResult must run before the activity is created, and every instance shares the
 * same list.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.adapter.ScanProductResultAdapter;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.ScanProductResultPresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IScanProductResultView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

/**
 * 扫码结果
 */
public class ScanProductResultActivity extends BasicActivity implements IScanProductResultView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Static and shared by all instances, so the most recent startForResult call decides what any
     * instance shows.
     */
    private static List<ProductBean> mProductBeans;
    private ScanProductResultPresenter mPresenter;
    private ScanProductResultAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_scan_product_result);
    }

    @Override
    public void bindData() {
        setTitle("扫码结果");
        mAdapter = new ScanProductResultAdapter(recyclerView);
        mAdapter.setRealControlMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // If the field is null, BaseQuickAdapter uses an empty list, so the screen shows no rows
        // instead of failing.
        mAdapter.setNewData(mProductBeans);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the select view of an item reacts. Clicks on other child views are ignored.
                if (view.getId() == R.id.tv_select_product) {
                    ProductBean productBean = mAdapter.getItem(position);
                    ValetOrderCart.getInstance().addScanProduct(productBean);
                    // No data is attached to the result. The caller learns which product was
                    // chosen by reading ValetOrderCart.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on the first call and then reused, so every caller gets the same presenter.
        if (mPresenter == null) {
            mPresenter = new ScanProductResultPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() empties the very list the caller passed in, since the field holds that same
        // reference, not a copy. A screen recreated after a configuration change still reads the
        // list, so it is dropped only when the screen is finishing.
        if (mProductBeans != null && isFinishing()) {
            mProductBeans.clear();
            mProductBeans = null;
        }
    }

    public static void startForResult(Fragment context,
                                      List<ProductBean> list,
                                      int requestCode) {
        Intent intent = new Intent(context.getContext(), ScanProductResultActivity.class);
        // Set before the launch so the list is already in place when the new screen runs bindData.
        mProductBeans = list;
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity context,
                                      List<ProductBean> list,
                                      int requestCode) {
        Intent intent = new Intent(context, ScanProductResultActivity.class);
        mProductBeans = list;
        context.startActivityForResult(intent, requestCode);
    }
}

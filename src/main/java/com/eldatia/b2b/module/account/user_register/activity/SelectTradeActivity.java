/*
 * First step of the follow flow: the user picks industry categories, then moves on to choosing
 * shops in them. The presenter loads the categories into a three-column grid, and the adapter
 * reports the selected count for the confirm button's label. Confirm requires at least one id
 * before the presenter submits them. On commitSuccess the selected categories go to
 * SelectShopActivity with request code 100, and a RESULT_OK from there closes this screen too, so
 * both steps leave together. Skip goes straight to the buyer home.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_register.adapter.SelectTradeAdapter;
import com.eldatia.b2b.module.account.user_register.presenter.SelectTradePresenter;
import com.eldatia.b2b.module.account.user_register.view.ISelectTradeView;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择行业
 */
public class SelectTradeActivity extends BasicActivity implements ISelectTradeView {
    @BindView(R.id.forget_zhifu)
    TextView forgetZhifu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private SelectTradePresenter mPresenter;
    private SelectTradeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_select_trade);
    }

    @Override
    public void initView() {
        //初始化View
        forgetZhifu.setText("跳过");
        forgetZhifu.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData() {
        setTitle("选择行业分类");

        // The categories arrive later through onTradeList, which replaces the adapter's data.
        mPresenter.getCategoryData();

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        mAdapter = new SelectTradeAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mAdapter.setActionListener(new SelectTradeAdapter.ActionListener() {
            @Override
            public void numChange(int num) {
                // The label shows the adapter's count, e.g. two picks give "(2/5)确定".
                btnOk.setText(String.format("(%d/5)确定", num));
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SelectTradePresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick({R.id.forget_zhifu, R.id.btn_ok})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            List<String> ids = mAdapter.getSelectIds();
            // An empty selection shows a toast and returns without calling the presenter.
            if (ListUtils.isEmpty(ids)) {
                ToastUtils.show(this, "至少需要选择一个行业");
                return;
            }
            // The presenter reports success through commitSuccess, which moves on to shop
            // selection.
            mPresenter.selectTrade(ids);
        } else if (view.getId() == R.id.forget_zhifu) {
            setResult(RESULT_OK);
            BuyerHomeActivity.startMe(this, 3);
            finish();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getCategoryData();
    }

    @Override
    public void onTradeList(List<IndustryCategoryEntity> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void commitSuccess() {
        setResult(RESULT_OK);
        // The cast needs getSelect to return an ArrayList at runtime. The list goes into the
        // intent as a Serializable extra that SelectShopActivity reads back.
        SelectShopActivity.start(this, (ArrayList<IndustryCategoryEntity>) mAdapter.getSelect(), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result, such as the shop screen's skip
        // or bind success, finishes this activity.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, SelectTradeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Started through the fragment so the result is delivered to that fragment's onActivityResult
     * rather than to its activity's.
     */
    public static void start(Fragment context, int requestCode) {
        Intent intent = new Intent(context.getContext(), SelectTradeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}

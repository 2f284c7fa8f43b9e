/*
 * Shows the signed-in user's saved products as a list, opens a product's detail page on tap, and
 * lets the user remove an item after confirming. The activity only forwards requests to
 * CollectionPresenter, which posts to the server and calls back into setDataForProductList,
 * deleteProSuccess or the network-error hooks. Each new list replaces the adapter, and the adapter
 * reports delete taps back through deletePro. Entry should go through startMe, which sends
 * signed-out users to the login screen instead.
 */
package com.eldatia.b2b.module.account.collection_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.collection_mag.adapter.CollectionProAdapter;
import com.eldatia.b2b.module.account.collection_mag.presenter.CollectionPresenter;
import com.eldatia.b2b.module.account.collection_mag.view.ICollctionView;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.collection_entity.CollectionProBean;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BasicActivity implements ICollctionView, CollectionProAdapter.OnDeleteProListener {
    /**
     * Created lazily in getPresenter and not assigned anywhere else, so getPresenter must have run
     * before bindData, deletePro or reloadDataIfNetworkError use it.
     */
    CollectionPresenter mPresenter;
    /**
     * Read from the "type" extra and set to -1 when the intent carries none.
     */
    int mType;

    private ImageView mBack;
    private TextView mTitle;
    private LinearLayout pro_empty;

    private LinearLayout shop_empty;

    private CollectionProAdapter pro_adapter;


    private ListView pro_lv;
    private PullToRefreshListView pro_pv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before setContent inflates the layout.
        mType = getIntent().getIntExtra("type", -1);
        setContent(R.layout.hao_activity_mycollection);


    }

    @Override
    public void initView() {
        mBack = Utils.findViewById(this, R.id.back);
        mTitle = Utils.findViewById(this, R.id.title);
        pro_empty = (LinearLayout) findViewById(R.id.pro_empty);
        pro_pv = (PullToRefreshListView) findViewById(R.id.pro_pv);
        // Listeners and adapters go on the inner ListView taken from the pull-to-refresh wrapper,
        // not on the wrapper itself.
        pro_lv = pro_pv.getRefreshableView();

        pro_pv.setPullRefreshEnabled(false);

    }

    @Override
    public void bindData() {
        mTitle.setText("我的收藏");

        // Starts the network load. The result arrives later through setDataForProductList or, on
        // failure, through the view's network-error callback.
        mPresenter.getCollectionProList();
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        pro_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's item comes from the adapter and is used only for its commodity
                // id.
                CollectionProBean data = (CollectionProBean) parent.getItemAtPosition(position);
                ProductDetailActivity.startMe(MyCollectionActivity.this,
                        data.getCommodityId());
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CollectionPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void setDataForProductList(List<CollectionProBean> list) {
        // Each call builds a fresh adapter from the list it is given, so the delete listener and
        // empty view are set again every time.
        pro_adapter = new CollectionProAdapter(this, list, R.layout.hao_pro_collection_item);

        pro_lv.setAdapter(pro_adapter);

        pro_adapter.setOnDeleteProListener(this);
        // When the list is empty, the ListView shows pro_empty instead of blank rows.
        pro_lv.setEmptyView(pro_empty);
    }

    @Override
    public void deleteProSuccess() {
        // Only tells the adapter to redraw. The presenter has already removed the item from its
        // list before calling this.
        pro_adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled. Clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void deletePro(CollectionProBean itemProBean) {
        mPresenter.deletePro(itemProBean);
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries the same list request that bindData makes.
        mPresenter.getCollectionProList();
    }

    public static void startMe(Context ctx) {
        if (UserOperation.getInstance().isUserLogin()) {
            ctx.startActivity(new Intent(ctx,
                    MyCollectionActivity.class));
        } else {
            LoginActivity.startMe(ctx);
        }

    }


}

/*
 * Shows a paged, refreshable list of reward or subsidy detail rows for one income entry of a
 * WaitPlatformSubsidyBean passed in the intent. The bean is handed to the presenter, and bindData
 * starts loading with getFirst(true). The base pager activity works through the adapter, recycler
 * view and refresh layout that this class returns.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.WaitPlatformDetailAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.WaitPlatformDetailPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IWaitPlatformDetailView;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformDetailBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformSubsidyBean;

public class WaitPlatformDetailActivity extends BasePagerActivity<WaitPlatformDetailBean> implements IWaitPlatformDetailView {
    private WaitPlatformDetailAdapter mAdapter;
    private WaitPlatformDetailPresenter mPresenter;
    /**
     * Holds the items list and the index second that picks the entry to show.
     */
    private WaitPlatformSubsidyBean mBean;
    public static final int TYPE_REWARD = 0;//奖励
    public static final int TYPE_SUBSIDY = 1;//补贴

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wait_platform_detail);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // mPresenter must already exist here, since the bean is handed to it at once. An absent
        // extra yields null.
        mBean = (WaitPlatformSubsidyBean) intent.getSerializableExtra("bean");
        mPresenter.setBean(mBean);
    }

    @Override
    protected BaseAdapter<WaitPlatformDetailBean, BaseViewHolder> getAdapter() {
        // Stays null until bindData builds the adapter.
        return mAdapter;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // The entry at index second of items supplies both the title and the list type, so second
        // must be a valid index into items.
        setTitle(mBean.getItems().get(mBean.second).getIncomeType().getDescription());
        mAdapter = new WaitPlatformDetailAdapter(recyclerView);
        // An income type value of 1 selects reward rows; any other value selects subsidy rows.
        mAdapter.setType(mBean.getItems().get(mBean.second).getIncomeType().getValue() == 1 ? TYPE_REWARD : TYPE_SUBSIDY);
        // The adapter is created before the inherited binding runs, so getAdapter returns it
        // there; the first page is requested only after that.
        super.bindData();
        mPresenter.getFirst(true);
    }

    @Override
    public WaitPlatformDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WaitPlatformDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public static void start(Context context, WaitPlatformSubsidyBean bean) {
        Intent intent = new Intent(context, WaitPlatformDetailActivity.class);
        // Passed as a Serializable extra, matching the getSerializableExtra read in
        // getDataFromIntent.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
}

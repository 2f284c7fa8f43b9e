/*
 * Lists promotions page by page for a chosen activity type. A horizontal tab strip of
 * PromotionTypeBean entries, headed by a synthetic entry with value -1, and a pop-up TypeMenuView
 * both set activityType, go back to page 1, clear datalist and ask the presenter again; onResume
 * and pull-to-refresh do the same reset. onPromotionList appends each page and moves mCurrentPage
 * forward only after a full page of 10, which also turns on the adapter's load-more. Row buttons
 * store clickposition so the pause, open and close callbacks can update that row's status in
 * place.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.home.widget.TypeMenuView;
import com.eldatia.b2b.wholesaler_module.home.adapter.PromotionListAdapter;
import com.eldatia.b2b.wholesaler_module.home.adapter.PromotionTypeListAdapter;
import com.eldatia.b2b.wholesaler_module.home.presenter.PrommotionPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IPromotionView;
import com.eldatia.b2b.wholesaler_module.product.layout_manager.SpaceItemDecoration;
import com.torsanix.model.home_entity.PromotionListBean;
import com.torsanix.model.home_entity.PromotionTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 营销活动
 */
public class PromotionListActivity extends BasicActivity implements IPromotionView {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    public static void startMe(Context context) {
        context.startActivity(new Intent(context, PromotionListActivity.class));
    }

    PromotionListAdapter mAdapter;
    /**
     * True only after the last page returned exactly 10 rows; the load-more callback checks it
     * before asking for mCurrentPage.
     */
    private boolean isLoadMore;
    /**
     * Always the next page to request: set to 1 on each reset and raised in onPromotionList after
     * a full page. Example: page 1 returns 10 rows, so it becomes 2; page 2 returns 7 rows, so it
     * stays 2 and isLoadMore turns false.
     */
    private int mCurrentPage;
    private PrommotionPresenter mPresenter;
    @BindView(R.id.recyclerView_title)
    RecyclerView recyclerViewTitle;
    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_drow)
    ImageView imgDrow;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.typeMenuView)
    TypeMenuView typeMenuView;
    @BindView(R.id.img_close)
    ImageView imgClose;
    /**
     * Handed to PromotionListAdapter in setListener and afterwards only cleared or extended in
     * place, each change followed by a notify call on the adapter.
     */
    private List<PromotionListBean.ListBean> datalist = new ArrayList<>();
    PromotionTypeListAdapter promotionTypeListAdapter;
    /**
     * Filled by onPromotionTypeList; the same list feeds both the tab strip adapter and the pop-up
     * menu.
     */
    private List<PromotionTypeBean> typelist = new ArrayList<>();
    /**
     * -1 is the value of the first tab entry, so the first load matches tab 0 before any type is
     * picked.
     */
    private int activityType = -1;
    /**
     * Index of the last tab tapped in the strip, handed to the pop-up so it opens on that entry; a
     * choice made in the pop-up does not update it.
     */
    private int postion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_promotion_list);
    }

    @Override
    public void initView() {
        setTitle("营销活动");
    }

    @Override
    public void bindData() {
        // Types are requested only while the list is empty, since onPromotionTypeList adds its
        // leading entry on every call and a second call would duplicate it.
        if (typelist.size() == 0) {
            mPresenter.getTypeList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, and this is also where the first page is
        // loaded, since bindData only fetches the types.
        mCurrentPage = 1;
        datalist.clear();
        mPresenter.getDataList(activityType, mCurrentPage);
    }

    @Override
    public void setListener() {
        smartRefresh.setEnableRefresh(true);
        // Load-more on SmartRefreshLayout stays off; paging runs through the adapter's own
        // load-more below.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                datalist.clear();
                mPresenter.getDataList(activityType, mCurrentPage);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PromotionListAdapter(datalist);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 10, 0, 10));

        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops a request for a page past the end when the adapter asks for more after the
                // last page.
                if (isLoadMore) {
                    mPresenter.getDataList(activityType, mCurrentPage);
                }
            }
        }, recyclerView);

        mAdapter.setListener(new PromotionListAdapter.OnChildItemClickListener() {
            @Override
            public void onPause(PromotionListBean.ListBean item, int position) {
                // Stored before the request so the matching success callback knows which row to
                // update; a second tap before the first answer overwrites it.
                clickposition = position;
                mPresenter.pauseActivity(item.getId());
            }

            @Override
            public void onAbort(PromotionListBean.ListBean item, int position) {
                clickposition = position;
                mPresenter.abortActivity(item.getId());
            }

            @Override
            public void onOpen(PromotionListBean.ListBean item, int position) {
                clickposition = position;
                mPresenter.openActivity(item.getId());
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTitle.setLayoutManager(linearLayoutManager);
        promotionTypeListAdapter = new PromotionTypeListAdapter(typelist);
        recyclerViewTitle.setAdapter(promotionTypeListAdapter);
        promotionTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                promotionTypeListAdapter.setSeletepostion(position);
                promotionTypeListAdapter.notifyDataSetChanged();
                PromotionTypeBean bean = (PromotionTypeBean) adapter.getItem(position);
                if (bean != null) {
                    mCurrentPage = 1;
                    datalist.clear();
                    postion = position;
                    activityType = bean.getValue();
                    mPresenter.getDataList(activityType, mCurrentPage);
                }
            }
        });
        typeMenuView.setOnPopItemClickListener(new TypeMenuView.OnPopItemClickListener() {
            @Override
            public void titleClickItem(int index, PromotionTypeBean bean) {
                promotionTypeListAdapter.setSeletepostion(index);
                promotionTypeListAdapter.notifyDataSetChanged();
                mCurrentPage = 1;
                datalist.clear();
                activityType = bean.getValue();
                mPresenter.getDataList(activityType, mCurrentPage);
                if (llType.getVisibility() == View.VISIBLE) {

                    llType.setVisibility(View.GONE);
                }
            }

            @Override
            public void currentState(boolean open) {


            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PrommotionPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onPromotionList(List<PromotionListBean.ListBean> beanList) {
        tvEmptyView.setVisibility(View.GONE);
        if (beanList.size() == 10) {
            isLoadMore = true;
            mCurrentPage++;
        } else {
            isLoadMore = false;
        }
        datalist.addAll(beanList);
        mAdapter.notifyDataSetChanged();
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
            mAdapter.setEnableLoadMore(isLoadMore);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onEmpty() {
        // datalist is not cleared here; each reset empties it before asking for page 1, so an
        // empty first page leaves an empty list behind the empty view.
        tvEmptyView.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onPromotionTypeList(List<PromotionTypeBean> beanList) {

        // Put first with value -1, matching the starting activityType, so tab index 0 maps back to
        // the default request.
        PromotionTypeBean bean = new PromotionTypeBean();
        bean.setName("全部");
        bean.setValue(-1);
        typelist.add(bean);
        if (beanList.size() > 0) {
            typelist.addAll(beanList);

        }
        promotionTypeListAdapter.notifyDataSetChanged();
    }

    //暂停
    @Override
    public void onActivityPause() {
        // The size check skips rows gone since the tap, e.g. after a refresh; the null check
        // covers null items. 4 marks paused here, as the detail screen also uses.
        if (clickposition < datalist.size() && datalist.get(clickposition) != null) {
            datalist.get(clickposition).setAliveStatus(4);
        }
        mAdapter.notifyItemChanged(clickposition);
    }

    //开启
    @Override
    public void onActivityOpen() {
        if (clickposition < datalist.size() && datalist.get(clickposition) != null) {
            // 2 marks the row as running, the code the detail screen shows pause and close for.
            datalist.get(clickposition).setAliveStatus(2);
        }
        mAdapter.notifyItemChanged(clickposition);
    }

    //放弃
    @Override
    public void onActivityClose() {
        if (clickposition < datalist.size() && datalist.get(clickposition) != null) {
            // 3 marks the row as closed, the code for which the detail screen hides all three
            // buttons.
            datalist.get(clickposition).setAliveStatus(3);
        }
        mAdapter.notifyItemChanged(clickposition);

    }

    /**
     * Index of the row whose button was last tapped; all three status callbacks read it.
     */
    private int clickposition;

    @OnClick({R.id.img_close, R.id.img_drow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                if (llType.getVisibility() == View.VISIBLE) {
                    llType.setVisibility(View.GONE);
                }
                break;
            case R.id.img_drow:
                if (llType.getVisibility() == View.GONE) {
                    llType.setVisibility(View.VISIBLE);
                }
                // Data and selection are pushed on every open, so the menu shows types loaded
                // after an earlier open and the last tab tapped.
                typeMenuView.setData(typelist);
                typeMenuView.setPosition(postion);
                typeMenuView.show();
                break;
        }
    }
}

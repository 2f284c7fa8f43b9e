/*
 * Shows the software-sales commission screen: a pull-to-refresh list whose header carries up to
 * three ladder tiers and whose body is the paged income list. bindData builds the list once, then
 * asks WholesalerSoftRecommendIncomePresenter for both the ladder header and page one. Pull-down
 * repeats both requests, and pull-up asks only for the next page. The presenter answers through
 * the IWholesalerSoftRecommendIncomeView callbacks: getLadderAwardHeaderSuccess fills the header
 * TextViews, getRecommendIncomeSuccess hands a page to the adapter, and loadComplete or
 * loadPageError end the refresh state. Every request path goes through mPresenter, which only
 * getPresenter creates.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.module.partner_manager.adapter.MyLadderAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.WholesalerSoftRecommendIncomePresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerSoftRecommendIncomeView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.LadderAwardHeaderBean;
import com.torsanix.model.partner_entity.RecommendIncomeBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 合作商 -- 厂商 -- 软件销售提成（阶梯奖励头部 + 分页收益列表）
 */
public class WholesalerSoftBusinessRecommendIncomeFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, IWholesalerSoftRecommendIncomeView {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private View root;
    private Context mContext;
    private MyLadderAdapter mAdapter;
    /**
     * The same list instance is passed to MyLadderAdapter in initList, so the adapter starts out
     * backed by this list.
     */
    private List<RecommendIncomeBean.ListBean> mDatas = new ArrayList<>();
    private WholesalerSoftRecommendIncomePresenter mPresenter;
    /**
     * These header views exist only after initList runs, so getLadderAwardHeaderSuccess depends on
     * bindData having built the list first.
     */
    private TextView tvLadder1, tvLadder2, tvLadder3, tvLadder1Money, tvLadder2Money, tvLadder3Money;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        root = View.inflate(getActivity(), R.layout.fragment_partner_develop, null);
        mPullToRefreshRecyclerView = root.findViewById(R.id.rv);
        return root;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // initList must come before the two requests, because their callbacks write into the
        // adapter and header views it creates.
        initList();
        mPresenter.getLadderAwardHeader(true);
        mPresenter.getFirstData(true);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily with mContext, which onAttach sets. bindData, the refresh callbacks and
        // the reload path all dereference mPresenter without a null check, so this method must
        // have run before any of them.
        if (mPresenter == null) {
            mPresenter = new WholesalerSoftRecommendIncomePresenter(mContext, this);
        }
        return mPresenter;
    }

    /**
     * Network-error retry sends the same two requests as bindData, with the same true flags, but
     * does not rebuild the list.
     */
    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getLadderAwardHeader(true);
        mPresenter.getFirstData(true);
    }

    private void initList() {
        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        // root is passed only so the header gets layout params from a parent. attachToRoot is
        // false, so the header is attached later by the wrapper and not by this call.
        View head = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_income_head, (ViewGroup) root, false);
        tvLadder1 = head.findViewById(R.id.tv_ladder1);
        tvLadder2 = head.findViewById(R.id.tv_ladder2);
        tvLadder3 = head.findViewById(R.id.tv_ladder3);
        tvLadder1Money = head.findViewById(R.id.tv_ladder1_money);
        tvLadder2Money = head.findViewById(R.id.tv_ladder2_money);
        tvLadder3Money = head.findViewById(R.id.tv_ladder3_money);
        ConstraintLayout layout = head.findViewById(R.id.head_view);
        layout.setBackgroundColor(getResources().getColor(R.color.lg_f2f2f2));
        layout.setPadding(UIHelper.dip2px(8), UIHelper.dip2px(12), UIHelper.dip2px(8), 0);

        mAdapter = new MyLadderAdapter(getActivity(), R.layout.item_partner_develop, mDatas);
        // The wrapper puts the tier header above the adapter's rows and shows layout_partner_empty
        // when there are no rows. The recycler therefore gets the wrapper as its adapter, not
        // mAdapter.
        HeaderAndFooterV2Wrapper wrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        wrapper.addHeaderView(head);
        wrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, wrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        recyclerView.setAdapter(wrapper);
    }

    public static Fragment newInstance() {
        return new WholesalerSoftBusinessRecommendIncomeFragment();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Same two requests as bindData, but with the flag false instead of true.
        mPresenter.getLadderAwardHeader(false);
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-up fetches only the next page. The tier header is left as it is.
        mPresenter.getMoreData();
    }

    @Override
    public void loadComplete() {
        // Both refresh states are ended because this callback does not say whether the request
        // came from pull-up or pull-down.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void getRecommendIncomeSuccess(List<RecommendIncomeBean.ListBean> listBeans, int mCurrentPage) {
        mAdapter.setDatas(listBeans, mCurrentPage);
        // A full page means more may follow. For example, if PAGE_SIZE is 10 and 10 rows arrive,
        // scroll loading stays on. If 7 arrive, the list shows the no-more-data text instead.
        mPullToRefreshRecyclerView.setHasMoreData(listBeans.size() == WholesalerSoftRecommendIncomePresenter.PAGE_SIZE, "没有更多数据");
    }

    @Override
    public void getLadderAwardHeaderSuccess(LadderAwardHeaderBean data) {
        // An empty tier list returns early and leaves the header texts as they were.
        if (ListUtils.isEmpty(data.getItems())) return;
        TextView[] ladders = {tvLadder1, tvLadder2, tvLadder3};
        TextView[] moneys = {tvLadder1Money, tvLadder2Money, tvLadder3Money};
        // 最多显示三档
        for (int i = 0; i < data.getItems().size() && i < ladders.length; i++) {
            // The loop stops at whichever is smaller, the item count or the three views. Five
            // items show tiers 0 to 2, and two items leave the third pair untouched.
            WholesalerBusinessRecommendIncomeFragment.showLadder(data, i, ladders[i], moneys[i]);
        }
    }

    @Override
    public void loadPageError() {
        // Marks the list as failed. Ending the pull states is left to loadComplete.
        mPullToRefreshRecyclerView.setFailStatus();
    }
}

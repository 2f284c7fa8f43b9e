/*
 * Shows recommendation income as a paged list under a header of up to three award tiers, each
 * shown as a label and an amount. bindData builds the header and a wrapped MyLadderAdapter, then
 * asks RecommendIncomePresenter for the tier header and the first page. Results return through the
 * IRecommendIncomeView callbacks, which fill the tier views, hand pages to the adapter and end the
 * refresh state. Pull-down reloads the header and the first page, and pull-up or scroll loading
 * requests the next page.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.module.partner_manager.adapter.MyLadderAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.RecommendIncomePresenter;
import com.eldatia.b2b.module.partner_manager.view.IRecommendIncomeView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.LadderAwardHeaderBean;
import com.torsanix.model.partner_entity.RecommendIncomeBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendIncomeFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, IRecommendIncomeView {

    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private List<RecommendIncomeBean.ListBean> mDatas = new ArrayList<>();
    private MyLadderAdapter mAdapter;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    private TextView tvLadder1;
    private TextView tvLadder2;
    private TextView tvLadder3;
    private TextView tvLadder1Money;
    private TextView tvLadder2Money;
    private TextView tvLadder3Money;
    private RecommendIncomePresenter mPresenter;

    /**
     * Set in onAttach and read by getPresenter, the header inflation and the divider.
     */
    private Context mContext;
    private View root;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        // Reuses the fragment_partner_develop layout, so the list is bound from the same R.id.rv
        // as in PartnerDevelopFragment.
        root = View.inflate(getActivity(), R.layout.fragment_partner_develop, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void bindData() {
        // init must run before the presenter calls because it creates the tier views and the
        // adapter that the callbacks write to. mPresenter is used unchecked, so getPresenter must
        // already have run.
        init();
        mPresenter.getLadderAwardHeader();
        mPresenter.getFirstData(true);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RecommendIncomePresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getLadderAwardHeader();
        mPresenter.getFirstData(true);
    }

    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        // Pull-down refresh is on and pull-up loading is off; initHeaderAndFooter then enables
        // scroll loading on the wrapper.
        mPullToRefreshRecyclerView.setPullRefreshEnabled(true);
        mPullToRefreshRecyclerView.setPullLoadEnabled(false);
        initHeaderAndFooter();
    }

    @Override
    public void setListener() {
    }


    private void initHeaderAndFooter() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_income_head, (ViewGroup) root, false);
        tvLadder1 = (TextView) headerView.findViewById(R.id.tv_ladder1);
        tvLadder2 = (TextView) headerView.findViewById(R.id.tv_ladder2);
        tvLadder3 = (TextView) headerView.findViewById(R.id.tv_ladder3);
        tvLadder1Money = (TextView) headerView.findViewById(R.id.tv_ladder1_money);
        tvLadder2Money = (TextView) headerView.findViewById(R.id.tv_ladder2_money);
        tvLadder3Money = (TextView) headerView.findViewById(R.id.tv_ladder3_money);
        ConstraintLayout layout = (ConstraintLayout) headerView.findViewById(R.id.head_view);
        // The header gets gray lg_f2f2f2 background, 8dp side padding, 12dp top padding and no
        // bottom padding.
        layout.setBackgroundColor(getResources().getColor(R.color.lg_f2f2f2));
        layout.setPadding(UIHelper.dip2px(8), UIHelper.dip2px(12), UIHelper.dip2px(8), 0);
        // Rows reuse the item_partner_develop layout and are filled by MyLadderAdapter, which
        // starts from mDatas.
        mAdapter = new MyLadderAdapter(getActivity(), R.layout.item_partner_develop, mDatas);
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(headerView);
        //设置空布局
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        // The wrapper, not MyLadderAdapter, is set on the list, so the header and the empty layout
        // surround the rows.
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }


    public static Fragment newInstance() {
        return new RecommendIncomeFragment();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getLadderAwardHeader();
        // Same loads as the first bind, but with false where bindData and the network retry pass
        // true.
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreData();
    }

    @Override
    public void loadComplete() {
        // Both completions run whichever gesture started the load.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void getRecommendIncomeSuccess(List<RecommendIncomeBean.ListBean> list, int currentpage) {
        mAdapter.setDatas(list, currentpage);
        // Exactly 10 rows counts as a full page and keeps loading on; for example, 4 rows ends
        // paging with "没有更多数据".
        mPullToRefreshRecyclerView.setHasMoreData(list.size() == 10, "没有更多数据");
    }

    @Override
    public void getLadderAwardHeaderSuccess(LadderAwardHeaderBean data) {
        // An empty item list returns early and leaves the tier views with whatever text they
        // already had.
        if (ListUtils.isEmpty(data.getItems())) {
            return;
        }
        for (int i = 0; i < data.getItems().size(); i++) {
            // Items are matched to tiers by index: 0, 1 and 2 fill the three label/amount pairs,
            // and any further items are skipped. With two items, the third pair keeps its previous
            // text.
            switch (i) {
                case 0:
                    // Label and amount formatting is shared through
                    // WholesalerBusinessRecommendIncomeFragment.showLadder, which gets the whole
                    // header, the index and the two views.
                    WholesalerBusinessRecommendIncomeFragment.showLadder(data, i, tvLadder1, tvLadder1Money);
                    break;
                case 1:
                    WholesalerBusinessRecommendIncomeFragment.showLadder(data, i, tvLadder2, tvLadder2Money);
                    break;
                case 2:
                    WholesalerBusinessRecommendIncomeFragment.showLadder(data, i, tvLadder3, tvLadder3Money);
                    break;
            }
        }
    }

    @Override
    public void loadPageError() {
        mPullToRefreshRecyclerView.setFailStatus();
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound list field; a second unbind would throw.
        unbinder.unbind();
    }
}

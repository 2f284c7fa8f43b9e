/*
 * Shows the manufacturer recommend-income page, a pull-to-refresh list with a header of up to
 * three reward tiers. bindData builds the header and list, then asks
 * WholesalerRecommendIncomePresenter for the tier header and the first page of rows. Results come
 * back through IWholesalerRecommendIncomeView callbacks: getLadderAwardHeaderSuccess fills the
 * tier rows via showLadder, and getRecommendIncomeSuccess passes pages to MyLadderAdapter. Pulling
 * down refreshes both the header and the first page, and pulling up requests the next page.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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
import com.eldatia.b2b.module.partner_manager.presenter.WholesalerRecommendIncomePresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerRecommendIncomeView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.LadderAwardHeaderBean;
import com.torsanix.model.partner_entity.RecommendIncomeBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 合作商 -- 厂商 -- 推荐收益人数
 */
public class WholesalerBusinessRecommendIncomeFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, IWholesalerRecommendIncomeView {

    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    Unbinder unbinder;

    private View root;

    private Context mContext;
    private MyLadderAdapter mAdapter;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    private List<RecommendIncomeBean.ListBean> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private WholesalerRecommendIncomePresenter mPresenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        root = View.inflate(getActivity(), R.layout.fragment_partner_develop, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        init();
        // init runs first so the tier views exist before getLadderAwardHeaderSuccess can fill
        // them.
        mPresenter.getLadderAwardHeader(true);
        mPresenter.getFirstData(true);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WholesalerRecommendIncomePresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getLadderAwardHeader(true);
        // A retry after a network error repeats both initial requests with the same flag that
        // bindData uses.
        mPresenter.getFirstData(true);
    }


    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        initHeaderAndFooter();
    }

    /**
     * These are three tier rows in the header, filled by getLadderAwardHeaderSuccess through
     * showLadder. A pair that is not filled keeps whatever visibility the layout gives it.
     */
    private TextView tvLadder1, tvLadder2, tvLadder3, tvLadder1Money, tvLadder2Money, tvLadder3Money;

    private void initHeaderAndFooter() {
        // The header is inflated against root only for its layout params. The wrapper then adds it
        // as the first list row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_income_head, (ViewGroup) root, false);
        tvLadder1 = view.findViewById(R.id.tv_ladder1);
        tvLadder2 = view.findViewById(R.id.tv_ladder2);
        tvLadder3 = view.findViewById(R.id.tv_ladder3);
        tvLadder1Money = view.findViewById(R.id.tv_ladder1_money);
        tvLadder2Money = view.findViewById(R.id.tv_ladder2_money);
        tvLadder3Money = view.findViewById(R.id.tv_ladder3_money);

        ConstraintLayout layout = view.findViewById(R.id.head_view);
        layout.setBackgroundColor(getResources().getColor(R.color.lg_f2f2f2));
        layout.setPadding(UIHelper.dip2px(8), UIHelper.dip2px(12), UIHelper.dip2px(8), 0);


        mAdapter = new MyLadderAdapter(getActivity(), R.layout.item_partner_develop, mDatas);

        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(view);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    public static Fragment newInstance() {
        Fragment fragment = new WholesalerBusinessRecommendIncomeFragment();
        return fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull down refreshes the tier header and the first page together.
        mPresenter.getLadderAwardHeader(false);
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreData();
    }

    @Override
    public void loadComplete() {
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        // Both indicators are reset because the callback does not say which gesture is finishing.
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void getRecommendIncomeSuccess(List<RecommendIncomeBean.ListBean> listBeans, int mCurrentPage) {
        mAdapter.setDatas(listBeans, mCurrentPage);
        // A page of exactly 10 rows keeps scroll-loading on. A shorter page, for example 4 rows,
        // shows "没有更多数据" and stops it.
        mPullToRefreshRecyclerView.setHasMoreData(listBeans.size() == 10, "没有更多数据");
    }

    @Override
    public void getLadderAwardHeaderSuccess(LadderAwardHeaderBean data) {
        // An empty item list leaves the header as it is.
        if (ListUtils.isEmpty(data.getItems())) return;
        // Only indexes 0 to 2 have tier rows, so a fourth or later item matches no case and is
        // skipped.
        for (int i = 0; i < data.getItems().size(); i++) {
            switch (i) {
                case 0:
                    showLadder(data, i, tvLadder1, tvLadder1Money);
                    break;
                case 1:
                    showLadder(data, i, tvLadder2, tvLadder2Money);
                    break;
                case 2:
                    showLadder(data, i, tvLadder3, tvLadder3Money);
                    break;
            }

        }
    }

    @Override
    public void loadPageError() {
        mPullToRefreshRecyclerView.setFailStatus();
    }

    /**
     * The method is static and takes the views as parameters. It makes both views visible, writes
     * "level  description", and shows the award in bold at 1.5 times the text size.
     */
    public static void showLadder(LadderAwardHeaderBean data, int i, TextView tvLadder, TextView tvLadderMoney) {
        tvLadder.setVisibility(View.VISIBLE);
        tvLadderMoney.setVisibility(View.VISIBLE);
        tvLadder.setText(String.format("%s  %s", data.getItems().get(i).getLevel(), data.getItems().get(i).getDescription()));
        String award = data.getItems().get(i).getAward();
        try {
            // "得 " takes indexes 0 and 1, so the award starts at 2. For award "100" the text "得
            // 100 元" gets spans 2 to 6, which cover "100" and the space after it.
            SpannableString ss = new SpannableString(String.format("得 %s 元", award));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            ss.setSpan(styleSpan, 2, award.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(1.5f), 2, award.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLadderMoney.setText(ss);
        } catch (Exception e) {
            tvLadderMoney.setText(String.format("得 %s 元", award));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife binding from initView is released along with the view.
        unbinder.unbind();
    }

}

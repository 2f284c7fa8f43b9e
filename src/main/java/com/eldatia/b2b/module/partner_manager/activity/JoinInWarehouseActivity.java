/*
 * Shows recommendation-income entries in a pull-to-refresh list, headed by three ladder-reward
 * slots, with a business-rules dialog opened from the title bar. bindData and
 * reloadDataIfNetworkError request the rules with "30", then the ladder header, then the first
 * page. Pull-down re-requests the header and first page, and pull-up requests the next page. The
 * presenter answers through the IJoinInWarehouseView callbacks. A page goes to the adapter, up to
 * three ladder items fill the header slots, the rules are cached, and loadComplete or
 * loadPageError ends the refresh state.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.adapter.MyLadderAdapter;
import com.eldatia.b2b.module.partner_manager.fragment.WholesalerBusinessRecommendIncomeFragment;
import com.eldatia.b2b.module.partner_manager.presenter.JoinInWarehousePresenter;
import com.eldatia.b2b.module.partner_manager.view.IJoinInWarehouseView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.LadderAwardHeaderBean;
import com.torsanix.model.partner_entity.RecommendIncomeBean;
import com.torsanix.model.partner_entity.RuleBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加盟仓推荐奖励
 */
public class JoinInWarehouseActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, IJoinInWarehouseView {
    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    private View root;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built on this list, and later pages reach it through setDatas.
     */
    private List<RecommendIncomeBean.ListBean> mDatas = new ArrayList<>();
    private MyLadderAdapter mAdapter;
    private JoinInWarehousePresenter mPresenter;
    private TextView tvLadder1;
    private TextView tvLadder2;
    private TextView tvLadder3;
    private ShowPriceByStateView tvLadder1Money;
    private ShowPriceByStateView tvLadder2Money;
    private ShowPriceByStateView tvLadder3Money;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, JoinInWarehouseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This separate inflation of the activity layout only serves as the parent when the header
        // is inflated, supplying layout params without attaching.
        root = View.inflate(this, R.layout.activity_join_in_warehouse, null);
        setContent(R.layout.activity_join_in_warehouse);
    }

    @Override
    public void initView() {
        titleBar.setBackgroundColor(Color.WHITE);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // With attachToRoot false the header is not added to root. It gets its place from the
        // wrapper's addHeaderView below. The local root declared next is the header's own
        // container and shadows the field.
        View headViewRoot = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_income_head, (ViewGroup) root, false);
        // 根布局
        ConstraintLayout root = headViewRoot.findViewById(R.id.head_view);
        // 阶梯奖励
        tvLadder1 = headViewRoot.findViewById(R.id.tv_ladder1);
        tvLadder2 = headViewRoot.findViewById(R.id.tv_ladder2);
        tvLadder3 = headViewRoot.findViewById(R.id.tv_ladder3);
        tvLadder1Money = headViewRoot.findViewById(R.id.tv_ladder1_money);
        tvLadder2Money = headViewRoot.findViewById(R.id.tv_ladder2_money);
        tvLadder3Money = headViewRoot.findViewById(R.id.tv_ladder3_money);

        root.setBackgroundColor(getResources().getColor(R.color.lg_f2f2f2));
        // Adds 8 dp left and right and 12 dp top padding, with none at the bottom.
        root.setPadding(UIHelper.dip2px(8), UIHelper.dip2px(12), UIHelper.dip2px(8), 0);


        mAdapter = new MyLadderAdapter(this, R.layout.item_partner_develop, mDatas);
        // The wrapper puts the header above the rows and shows the empty layout when there are no
        // rows. The RecyclerView gets the wrapper, not mAdapter, so the header is drawn.
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(headViewRoot);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        mRecyclerView.setAdapter(mHeaderAndWrapper);

    }

    @Override
    public void bindData() {
        setTitle("加盟仓推荐奖励");
        tvLabelRight.setVisibility(View.VISIBLE);
        tvLabelRight.setText("业务规则");
        tvLabelRight.setTextColor(getResources().getColor(R.color.c_f88210));
        // These calls use mPresenter directly, so getPresenter must already have created it.
        mPresenter.getBusinessDescription(false, "30");
        mPresenter.getLadderAwardHeader(true);
        mPresenter.getFirstData(true);
    }

    @Override
    public void setListener() {
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
    }

    /**
     * Creates the presenter on first call and returns the same instance afterwards.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new JoinInWarehousePresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * The dialog is created once and reused. isClick marks a tap waiting for rules, and ruleBean
     * caches the last rules received.
     */
    private TipDialog dialog;
    private boolean isClick;
    private RuleBean ruleBean;

    /**
     * Without rules loaded they are fetched and the dialog opens from the callback via isClick.
     * With them already loaded showTipDialog is called directly.
     */
    @OnClick(R.id.tv_label_right)
    public void onViewClicked() {
        if (ruleBean == null) {
            isClick = true;
            mPresenter.getBusinessDescription(true, "30");
        } else {
            showTipDialog();
        }
    }

    /**
     * Nothing is shown when ruleBean is null or its content is empty. The title is hidden when
     * empty, so a rule with content and no title opens without a header.
     */
    private void showTipDialog() {
        if (dialog == null) {
            dialog = new TipDialog(this);
            dialog.setSingleBtnText("我知道了");
        }
        if (ruleBean != null) {
            if (TextUtils.isEmpty(ruleBean.getTitle())) {
                dialog.hideTitleText();
            } else {
                dialog.showTitleText();
                dialog.setTitleText(ruleBean.getTitle());
            }
            if (!TextUtils.isEmpty(ruleBean.getContent())) {
                dialog.setTextGravity(Gravity.LEFT);
                dialog.setMessage(ruleBean.getContent());
                dialog.show();
            }
        }
    }

    /**
     * The startup request also lands here but leaves isClick false, so it only caches. If data is
     * null, the next tap requests the rules again.
     */
    @Override
    public void onWholesalerDescription(RuleBean data) {
        ruleBean = data;
        if (isClick) {
            isClick = false;
            showTipDialog();
        }
    }

    @Override
    public void loadPageError() {
        mPullToRefreshRecyclerView.setFailStatus();
    }

    /**
     * Pull-down refreshes the header and first page but not the rules.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getLadderAwardHeader(false);
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreData();
    }

    /**
     * Both indicators are completed because the same callback ends either a pull-down or a
     * pull-up.
     */
    @Override
    public void loadComplete() {
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getBusinessDescription(false, "30");
        mPresenter.getLadderAwardHeader(true);
        mPresenter.getFirstData(true);
    }

    @Override
    public void getJoinInWarehouseSuccess(List<RecommendIncomeBean.ListBean> datas, int mCurrentPage) {
        mAdapter.setDatas(datas, mCurrentPage);
        // A page of exactly 10 rows means more may follow. Fewer, say 7, stops scroll loading and
        // shows the no-more-data text.
        mPullToRefreshRecyclerView.setHasMoreData(datas.size() == 10, "没有更多数据");
    }

    @Override
    public void getLadderAwardHeaderSuccess(LadderAwardHeaderBean data) {
        // With no items the header keeps whatever it showed before.
        if (ListUtils.isEmpty(data.getItems())) {
            return;
        }

        // Only the first three items map to slots, and any further ones are ignored. With 2 items,
        // slots one and two update and slot three stays as it was.
        for (int i = 0; i < data.getItems().size(); i++) {
            switch (i) {
                case 0:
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
}

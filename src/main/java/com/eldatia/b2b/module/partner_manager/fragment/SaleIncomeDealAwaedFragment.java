/*
 * Shows a partner's ladder deal award: a list header with the total award, the rule and
 * settlement-time tips and up to three ladder tiers, above a paged list of per-deal income rows.
 * The presenter is created lazily in getPresenter. bindData, network retry and pull-down refresh
 * each request both the header and the first page. The view-interface callbacks apply the results:
 * getDealAwaedHeaderSuccess fills the header, getDealAwaedIncomeBeanSuccess fills the rows, and
 * loadComplete and loadPageError end the refresh states. MyAdapter renders the rows and is wrapped
 * in HeaderAndFooterV2Wrapper, so the header, the rows and an empty layout share one RecyclerView.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.presenter.SaleIncomeDealAwaedPresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomDealAwaedView;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.DealAwaedHeaderBean;
import com.torsanix.model.partner_entity.DealAwaedIncomeBean;
import com.torsanix.utils.ext.ListUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh listener and as the presenter's view, so pull gestures and result
 * callbacks reach the same instance and the same header views.
 */
public class SaleIncomeDealAwaedFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ISaleIncomDealAwaedView {
    /**
     * Assigned by ButterKnife in initView and set to null again by unbinder in onDestroyView, so
     * it is usable only between those two calls.
     */
    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private LinearLayout layoutBg;
    private TextView tvTip;//规则
    private TextView tvTip3;//下发时间
    private LinearLayout layoutLadder;
    private TextView tvLadder1, tvLadder1Comment, tvLadder1Money, tvLadder2, tvLadder2Comment, tvLadder2Money, tvLadder3, tvLadder3Comment, tvLadder3Money;
    private TextView tvTotalprice;
    private RecyclerView mRecyclerView;
    /**
     * Given to MyAdapter when the adapter is built; later rows arrive through mAdapter.setDatas
     * rather than by direct edits here.
     */
    private List<DealAwaedIncomeBean.DataBean.ListBean> mDatas = new ArrayList<>();
    private MyAdapter mAdapter;
    private SaleIncomeDealAwaedPresenter mPresenter;
    private View root;
    /**
     * Set in onAttach; getPresenter and header inflation read it, so both rely on the fragment
     * already being attached.
     */
    private Context mContext;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        // Inflated with no parent; root is kept so the list header can later be inflated against
        // it.
        root = View.inflate(getActivity(), R.layout.fragment_partner_deal_award, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // init must run before the requests so the callbacks find the header views and mAdapter
        // already created.
        init();
        // bindData does not create mPresenter; it dereferences the field, so getPresenter must
        // already have run.
        mPresenter.getLadderAwardHeader();
        mPresenter.getFirstData(true);
    }

    @Override
    public BasePresenter getPresenter() {
        // Built at most once; later calls return the same presenter, which every request method in
        // this class uses.
        if (mPresenter == null) {
            mPresenter = new SaleIncomeDealAwaedPresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats bindData's two requests but not init, so the existing header and adapter are
        // reused rather than rebuilt.
        mPresenter.getLadderAwardHeader();
        mPresenter.getFirstData(true);
    }

    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        // Pull-down refresh is on and the pull-up gesture is off; more pages depend on the scroll
        // loading set in initHeaderAndFooter.
        mPullToRefreshRecyclerView.setPullRefreshEnabled(true);
        mPullToRefreshRecyclerView.setPullLoadEnabled(false);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // Passing root with attachToRoot false takes layout params from root without adding the
        // header to it; the wrapper adds the header as the list's first item instead.
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_partner_deal_award_head2, (ViewGroup) root, false);
        tvTotalprice = (TextView) header.findViewById(R.id.tv_total_price);
        layoutBg = (LinearLayout) header.findViewById(R.id.layout_bg);
        tvTip = (TextView) header.findViewById(R.id.tv_tip);
        tvTip3 = (TextView) header.findViewById(R.id.tv_tip3);
        layoutLadder = (LinearLayout) header.findViewById(R.id.layout_ladder);
        tvLadder1 = (TextView) header.findViewById(R.id.level);
        tvLadder2 = (TextView) header.findViewById(R.id.level2);
        tvLadder3 = (TextView) header.findViewById(R.id.level3);
        tvLadder1Comment = (TextView) header.findViewById(R.id.level_comment);
        tvLadder2Comment = (TextView) header.findViewById(R.id.level_comment2);
        tvLadder3Comment = (TextView) header.findViewById(R.id.level_comment3);
        tvLadder1Money = (TextView) header.findViewById(R.id.level_money);
        tvLadder2Money = (TextView) header.findViewById(R.id.level_money2);
        tvLadder3Money = (TextView) header.findViewById(R.id.level_money3);

        // The adapter gets the same mDatas list instance that the fragment holds.
        mAdapter = new MyAdapter(getActivity(), R.layout.item_partner_deal_warad, mDatas);
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(header);
        // Registers layout_partner_empty with the wrapper as its empty layout.
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        // Scroll loading is given the wrapper, which is also the adapter set on the RecyclerView
        // below.
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true,mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a divider 10dp thick, converted to pixels by UIHelper.dip2px and drawn in
        // lg_f2f2f2.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, 1,
                UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        // The wrapper is installed instead of mAdapter so the header view sits above the income
        // rows.
        mRecyclerView.setAdapter(mHeaderAndWrapper);

    }

    public static Fragment newInstance() {

        return new SaleIncomeDealAwaedFragment();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getLadderAwardHeader();
        // Passes false where bindData and network retry pass true.
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreData();
    }

    @Override
    public void loadComplete() {
        // Both completions are called because this callback does not know whether a pull-down or a
        // scroll load started the request.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();

    }

    @Override
    public void loadPageError() {
        mPullToRefreshRecyclerView.setFailStatus();
    }

    @Override
    public void getDealAwaedIncomeBeanSuccess(List<DealAwaedIncomeBean.DataBean.ListBean> list, int mCurrentPage) {
        mAdapter.setDatas(list, mCurrentPage);
        // A full page of exactly 10 rows keeps loading enabled. For example, 7 rows gives
        // setHasMoreData(false), which shows the no-more-data text. An empty list also counts as
        // the last page.
        mPullToRefreshRecyclerView.setHasMoreData(list.size() == 10, "没有更多数据");
    }

    @Override
    public void getDealAwaedHeaderSuccess(DealAwaedHeaderBean data) {
        // With no ladder items the method returns before layoutLadder is made visible, so the
        // total and the tips keep their earlier text. The getData and getLadderAward chain is read
        // without null checks.
        if(ListUtils.isEmpty(data.getData().getLadderAward().getItems())){
            return;
        }
        layoutLadder.setVisibility(View.VISIBLE);
        // The total is formatted by StringUtils.convertPrice4 with a yuan sign prefix.
        tvTotalprice.setText(StringUtils.convertPrice4(data.getData().getTotalLadderWard(), "¥"));
        tvTip.setText("规则：" + data.getData().getCommissionRuleTips());
        tvTip3.setText("下发时间：" + data.getData().getSettleTimeTips());
        // Only indexes 0 to 2 have views. Two items fill tiers 1 and 2 and leave tier 3 untouched,
        // and a fourth item matches no case and is skipped.
        for (int i = 0; i < data.getData().getLadderAward().getItems().size(); i++) {
            switch (i) {
                case 0:
                    showLadder(data.getData().getLadderAward().getItems().get(i), tvLadder1, tvLadder1Comment, tvLadder1Money);
                    break;
                case 1:
                    showLadder(data.getData().getLadderAward().getItems().get(i), tvLadder2, tvLadder2Comment, tvLadder2Money);
                    break;
                case 2:
                    showLadder(data.getData().getLadderAward().getItems().get(i), tvLadder3, tvLadder3Comment, tvLadder3Money);

                    break;
            }
        }
    }

    /**
     * The parameters are named after tier 1, but each tier passes its own three views here. The
     * level view is only made visible; its text is not set.
     */
    private void showLadder(DealAwaedHeaderBean.DataBean.LadderAwardBean.ItemsBean data, TextView tvLadder1, TextView tvLadder1Comment, TextView tvLadder1Money) {
        tvLadder1.setVisibility(View.VISIBLE);
        tvLadder1Comment.setVisibility(View.VISIBLE);
        tvLadder1Money.setVisibility(View.VISIBLE);
        // The comment line reads as level, description and 得, joined by two spaces, and the award
        // is shown in its plain string form.
        tvLadder1Comment.setText(data.getLevel() + "  " + data.getDescription() + "  得");
        tvLadder1Money.setText(data.getAward() + "");

    }

    /**
     * Makes the text fake-bold, 18sp and c_333333.
     */
    private void setTextStyle1(TextView tvTotal) {
        tvTotal.getPaint().setFakeBoldText(true);
        tvTotal.setTextSize(18);
        tvTotal.setTextColor(mContext.getResources().getColor(R.color.c_333333));
    }

    /**
     * Sets the price view to 12sp and c_666666 and turns fake bold off.
     */
    private void setTextStyle2(ShowPriceByStateView tvTotalPrice) {
        tvTotalPrice.setTextSize(12);
        tvTotalPrice.setTextColor(mContext.getResources().getColor(R.color.c_666666));
        tvTotalPrice.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound pull-to-refresh field. A second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Declared static, so it holds no reference to the fragment; the colors come from the
     * adapter's own mContext.
     */
    public static class MyAdapter extends CommonAdapter<DealAwaedIncomeBean.DataBean.ListBean> {

        /**
         * Accepts a raw List and passes it straight to CommonAdapter.
         */
        public MyAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, DealAwaedIncomeBean.DataBean.ListBean data, int position) {
            // Null rows return before any view is touched.
            if (data == null) {
                return;
            }
            holder.setText(R.id.my_name, data.getName());
            holder.setTextColor(R.id.my_name, mContext.getResources().getColor(R.color.c_f88210));
            // "#0.##" keeps at most two decimals and at least one integer digit: 12.5 gives 12.5,
            // 3.456 gives 3.46, and 0 gives 0.
            DecimalFormat df = new DecimalFormat("#0.##");
            holder.setText(R.id.my_time, data.getCreateTime());
            holder.setText(R.id.my_order, "¥ " + df.format(data.getTotalTransaction()));
            holder.setText(R.id.my_reward, "¥ " + df.format(data.getTotolCommission()));
            TextView tv1 = (TextView) holder.getView(R.id.money1);
            TextView tv2 = (TextView) holder.getView(R.id.money2);
            TextView tv3 = (TextView) holder.getView(R.id.money3);

            // A row without sub-items hides layout_vssa and stops, leaving the money views unset
            // but out of sight.
            if (ListUtils.isEmpty(data.getItems())) {
                holder.setVisible(R.id.layout_vssa, View.GONE);
                return;
            } else {
                holder.setVisible(R.id.layout_vssa, View.VISIBLE);
            }
            // Holders are recycled, so slots 2 and 3 are cleared first. Otherwise a row with one
            // item would still show the second and third amounts of an earlier three-item row.
            // Slot 1 is always rewritten because the list is known to be non-empty.
            tv2.setText("");
            tv3.setText("");
            holder.setText(R.id.money2_state, "");
            holder.setText(R.id.money3_state, "");
            // Only the first three items have slots; an item at index 3 or higher is ignored.
            for (int i = 0; i < data.getItems().size(); i++) {
                switch (i) {
                    case 0:
                        // Income items color both the amount and its note c_f1373d.
                        if(data.getItems().get(i).isIsIncome()){
                            holder.setTextColor(R.id.money1, mContext.getResources().getColor(R.color.c_f1373d));
                            holder.setTextColor(R.id.money1_state, mContext.getResources().getColor(R.color.c_f1373d));

                        }
                        // The amount is formatted with df and passed through Html.fromHtml with a
                        // small 元 suffix, so 8.5 shows as 8.5 followed by a smaller 元.
                        tv1.setText(Html.fromHtml(String.format("%s<small>元</font>", df.format(data.getItems().get(i).getAmount()))));
                        holder.setText(R.id.money1_state, data.getItems().get(i).getNote());

                        break;
                    case 1:
                        if(data.getItems().get(i).isIsIncome()){
                            holder.setTextColor(R.id.money2, mContext.getResources().getColor(R.color.c_f1373d));
                            holder.setTextColor(R.id.money2_state, mContext.getResources().getColor(R.color.c_f1373d));

                        }
                        tv2.setText(Html.fromHtml(String.format("%s<small>元</font>", df.format(data.getItems().get(i).getAmount()))));
                        holder.setText(R.id.money2_state, data.getItems().get(i).getNote());
                        break;
                    case 2:
                        if(data.getItems().get(i).isIsIncome()){
                            holder.setTextColor(R.id.money3, mContext.getResources().getColor(R.color.c_f1373d));
                            holder.setTextColor(R.id.money3_state, mContext.getResources().getColor(R.color.c_f1373d));

                        }
                        tv3.setText(Html.fromHtml(String.format("%s<small>元</font>", df.format(data.getItems().get(i).getAmount()))));
                        holder.setText(R.id.money3_state, data.getItems().get(i).getNote());

                        break;
                }
            }

        }
    }
}

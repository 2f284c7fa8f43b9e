/*
 * Shows the partners this user has developed as a paged, pull-to-refresh list under a header with
 * total commission and partner count. initView inflates the layout and binds the list view, and
 * bindData builds the header and the wrapped adapter before asking PartnerDevelopPresenter for the
 * header and the first page. The presenter answers through the IPartnerDevelopView callbacks,
 * which fill the header, hand pages to MyAdapter and end the refresh state. Pull-down reloads the
 * header and the first page, and pull-up asks for the next page. MyAdapter fills each partner row
 * and opens PartnerSharedWarehouseFlowActivity for rows with income.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.text.TextUtils;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.activity.PartnerSharedWarehouseFlowActivity;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerDevelopPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerDevelopView;
import com.eldatia.b2b.module.partner_manager.widget.SpanUtil;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.PartnerAdapterBean;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.PartnerSharedWarehouseFlowTypeBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发的合伙人
 */
public class PartnerDevelopFragment extends BasicFragment implements
        IPartnerDevelopView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty and is handed to MyAdapter when the adapter is built; later pages reach the
     * adapter through setDatas.
     */
    private List<SaleIncomeByCoparterBean.ListBean> mDatas = new ArrayList<>();
    private MyAdapter mAdapter;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    private ShowPriceByStateView tvTotalMoney;
    private ShowPriceByStateView tvTotalNum;
    private PartnerDevelopPresenter mPresenter;

    public static Fragment newInstance() {
        return new PartnerDevelopFragment();
    }

    /**
     * Set in onAttach and read by getPresenter, the header inflation and the divider, so those
     * must run after attachment.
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
        root = View.inflate(getActivity(), R.layout.fragment_partner_develop, null);
        // The Unbinder is kept so onDestroyView can clear the bound list field.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void bindData() {
        // init must run first because it creates the header views that getHeaderSuccess writes to
        // and the adapter that getByCoparterSuccess fills. mPresenter is used without a null
        // check, so getPresenter must already have created it.
        init();
        mPresenter.getHeader();
        mPresenter.getFirstData(true);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and then reused, so every later call and every use of mPresenter refers to
        // the same presenter.
        if (mPresenter == null) {
            mPresenter = new PartnerDevelopPresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the initial load, with the same true flag, without rebuilding the header or the
        // adapter.
        mPresenter.getHeader();
        mPresenter.getFirstData(true);
    }

    @Override
    public void setListener() {
    }

    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // Passing root as parent with attach false gives the header layout params without adding
        // it to root; the wrapper adds it as the list header instead.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_develop_head, (ViewGroup) root, false);
        tvTotalMoney = (ShowPriceByStateView) headerView.findViewById(R.id.tv_total_money);
        tvTotalNum = (ShowPriceByStateView) headerView.findViewById(R.id.tv_total_num);
        ConstraintLayout layout = (ConstraintLayout) headerView.findViewById(R.id.head_view);
        // Replaces the header container's params with full width, wrapped height and 5dp margins
        // on each side.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = UIHelper.dip2px(5);
        layoutParams.rightMargin = UIHelper.dip2px(5);
        layout.setLayoutParams(layoutParams);
        // Every row takes its captions and detail type from this one bean, so all rows show the
        // same three labels.
        PartnerAdapterBean adapterBean = new PartnerAdapterBean();
        adapterBean.type = B2bInterfaceValues.PartnerManager.COPARTNER;
        adapterBean.tvTotal = "总交易额提成(元)";
        adapterBean.tvSucceed = "成交总交易额(元)";
        adapterBean.tvRatio = "提成比例";

        // "合伙人" is the word that MyAdapter inserts into the toast for rows without income.
        mAdapter = new MyAdapter(getActivity(), R.layout.item_partner_develop, mDatas, adapterBean, "合伙人");
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(headerView);
        //设置空布局
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by a 10dp divider in color lg_f2f2f2.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        // The RecyclerView gets the wrapper rather than MyAdapter, so the header and the empty
        // layout sit around the rows.
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getHeader();
        // Pull-down reloads both the header and the first page, passing false where bindData and
        // the network retry pass true.
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-up asks only for the next page; the header totals are left as they are.
        mPresenter.getMoreData();
    }

    @Override
    public void getHeaderSuccess(PartnerDevelopBean data) {
        // The total commission goes through setTextNoPercent with true, while row amounts use
        // false. The partner count is shown as plain text.
        tvTotalMoney.setTextNoPercent(data.getTotalCommission(), true);
        tvTotalNum.setText(String.valueOf(data.getDevelopNum()));
    }

    @Override
    public void loadPageError() {
        mPullToRefreshRecyclerView.setFailStatus();
    }

    @Override
    public void getByCoparterSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int currentPage) {
        mAdapter.setDatas(list, currentPage);
        // A page of exactly 10 rows counts as full, so more may follow; any other size ends paging
        // with the no-more-data text. For example, 10 rows keeps loading on and 7 rows stops it.
        mPullToRefreshRecyclerView.setHasMoreData(list.size() == 10, "没有更多数据");
    }

    @Override
    public void loadComplete() {
        // Both completion calls run whichever gesture started the load, so this one callback ends
        // either refresh state.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list field; the binding throws if unbind runs a second time.
        unbinder.unbind();
    }

    /**
     * Static, so it holds no reference to the fragment. Row captions, the detail type and the
     * toast wording come from the PartnerAdapterBean and the type string passed in.
     */
    public static class MyAdapter extends CommonAdapter<SaleIncomeByCoparterBean.ListBean> {

        private PartnerAdapterBean adapterBean;
        private String type;

        public MyAdapter(Context context, int layoutId, List datas, PartnerAdapterBean adapterBean, String type) {
            super(context, layoutId, datas);
            this.adapterBean = adapterBean;
            this.type = type;
        }

        @Override
        protected void convert(ViewHolder holder, final SaleIncomeByCoparterBean.ListBean dto, int position) {
            SimpleDraweeView ivIcon = (SimpleDraweeView) holder.getView(R.id.iv_icon);
            // The avatar is loaded as a 30dp by 30dp thumbnail.
            FrescoUtils.showThumb(dto.getHeadUrl(), ivIcon, UIHelper.dip2px(30), UIHelper.dip2px(30));
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            // The badge is set for large-enterprise rows and cleared otherwise, because rows are
            // recycled for later items.
            if (TextUtils.equals("1", dto.getEnterpriseType())) { //是大企业
                tvName.setCompoundDrawablePadding(UIHelper.dip2px(5));
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.large_enterprises), null);
            } else {
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            tvName.setText(dto.getName());
            // The creation time string is inserted after "拓展时间:" as given, without reformatting.
            holder.setText(R.id.tv_time, String.format("拓展时间:%s", dto.getCreateTimeStr()));
            TextView tvTotal = (TextView) holder.getView(R.id.tv_total);
            TextView tvSucceed = (TextView) holder.getView(R.id.tv_succeed);
            TextView tvRatio = (TextView) holder.getView(R.id.tv_ratio);
            tvTotal.setText(adapterBean.tvTotal);
            tvSucceed.setText(adapterBean.tvSucceed);
            tvRatio.setText(adapterBean.tvRatio);
            //点击事件
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with zero or negative total income only shows a toast such as
                    // "当前合伙人暂无提成可查看" and opens nothing.
                    if (dto.getTotalIncome() <= 0) {
                        ToastUtils.show(mContext, String.format("当前%s暂无提成可查看", type));
                        return;
                    }
                    PartnerSharedWarehouseFlowTypeBean bean = new PartnerSharedWarehouseFlowTypeBean();
                    // Only one id is set here: storageId when the row has one, otherwise
                    // copartnerGroupId.
                    if (TextUtils.isEmpty(dto.getStorageId())) {
                        bean.setCopartnerGroupId(dto.getCopartnerGroupId());
                    } else {
                        bean.setStorageId(dto.getStorageId());
                    }
                    bean.setStorageName(dto.getName());
                    bean.setStorageMoney(dto.getTotalIncome());
                    // The detail type comes from adapterBean.type, which PartnerDevelopFragment
                    // sets to COPARTNER.
                    bean.setDetails_Url(adapterBean.type);
                    bean.setType(adapterBean.Warehtype);
                    PartnerSharedWarehouseFlowActivity.start(mContext, bean);
                }
            });
            ShowPriceByStateView tvTotalPrice = (ShowPriceByStateView) holder.getView(R.id.tv_total_price);
            ShowPriceByStateView tvSucceedPrice = (ShowPriceByStateView) holder.getView(R.id.tv_succeed_price);
            ShowPriceByStateView tvRatioPrice = (ShowPriceByStateView) holder.getView(R.id.tv_ratio_price);
            // Income and trade amount use setTextNoPercent with false, while the rate is styled
            // through SpanUtil instead.
            tvTotalPrice.setTextNoPercent(dto.getTotalIncome(), false);
            tvSucceedPrice.setTextNoPercent(dto.getTotalAmount(), false);
            SpanUtil.setSpan(dto.getRate(), tvRatioPrice);


        }
    }
}

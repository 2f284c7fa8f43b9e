/*
 * Shows the develop tab for manufacturer partners: a pull-to-refresh list of partner rows under a
 * header with total commission and shared-warehouse count. bindData builds the list and header,
 * then asks SaleIncomeOnAccountPresenter for the header totals and the first page. The presenter
 * answers through the ISaleIncomeHeaderView callbacks, which fill the header views and pass pages
 * to the adapter. Pulling down reloads the first page, pulling up requests the next one, and
 * loadComplete ends both indicators. A retry after a network error repeats the two initial
 * requests.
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
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.presenter.SaleIncomeOnAccountPresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomeHeaderView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.PartnerAdapterBean;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 合作商 -- 厂商 -- 业务页面 -- 开发
 */
public class WholesalerBusinessOnDevelopFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ISaleIncomeHeaderView {


    /**
     * This is the rv view from fragment_wholesaler_soft_percentage, bound in initView. init reads
     * its inner RecyclerView.
     */
    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView, so the bindings last
     * only as long as the view.
     */
    Unbinder unbinder;

    /**
     * Header widgets looked up in initHeaderAndFooter. They stay null until bindData runs, and
     * getByStorageHeaderSuccess writes to them.
     */
    private ShowPriceByStateView tvTotalMoney; //总交易额提成
    private ShowPriceByStateView tvTotalNum;  //共享仓总数量
    private View root;

    private Context mContext;
    private PartnerDevelopFragment.MyAdapter mAdapter;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    /**
     * The backing list given to the adapter when it is built. Pages arrive through
     * getByStorageSuccess by way of setDatas.
     */
    private List<SaleIncomeByCoparterBean.ListBean> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SaleIncomeOnAccountPresenter mPresenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        root = View.inflate(getActivity(), R.layout.fragment_wholesaler_soft_percentage, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // init must run before the requests so that the header views and adapter exist when the
        // presenter's callbacks arrive. mPresenter is expected to have been created through
        // getPresenter by this point.
        init();
        mPresenter.getByStorageHeader(true); //总交易    共享仓总数量
        mPresenter.getFirstData(true);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and cached, so repeated calls return the same presenter
        // bound to this view.
        if (mPresenter == null) {
            mPresenter = new SaleIncomeOnAccountPresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getByStorageHeader(true); //总交易    共享仓总数量
        mPresenter.getFirstData(true);
    }

    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // The header is inflated against root only to get layout params and is not attached. The
        // wrapper adds it as the first list row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_partner_develop_head, (ViewGroup) root, false);
        tvTotalMoney = view.findViewById(R.id.tv_total_money);
        tvTotalNum = view.findViewById(R.id.tv_total_num);

        TextView tvTotalMoneyTitle = view.findViewById(R.id.tv_total_money_title);
        TextView tvTotalNumTitle = view.findViewById(R.id.tv_total_num_title);
        tvTotalMoneyTitle.setText("总交易额提成(元)");
        tvTotalNumTitle.setText("共享仓总数量");


        // Replaces the header container's params with full width, wrap-content height and 5dp side
        // margins.
        ConstraintLayout headViewParent = view.findViewById(R.id.head_view);
        ConstraintLayout.LayoutParams headViewParentParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        headViewParentParams.leftMargin = UIHelper.dip2px(5);
        headViewParentParams.rightMargin = UIHelper.dip2px(5);
        headViewParent.setLayoutParams(headViewParentParams);

        // The bean carries the wholesale type and the three labels the shared adapter displays,
        // and "厂商" is passed as the last constructor argument.
        PartnerAdapterBean bean = new PartnerAdapterBean();
        bean.type = B2bInterfaceValues.PartnerManager.WHOLESALE;
        bean.tvTotal = "总交易额提成(元)";
        bean.tvSucceed = "成交总交易额(元)";
        bean.tvRatio = "提成比例";
        mAdapter = new PartnerDevelopFragment.MyAdapter(getActivity(), R.layout.item_partner_develop, mDatas, bean,"厂商");

        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(view);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        // Refresh gestures come back to onPullDownToRefresh and onPullUpToRefresh on this
        // fragment.
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    public static Fragment newInstance() {
        Fragment fragment = new WholesalerBusinessOnDevelopFragment();
        return fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull down reloads only the first page, and the header totals are not requested again
        // here.
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull up asks the presenter for the next page, which comes back through
        // getByStorageSuccess.
        mPresenter.getMoreData();
    }

    @Override
    public void loadComplete() {
        // Both indicators are reset because this callback does not say which gesture started the
        // load.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }


    @Override
    public void getByStorageHeaderSuccess(PartnerDevelopBean data) {
        tvTotalMoney.setTextNoPercent(data.getTotalCommission(), true);
        tvTotalNum.setText(String.valueOf(data.getDevelopNum()));
    }


    @Override
    public void getByStorageSuccess(List<SaleIncomeByCoparterBean.ListBean> listBeans, int mCurrentPage) {

        mAdapter.setDatas(listBeans, mCurrentPage);
        // A page of exactly 10 rows is taken to mean more may follow. For example, 10 rows keeps
        // scroll-loading on, while 7 rows shows "没有更多数据" and stops it.
        mPullToRefreshRecyclerView.setHasMoreData(listBeans.size() == 10, "没有更多数据");
    }

    @Override
    public void loadPageError() {
        mPullToRefreshRecyclerView.setFailStatus();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getByMonthSuccess(List<PartnerDealByMonthBean> dates) {

    }

    @Override
    public void getHeaderSuccess(PartnerDealBean data) {

    }
}

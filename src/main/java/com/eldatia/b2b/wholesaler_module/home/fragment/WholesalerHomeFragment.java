/*
 * Merchant home screen showing sales totals for either the current month or an all-time range.
 * newInstance stores two flags as arguments, and getIntentData reads them back. bindData registers
 * for events, works out the date range and asks the presenter for sales data. The presenter's
 * callback fills the total, cash and expected amounts and then tells the chart and product widgets
 * to load their own data. A tip icon opens an informational dialog, and a partner token opens a
 * partner registration web page.
 */
package com.eldatia.b2b.wholesaler_module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databinding.FragmentWholesalerHomeBinding;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.interfaces.IWholesalerAction;
import com.eldatia.b2b.module.partner_manager.view.IPartnerTokenView;
import com.eldatia.b2b.wholesaler_module.home.presenter.SaleMoneyPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.ISaleMoneyView;
import com.eldatia.b2b.wholesaler_module.home.widget.SaleMoneyRlView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.wholesaler_entity.home_entity.SaleMoneyBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 商家首页
 */
public class WholesalerHomeFragment extends BasicFragment implements IPartnerTokenView{

    /**
     * Argument keys. Each is read back with false as its default.
     */
    public final static String EXTRA_IS_EXPRERIENCE = "isExperience";
    public final static String EXTRA_IS_TOTAL = "isTotal";

    private FragmentWholesalerHomeBinding mBinding;
    private SimpleDateFormat mDateFormat=new SimpleDateFormat("yyyy-MM-dd");
    private boolean isExperience; //判断是否是体验界面
    private boolean isTotal; //总数据
    private SaleMoneyPresenter mPresenter;
    private IWholesalerAction mListener;

    @Override
    public View initView() {
        mBinding= DataBindingUtil.inflate(LayoutInflater.from(getContext())
                , R.layout.fragment_wholesaler_home, null, false);
        return mBinding.getRoot();
    }

    public static WholesalerHomeFragment newInstance(boolean isExperience, boolean isTotal){
        WholesalerHomeFragment wholesalerHomeFragment=new WholesalerHomeFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean(EXTRA_IS_EXPRERIENCE, isExperience);
        bundle.putBoolean(EXTRA_IS_TOTAL, isTotal);
        wholesalerHomeFragment.setArguments(bundle);
        return wholesalerHomeFragment;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Without arguments both flags stay false, which gives the monthly, non-experience view.
        Bundle bundle=getArguments();
        if(bundle != null) {
            isExperience = bundle.getBoolean(EXTRA_IS_EXPRERIENCE, false);
            isTotal=bundle.getBoolean(EXTRA_IS_TOTAL, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void bindData() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Calendar calendar = Calendar.getInstance();
        long currentTime, beginTime;
        // Total mode: the range runs from a fixed start date to now.
        if(isTotal){
            currentTime = calendar.getTimeInMillis();
            calendar.set(Calendar.YEAR, 2016);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            beginTime = calendar.getTimeInMillis();
        }else {
            // These three calls write back the current values, so the calendar still holds the
            // present moment.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            currentTime = calendar.getTimeInMillis();
            // Monthly mode: on the 17th of a month, the range runs from the 1st to the 17th.
            // Formatting drops the time of day, so both ends are plain yyyy-MM-dd days.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            beginTime = calendar.getTimeInMillis();
        }
        mBinding.saleMoneyRlView.setIsTotal(isTotal);
        // Relies on getPresenter having already created mPresenter; otherwise this line throws
        // NullPointerException.
        mPresenter.getSaleMoney(mDateFormat.format(new Date(beginTime)), mDateFormat.format(new Date(currentTime)));
    }

    @Override
    public void setListener() {
        mBinding.ivTakeMoneyTip.setOnClickListener(this);
        // Later data changes in the widget update the same order-total text that the initial load
        // fills.
        mBinding.saleMoneyRlView.setDataChangeListener(new SaleMoneyRlView.DataChangeListener() {
            @Override
            public void onDataChange(SaleMoneyBean data) {
                mBinding.tvOrderNum.setText(data.getTotal());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_take_money_tip:
                // Only a hint dialog: withdrawals are not performed in the app, and the dialog
                // just points the user elsewhere.
                TipDialog dialog=new TipDialog(getContext());
                dialog.hideTitleText();
                dialog.setSingleBtnText("我知道了");
                dialog.setMessage("请前往pf.portal.example进行提现操作");
                dialog.show();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and reused on later calls. Its loading and network-error callbacks go
        // back to the fragment's own page handlers.
        if(mPresenter==null)mPresenter=new SaleMoneyPresenter(getContext(), new ISaleMoneyView() {
            @Override
            public void onSaleMoneyData(SaleMoneyBean data) {
                mBinding.tvOrderNum.setText(data.getTotal());
                mBinding.tvCashAmount.setText(data.getCashAmount());
                mBinding.tvExpectAmount.setText(data.getExpectAmount());
                // The widget gets the totals first and its order count second. The two trend views
                // start loading only after the main data has arrived.
                mBinding.saleMoneyRlView.setSaleMoneyData(data);
                mBinding.saleMoneyRlView.setOrderCount(data);
                mBinding.nearSalesTrend.loadData();
                mBinding.productSale.loadData();
            }

            @Override
            public void showPageLoadingView() {
                WholesalerHomeFragment.this.showPageLoadingView();
            }

            @Override
            public void hidePageLoadingView() {
                WholesalerHomeFragment.this.hidePageLoadingView();
            }

            @Override
            public void onNetworkError() {
                WholesalerHomeFragment.this.onNetworkError();
            }
        });
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retry is left entirely to the presenter.
        mPresenter.reload();
    }

    public void setActionListener(IWholesalerAction actionListener){
        mListener=actionListener;
    }

    @Override
    public void viewParserData(String token) {
        // The token is appended as a query parameter to the partner URL built from the current
        // session id, and it is also passed separately to the page.
        ShowHtml5Activity.startPartner(getActivity(), "合伙人登记", UrlUtil.partner(UserOperation.getInstance().getSessionId())+"&token="+token, true, token);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the event registration made in bindData, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the sign-for detail of one order: a paged, searchable list of signed products above a
 * summary of the amount difference, with one action button. Product pages come from
 * DiffSignDetailPresenter through the pager base class. The summary comes from getDiffMoney into
 * onLoadMoney. Order id, order number, search key and sign status are all shared through the
 * presenter's params map, and refresh() reloads from page one with whatever the map holds. The
 * action button either opens the seller's success screen or fetches payment info. That payment
 * info arrives in onSignPayInfo, which hands off to PayActivity.
 */
package com.eldatia.b2b.wholesaler_module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_adapter.MyBaseViewHolder;
import com.eldatia.b2b.base_pager.BasePagerActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.BrowsePhotoActivity;
import com.eldatia.b2b.module.o2o.order.activity.OrderSuccessV2Activity;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.order.adapter.SignProductAdapter;
import com.eldatia.b2b.wholesaler_module.order.popwindow.SignTypePopWindow;
import com.eldatia.b2b.wholesaler_module.order.presenter.DiffSignDetailPresenter;
import com.eldatia.b2b.wholesaler_module.order.view.IDiffSignDetailView;
import com.torsanix.model.pay_entity.PayParamsBean;
import com.torsanix.model.sgin_entity.SginDiffsummaryBean;
import com.torsanix.model.sgin_entity.SginProductBean;
import com.torsanix.model.sgin_entity.SignOrderBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;

public class DiffSignDetailActivity extends BasePagerActivity<SginProductBean> implements
        IDiffSignDetailView {
    @BindView(R.id.cl_head) ConstraintLayout clHead;
    @BindView(R.id.tv_total_amount) TextView tvTotalAmount;
    @BindView(R.id.tv_amount_detail) TextView tvAmountDetail;
    @BindView(R.id.tv_commit) TextView tvCommit;
    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_type) TextView tvType;
    @BindView(R.id.et_search) ClearEditText etSearch;
    @BindView(R.id.tv_search) TextView tvSearch;
    /**
     * Created on the first tap on the type selector and then reused, so its listeners are attached
     * only once.
     */
    private SignTypePopWindow popWindow;
    private DiffSignDetailPresenter mPresenter;
    private SignProductAdapter mAdapter;
    /**
     * Both values are filled in asynchronously by UIHelper.isNavigationBarExist in setListener.
     * Until that callback runs they stay 0 and false.
     */
    private int mNavBarHeight;
    private boolean isShowNavBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_diff_sign_detail);

    }

    /**
     * Uses mPresenter directly, so getPresenter() must already have created it. Each start method
     * puts only one of the two extras; getStringExtra returns null for the other, and that null is
     * stored in the params.
     */
    @Override
    public void getDataFromIntent(Intent intent) {
        mPresenter.getParams().put("orderId", intent.getStringExtra("orderId"));
        mPresenter.getParams().put("orderNo", intent.getStringExtra("orderNo"));
    }

    @Override
    public void initView() {

    }

    @Override protected BaseAdapter<SginProductBean, MyBaseViewHolder> getAdapter() {
        return mAdapter;
    }

    /**
     * The adapter is created before super.bindData() so that getAdapter() returns it rather than
     * null if the base call asks for it. The first page is requested afterwards.
     */
    @Override
    public void bindData() {
        setTitle("签收详情");
        mAdapter = new SignProductAdapter(recyclerView);
        super.bindData();
        mPresenter.getFirst(true);
    }

    /**
     * Runs on every resume, so the summary and button are reloaded after returning from
     * PayActivity or any other screen.
     */
    @Override protected void onResume() {
        super.onResume();
        mPresenter.getDiffMoney();
    }

    @Override
    public void setListener() {
        // Dereferences mAdapter further down, so it needs bindData to have created the adapter
        // first.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action lets the IME handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = etSearch.getText().toString().trim();
                    mPresenter.getParams().put("searchKey", s);
                    refresh();
                    return true;
                }
                return false;
            }
        });
        UIHelper.isNavigationBarExist(this, new UIHelper.OnNavigationStateListener() {
            @Override
            public void onNavigationState(boolean isShow, int height) {
                isShowNavBar = isShow;
                mNavBarHeight = height;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // sd_one opens the sign photos at index 0 and sd_two at index 1. The cast needs
                // getSignPicArray() to hold an actual ArrayList, or it throws ClassCastException.
                switch (view.getId()) {
                    case R.id.sd_one:
                        BrowsePhotoActivity.startMe(
                                DiffSignDetailActivity.this,
                                (ArrayList<String>) mAdapter.getItem(position).getSignPicArray(),
                                0);
                        break;
                    case R.id.sd_two:
                        BrowsePhotoActivity.startMe(
                                DiffSignDetailActivity.this,
                                (ArrayList<String>) mAdapter.getItem(position).getSignPicArray(),
                                1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Empties the list first, then asks for page one, so results from the old filter are not shown
     * next to the new ones.
     */
    private void refresh() {
        mAdapter.replaceData(new ArrayList<>());
        getPresenter().getFirst(true);
    }

    /**
     * Lazily creates the presenter on first call. Later calls return that same instance, so every
     * params write lands in the same map.
     */
    @Override
    public DiffSignDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new DiffSignDetailPresenter(this, this);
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

    @OnClick({R.id.tv_type, R.id.tv_search, R.id.tv_commit}) @Override public void onClick(View
            view) {
        switch (view.getId()) {
            case R.id.tv_type:
                if (popWindow == null) {
                    popWindow = new SignTypePopWindow(this);
                    // Choosing an entry shows its first value as the selector text. The second
                    // value is stored as the signStatus filter, and the list then reloads.
                    popWindow.setOnItemClickListener(
                            new SignTypePopWindow.OnItemClickListener() {
                                @Override
                                public void onItemClick(Pair<String, String> status) {
                                    tvType.setText(status.first);
                                    mPresenter.getParams().put("signStatus", status.second);
                                    refresh();
                                }
                            });
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override public void onDismiss() {
                            Drawable drawable = getResources().getDrawable(R.drawable
                                    .shape_drow_arrow_layer);
                            tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                                    null);
                        }
                    });
                }
                // The popup height is the window's full height below the header, minus 50dp, plus
                // the status bar height. When isShowNavBar is false, the nav bar height is added
                // too. For example, with a 1920px display, header top at 300px, 50dp as 150px, a
                // 72px status bar and a shown nav bar: 1920 - 300 - 150 + 72 + 0 = 1542px.
                int[] location = new int[2];
                clHead.getLocationInWindow(location);
                int popHeight = UIHelper.getDisplayHeight() - location[1] - UIHelper.dip2px(50f)
                        + AppTools.getStatusHeight(this) + (isShowNavBar ? 0 : mNavBarHeight);
                popWindow.setHeight(popHeight);
                popWindow.showAsDropDown(clHead, 0, 0);
                // The up arrow is shown while the popup is open. The dismiss listener swaps it
                // back to the down arrow.
                Drawable drawable = getResources().getDrawable(R.drawable.shape_up_arrow_layer);
                tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case R.id.tv_search:
                String s = etSearch.getText().toString().trim();
                mPresenter.getParams().put("searchKey", s);
                refresh();
                break;
            case R.id.tv_commit:
                // Sellers go to the success screen for the order id held in params. Buyers trigger
                // getPayInfo, whose answer arrives in onSignPayInfo.
                if (UserOperation.getInstance().isSeller()) {
                    OrderSuccessV2Activity.startMe(this,
                            (String) mPresenter.getParams().get("orderId"));
                } else {
                    mPresenter.getPayInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoneyFail() {
        // Only the summary request is retried here; the product list keeps its own retry in
        // onLoadFail.
        addReloadRequest(new Runnable() {
            @Override
            public void run() {
                mPresenter.getDiffMoney();
            }
        });
    }

    @Override
    public void onLoadFail(int currentPage) {
        hidePageLoadingView();
        // The page failure is always reported to the adapter. A full-page retry is registered only
        // when nothing has been loaded yet, so a failed later page does not hide rows already
        // shown.
        if (getAdapter() != null) {
            getAdapter().loadFail(currentPage);
            if (ListUtils.isEmpty(getAdapter().getData())) {
                addReloadRequest(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().getFirst(true);
                    }
                });
            }
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        loadPageData();
    }

    /**
     * Several steps set the button state, and later steps override earlier ones. First the button
     * is hidden, using INVISIBLE so it keeps its layout space. isNeedPay then decides enabled
     * versus grey. Next, approve status 1 or 3 may show it with a status text. Last, the
     * signStatus switch may overwrite that text and visibility.
     */
    @Override
    public void onLoadMoney(SginDiffsummaryBean data) {
        tvCommit.setVisibility(View.INVISIBLE);
        if (data.getIsNeedPay() == 1) {
            tvCommit.setEnabled(true);
            tvCommit.setBackground(DrawableUtils.generateShape(mContext.getResources().getColor(R
                    .color.colorPrimary), UIHelper.dip2px(30f)));
        } else {
            tvCommit.setEnabled(false);
            tvCommit.setBackground(DrawableUtils.generateShape(0xFF999999, UIHelper.dip2px
                    (30f)));
        }
        // Only statuses 1 and 3 make the button visible here; 2, -1 and any other value leave it
        // as it was.
        switch (data.getSignApproveStatus()) {
            case 1:
                tvCommit.setVisibility(View.VISIBLE);
                tvCommit.setText("待卖家审核");
                break;
            case 2:
                break;
            case 3:
                tvCommit.setVisibility(View.VISIBLE);
                tvCommit.setText("已完成");
                break;
            case -1:
                break;
            default:
                break;
        }
        boolean isSeller = UserOperation.getInstance().isSeller();
        switch (data.getSignStatus()) {
            // In every branch the amounts pass through Math.abs, and the "less" amount is printed
            // with its own minus sign. So a less amount of -5.5 displays as "-5.5", and the same
            // text appears if it arrives as 5.5.
            case 0://0:无差异 1:应退 2:应补
                tvTotalAmount.setText(String.format("无差异 (0元)"));
                if (isSeller) {
                    tvAmountDetail.setText(String.format("= 多收（0.00元) +少收（-0.00元)"));
                } else {
                    tvAmountDetail.setText(String.format("= 多付（0.00元) +少付（-0.00元)"));
                }
                break;
            case 1://1:应退
                tvTotalAmount.setText(String.format("应退 (%s元)",
                        Math.abs(data.getDiffAmount())));
                if (isSeller) {
                    tvAmountDetail.setText(String.format(
                            "= 多收（%s元) +少收（-%s元)",
                            Math.abs(data.getMoreIncome().getDiffAmount()),
                            Math.abs(data.getLessIncome().getDiffAmount())));
                    // With a refund due, the button appears only while the difference is unpaid
                    // (payStatus not 1) and isNeedPay is 1. Otherwise it keeps whatever the
                    // approve-status switch left.
                    if (data.getPayStatus() != 1 && data.getIsNeedPay() == 1) {
                        tvCommit.setVisibility(View.VISIBLE);
                        tvCommit.setText("邀请支付");
                    }
                } else {
                    tvAmountDetail.setText(String.format(
                            "= 多付（%s元) +少付（-%s元)",
                            Math.abs(data.getMoreIncome().getDiffAmount()),
                            Math.abs(data.getLessIncome().getDiffAmount())));
                    if (data.getPayStatus() != 1 && data.getIsNeedPay() == 1) {
                        tvCommit.setVisibility(View.VISIBLE);
                        tvCommit.setText("去支付");
                    }
                }
                break;
            case 2://2:应补
                if (isSeller) {
                    tvTotalAmount.setText(String.format(
                            "应补 (%s元)",
                            Math.abs(data.getDiffAmount())
                    ));
                    tvAmountDetail.setText(
                            String.format(
                                    "= 多收（%s元) +少收（-%s元)",
                                    Math.abs(data.getMoreIncome().getDiffAmount()),
                                    Math.abs(data.getLessIncome().getDiffAmount())
                            ));
                    // With an amount to make up, the button is always shown, and payStatus picks
                    // the text. It can still be disabled, because enabled was set earlier from
                    // isNeedPay alone.
                    tvCommit.setVisibility(View.VISIBLE);
                    if (data.getPayStatus() == 1) {
                        tvCommit.setText("已完成");
                    } else {
                        tvCommit.setText("邀请支付");
                    }
                } else {
                    tvTotalAmount.setText(String.format(
                            "应付 (%s元)",
                            Math.abs(data.getDiffAmount())
                    ));
                    tvAmountDetail.setText(String.format(
                            "= 多付（%s元) +少付（-%s元)",
                            Math.abs(data.getMoreIncome().getDiffAmount()),
                            Math.abs(data.getLessIncome().getDiffAmount())
                    ));
                    tvCommit.setVisibility(View.VISIBLE);
                    if (data.getPayStatus() == 1) {
                        tvCommit.setText("已支付");
                    } else {
                        tvCommit.setText("去支付");
                    }
                }
                break;
            case 3:
                break;
            default:
        }
    }

    /**
     * Builds the pay request from the returned order data. payMode is read from the presenter's
     * bean, so that bean must be loaded by this point.
     */
    @Override
    public void onSignPayInfo(SignOrderBean data) {
        PayParamsBean bean = new PayParamsBean();
        bean.orderId = data.getOrderId();
        bean.totalPay = data.getPayPrice();
        bean.orderType = 7;
        bean.canUsePayways = data.getCanUsePayWays();
        bean.payMode = String.valueOf(mPresenter.getBean().getPayMode());
        PayActivity.startMeForResult(this, bean);
    }

    /**
     * Passes only the order id. The order number is left null, as getDataFromIntent shows.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, DiffSignDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * The order-number counterpart of start(); here the order id is the one left null.
     */
    public static void startOrderNo(Context context, String orderNo) {
        Intent intent = new Intent(context, DiffSignDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }
}

/*
 * Serves the wallet view: it queries the bank card and pages through wallet detail records. Both
 * use RestUtils handlers tagged with a string that the @Subscriber methods here listen on, so
 * onCreate must register with EventBus before any request. The shared fields mCurrentPage and
 * mIsShowLoad hold the paging state: getFirstData resets to page 1 with a loading dialog, and
 * getMoreDatas moves one page forward with no dialog. The detail error handler rolls mCurrentPage
 * back so a failed page can be asked for again.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.IWalletView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.WalletDetailBean;
import com.torsanix.model.user_entity.GetCashBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class WalletPresenter extends BasePresenter<IWalletView> {
    /**
     * Sent as pageSize with each detail request, so each page asks for up to 20 records.
     */
    public static int PAGE_SIZE = 20;
    private final String TAG_CASH_POST = "tag_cash_post";
    private static final String TAG_WALLTE_DETAIL = "tag_wallet_detail";
    private final String TAG_QUERY_CASH = "tag_query_cash";
    /**
     * One-based page number used for the next detail request; the success event passes it to the
     * view.
     */
    public int mCurrentPage = 1;
    /**
     * Controls whether a detail request opens the loading dialog: true for the first page, false
     * while loading more.
     */
    public boolean mIsShowLoad = true;

    public WalletPresenter(Context context, IWalletView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(WalletPresenter.this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(WalletPresenter.this);
    }

    /**
     * 查询银行卡
     */
    public void queryCash() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();

        RestUtils.post(context, InterfaceValues.BankInterface.QUERY_CASH_POST, params,
                generateHandler(GetCashBean.class, TAG_QUERY_CASH, context));
    }

    @Subscriber(tag = TAG_QUERY_CASH)
    public void onQueryCashSuccess(GetCashBean resultEntity) {
        mViewCallback.hideLoadingDialog();
        // Only the data part of the result reaches the view.
        mViewCallback.setBankData(resultEntity.getData());
    }

    @Subscriber(tag = TAG_QUERY_CASH)
    public void onQueryCashError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // A failed query shows the error text and then tells the view the bank lookup failed.
        mViewCallback.showToast(errorEntity.getMessage());
        mViewCallback.queryBankFailure();
    }

    public void getFirstData() {
        mIsShowLoad = true;
        mCurrentPage = 1;
        getWallteDetailFirst();
    }

    public void getMoreDatas() {
        mIsShowLoad = false;
        // Moves the page forward before the request, so a page 2 load sends pageNo "2"; the error
        // handler undoes this if the request fails.
        mCurrentPage++;
        getWallteDetail();
    }

    private void getWallteDetailFirst() {
        if (mIsShowLoad) {
            mViewCallback.showLoadingDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", mCurrentPage + "");
        map.put("pageSize", PAGE_SIZE + "");
        RestUtils.post(context, InterfaceValues.BankInterface.GET_WALLET_DETAIL, map,
                generateHandler(WalletDetailBean.class,TAG_WALLTE_DETAIL,context));
    }

    private void getWallteDetail() {
        if (mIsShowLoad) {
            mViewCallback.showLoadingDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", mCurrentPage + "");
        map.put("pageSize", PAGE_SIZE + "");
        RestUtils.post(context, InterfaceValues.BankInterface.GET_WALLET_DETAIL, map,
                generateHandler(WalletDetailBean.class,TAG_WALLTE_DETAIL,context));
    }

    @Subscriber(tag = TAG_WALLTE_DETAIL)
    public void onWalletDetailEvent(final WalletDetailBean bean) {
        mViewCallback.hideLoadingDialog();
        if (bean == null) {
            mViewCallback.onNetworkError();
            return;
        }
        // Passes the page this result belongs to along with the records.
        mViewCallback.onWalletDetail(bean.getData(), mCurrentPage);
    }

    /**
     * Unlike the success path, this handler notifies the view before closing the dialog and always
     * shows the error text.
     */
    @Subscriber(tag = TAG_WALLTE_DETAIL)
    public void onWalletDetailError(ErrorEntity bean) {
        mViewCallback.onWalletDetailFail();
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        // Only a failed first load switches the view to its network error state; a failed
        // load-more keeps the records already shown.
        if (mCurrentPage == 1) {
            mViewCallback.onNetworkError();
        }
        // Rolls back the page step: if page 3 fails, mCurrentPage becomes 2, so the next
        // getMoreDatas asks for page 3 again. If page 1 fails, it drops to 0 and is clamped back
        // to 1.
        mCurrentPage--;
        if (mCurrentPage <= 1) {
            mCurrentPage = 1;
        }
    }
}

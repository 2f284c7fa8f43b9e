/*
 * Loads the paged list of in-progress trades for the wholesaler and passes each page to the view.
 * getFirstData restarts at page 1, and getMore advances the counter before requesting, so the
 * request and the view callbacks use the same page number. Transport errors and successful
 * responses without data are handled the same way: hide the loading view, toast the message,
 * report the failed page and step the counter back.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IInTransactionView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.home_entity.InTransactionBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 执行中presenter
 */

public class InTransactionPresenter extends BasePresenter<IInTransactionView>{
    public static final int PAGE_SIZE = 10;
    /**
     * This is the 1-based page last requested. It stays 0 until getFirstData sets it to 1.
     */
    private int mCurrentPage;

    public InTransactionPresenter(Context context, IInTransactionView viewCallback) {
        super(context, viewCallback);
    }

    public void getFirstData(boolean isShowLoading){
        mCurrentPage = 1;
        getData(isShowLoading);
    }

    /**
     * The counter advances first, so after page 2 has loaded, this call requests page 3.
     */
    public void getMore(){
        mCurrentPage++;
        getData(false);
    }

    private void getData(boolean isShowLoading) {
        if (isShowLoading){
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(mCurrentPage));
        //加入分页数
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The page type lets the callback parse the body as PageDataEntity<InTransactionBean>.
        Type type = TypeUtils.getPageType(InTransactionBean.class);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_TRADING_LIST
                , params, new GenericsPageCallBack<InTransactionBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context,errorEntity.getMessage());
                        mViewCallback.onLoadFail(mCurrentPage);
                        // Stepping back lets the next getMore retry the same page. The floor keeps
                        // the counter at 1 or above: a failed page 1 drops to 0 and is reset to 1.
                        mCurrentPage--;
                        if (mCurrentPage<1){
                            mCurrentPage = 1;
                        }
                    }

                    @Override
                    public void onSuccess(PageDataEntity<InTransactionBean> response, int currPage) {
                        mViewCallback.hidePageLoadingView();
                        // A response without data counts as a failure and is reported with the
                        // response's own message, since there is no error entity.
                        if (response.getData() != null){
                            mViewCallback.onLoadList(response.getData().getList(),mCurrentPage);
                        }else {
                            ToastUtils.show(context,response.getMessage());
                            mViewCallback.onLoadFail(mCurrentPage);
                            mCurrentPage--;
                            if (mCurrentPage<1){
                                mCurrentPage = 1;
                            }
                        }
                    }
                });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}

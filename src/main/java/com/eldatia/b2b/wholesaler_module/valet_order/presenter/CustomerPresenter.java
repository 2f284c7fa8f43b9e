/*
 * Loads a paged list of bound clients for the customer view, optionally filtered by a search key.
 * getFirstCustomeList restarts at page 1 and getMore moves to the next page, and both go through
 * one request builder. That builder cancels any earlier request, so only the newest page or search
 * stays running. The page number is shared state: on failure it is rolled back, so the next
 * getMore asks for the same page again. Bus events tagged for a client refresh tell the view that
 * a client was added.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.view.ICustomerView;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CustomerPresenter extends BasePresenter<ICustomerView> {
    /**
     * Number of clients asked for per page, sent as pageSize.
     */
    public static final int PAGE_SIZE = 12;

    /**
     * One-based page of the request in flight or last loaded. getFirstCustomeList sets it to 1,
     * getMore raises it before requesting, and onError lowers it again.
     */
    private int mCurrentPage;
    /**
     * Search filter, read when the request is built, so setKey must come before the reload for it
     * to apply.
     */
    private String key;
    /**
     * Handle of the latest request, kept so the next request can cancel it.
     */
    private RequestCall call;

    public CustomerPresenter(Fragment fragment, ICustomerView viewCallback) {
        super(fragment, viewCallback);
    }

    public void getFirstCustomeList(boolean isShowLoading){
        mCurrentPage = 1;
        getCusteom(isShowLoading);
    }

    /**
     * Requests the next page without the loading view. Example: with page 2 loaded this asks for
     * page 3, and if that fails the counter returns to 2.
     */
    public void getMore(){
        mCurrentPage++;
        getCusteom(false);
    }

    private void getCusteom(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("bindStatus", "1");
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // An empty or null key leaves the filter out, so the whole bound-client list is paged.
        if(!TextUtils.isEmpty(key)){
            map.put("key", key);
        }
        if(call != null){
            call.cancel();
        }
        // Builds the generic page type so the callback can parse the body into PageDataEntity of
        // ClientListBean.
        Type pageType = TypeUtils.getPageType(ClientListBean.class);
        call = OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CLIENT_LIST, map, new GenericsPageCallBack<ClientListBean>(pageType) {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                // The view learns which page failed before the rollback. The counter never drops
                // below 1: a failure on page 1 gives 0, which is reset to 1.
                mViewCallback.onLoadFail(mCurrentPage);
                mCurrentPage--;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1;
                }
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, bean.getMessage());
            }

            @Override
            public void onSuccess(PageDataEntity<ClientListBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                // A response without data still hides the loading view, but no list reaches the
                // view.
                if (response.getData() != null) {
                    mViewCallback.onCustomerList(response.getData().getList(), mCurrentPage);
                }
            }
        });
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The payload is ignored; any event with this tag only tells the view that a client was added.
     */
    @Subscriber(tag = "tag_refresh_client_page")
    public void onEvent(BaseEntity data) {
        mViewCallback.addClientOk();
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }
}

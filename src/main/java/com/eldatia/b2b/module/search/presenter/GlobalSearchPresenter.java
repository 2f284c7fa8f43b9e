/*
 * Fetches search-keyword suggestions for a global search screen and hands them to the view through
 * IGlobalSearchView.onSuggestData. getSuggestList fills the request with the typed key and keeps
 * the returned RequestCall in mSugesstionCall. cancelSugesstion cancels that call, which lets a
 * caller drop a pending request when the user keeps typing.
 */
package com.eldatia.b2b.module.search.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.search.view.IGlobalSearchView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;

import java.util.List;
import java.util.Map;

import okhttp.request.RequestCall;

import okhttp3.Call;

public class GlobalSearchPresenter extends BasePresenter<IGlobalSearchView> {


    /**
     * Handle of the most recent suggestion request. It is set by getSuggestList and read by
     * cancelSugesstion, and it is null until the first request.
     */
    private RequestCall mSugesstionCall;

    public GlobalSearchPresenter(Context context, IGlobalSearchView viewCallback) {
        super(context, viewCallback);
    }

    public void getSuggestList(final String key, int type) {
        // The typed key is sent as the "queryString" parameter, and on success the list of
        // suggestion strings goes straight to the view.
        mSugesstionCall = requestNoRepeat(B2bInterfaceValues.CommonInterface.GET_SUGGEST_KEY, Load.NONE, 100, new CallBack<List<String>>() {
            @Override
            public void getParams(Map<String, Object> params) {
                params.put("queryString", key);
            }

            @Override
            public void onSuccess(Result<List<String>> response, int id) {
                mViewCallback.onSuggestData(response.getData());
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }
        });
    }

    /**
     * Does nothing if no suggestion request has been started yet.
     */
    public void cancelSugesstion(){
        if(mSugesstionCall!=null){
            mSugesstionCall.cancel();
        }
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}

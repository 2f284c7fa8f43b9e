/*
 * Base presenter that ties one view callback to POST requests made through OkRestUtils. The
 * constructors record a cancel tag, the context and the view, then call initModel and onCreate,
 * which registers the presenter on the EventBus unless isRegisterEvent says otherwise. Each
 * request method shows the loading indicator chosen by a Load value and builds a Result<T> type
 * from the callback's own generic argument. It sends the call tagged with mCancelNetTag and hides
 * the same indicator before passing the outcome to the callback.
 */
package com.eldatia.b2b.basic_mvp;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.ParameterizedTypeImpl;
import okhttp.request.RequestCall;

import okhttp3.Call;

/**
 * @desc 简单的贴近业务的封装
 */

public abstract class BasePresenter<V extends IBaseView> {
    protected Context context;
    protected V mViewCallback;
    private Map<Integer, RequestCall> mRequestMap;

    /**
     * String form of the context or fragment, passed as the tag of every request, so all calls
     * made by one presenter share one tag.
     */
    protected String mCancelNetTag;

    /**
     * initModel and onCreate run inside this constructor, so subclass overrides execute before the
     * subclass's own field initialisers and constructor body.
     */
    public BasePresenter(Context context, V viewCallback) {
        mCancelNetTag = context.toString();
        this.context = context;
        this.mViewCallback = viewCallback;
        initModel();
        onCreate();
    }

    public BasePresenter(Fragment fragment, V viewCallback) {
        mCancelNetTag = fragment.toString();
        // Fragment.getContext() returns null while the fragment is not attached, so context can be
        // null here.
        this.context = fragment.getContext();
        this.mViewCallback = viewCallback;
        initModel();
        onCreate();
    }

    protected void initModel() {

    }

    public HttpResponseHandler generateHandler(Class obj, String event, Context context) {
        return new HttpResponseHandler(obj, event, context);
    }

    public void onCreate() {
        if (isRegisterEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The owner must call this to balance the registration made in onCreate, and isRegisterEvent
     * must return the same answer both times.
     */
    public void onDestroy() {
        if (isRegisterEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isRegisterEvent() {
        return true;
    }

    /**
     * Fills a fresh map through callBack.getParams, posts it as a JSON object, and returns the
     * RequestCall so the caller can cancel it.
     */
    protected  <T> RequestCall request(String url, Load load, final CallBack<T> callBack) {
        showLoad(load);
        HashMap<String, Object> params = new HashMap<>();
        callBack.getParams(params);
        Class<Result> resultClass = Result.class;
        // The callback class must directly implement CallBack with a concrete type argument. For
        // example, an anonymous CallBack<List<Order>> yields List<Order>, wrapped below as
        // Result<List<Order>>. A class that only inherits the interface has no generic interfaces
        // of its own, so index 0 fails.
        Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        ParameterizedType parameterizedType = new ParameterizedTypeImpl(resultClass, new Type[]{type});
        return OkRestUtils.postObjectJson(mCancelNetTag, url, params, new GenericsTypeCallback<T>(parameterizedType) {

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                // Hiding comes first so the indicator is cleared even if the caller's handler
                // throws.
                hideLoad(load);
                callBack.onError(call, errorEntity, id);
            }

            @Override
            public void onSuccess(Result<T> response, int id) {
                hideLoad(load);
                callBack.onSuccess(response, id);
            }
        });
    }


    /**
     * Same flow as request, except the body is the ready-made string from CallBackStr.getParams,
     * sent through postJsonString.
     */
    protected <T> RequestCall requestStr(String url, Load load, final CallBackStr<T> callBack) {
        showLoad(load);
        Class<Result> resultClass = Result.class;
        Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        ParameterizedType parameterizedType = new ParameterizedTypeImpl(resultClass, new Type[]{type});
        return OkRestUtils.postJsonString(mCancelNetTag, url, callBack.getParams(), new GenericsTypeCallback<T>(parameterizedType) {

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                hideLoad(load);
                callBack.onError(call, errorEntity, id);
            }

            @Override
            public void onSuccess(Result<T> response, int id) {
                hideLoad(load);
                callBack.onSuccess(response, id);
            }
        });
    }



    /**
     * Any earlier call stored under the same requestId is cancelled before the new one starts, so
     * only the latest request per id can still deliver.
     */
    protected <T> RequestCall requestNoRepeat(String url, Load load, int requestId, final CallBack<T> callBack) {
        if (mRequestMap == null) {
            mRequestMap = new HashMap<>();
        }
        RequestCall lastRequestCall = mRequestMap.get(requestId);
        if (lastRequestCall != null) {
            lastRequestCall.cancel();
        }
        showLoad(load);
        HashMap<String, Object> params = new HashMap<>();
        callBack.getParams(params);
        Class<Result> resultClass = Result.class;
        Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        ParameterizedType parameterizedType = new ParameterizedTypeImpl(resultClass, new Type[]{type});
        RequestCall requestCall = OkRestUtils.postObjectJson(mCancelNetTag, url, params, new GenericsTypeCallback<T>(parameterizedType) {

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                hideLoad(load);
                callBack.onError(call, errorEntity, id);
            }

            @Override
            public void onSuccess(Result<T> response, int id) {
                hideLoad(load);
                callBack.onSuccess(response, id);
            }
        });
        // The entry is overwritten by the next call with this id and is not removed when the call
        // finishes.
        mRequestMap.put(requestId, requestCall);
        return requestCall;
    }



    /**
     * Only LOAD_DIALOG and LOAD_PAGE show anything; null or any other Load value skips the
     * indicator, and hideLoad mirrors this choice.
     */
    private void showLoad(Load load) {
        if (load != null) {
            if (load == Load.LOAD_DIALOG) {
                mViewCallback.showLoadingDialog();
            }
            else if (load == Load.LOAD_PAGE) {
                mViewCallback.showPageLoadingView();
            }
        }
    }

    private void hideLoad(Load load) {
        if (load != null) {
            if (load == Load.LOAD_DIALOG) {
                mViewCallback.hideLoadingDialog();
            }
            else if (load == Load.LOAD_PAGE) {
                mViewCallback.hidePageLoadingView();
            }
        }
    }

    public interface CallBack<T> {
        void getParams(Map<String, Object> params);
        void onSuccess(Result<T> response, int id);
        void onError(Call call, ErrorEntity errorEntity, int id);

    }

    public interface CallBackStr<T> {
        String getParams();
        void onSuccess(Result<T> response, int id);
        void onError(Call call, ErrorEntity errorEntity, int id);

    }

    public interface CallBackV2<T> {
        void getParams(Map<String, Object> params);
        void onSuccess(T response, int id);
        void onError(Call call, ErrorEntity errorEntity, int id);

    }



}

/*
 * Runs the network calls of the client add and edit screen: creating and editing a client, and
 * loading client levels, salesmen, a client's detail and a customer address by phone. Each request
 * shows a loading indicator on IAddAndEditView and posts a JSON map through OkRestUtils. Both the
 * error and success callbacks hide the indicator before passing data or the server message to the
 * view. A successful add or edit also posts EventManager.refreshClientPage so client lists can
 * reload, then closes the screen by casting context to Activity. Callback bodies sit in try blocks
 * whose exceptions are caught, so a failure there stops the remaining steps without crashing.
 */
package com.eldatia.b2b.wholesaler_module.client.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.client.view.IAddAndEditView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.wholesaler_entity.client_entity.ClientDetailBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientDetailV2Bean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientLevelListBean;
import com.torsanix.model.wholesaler_entity.client_entity.SalemanListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class AddAndEditPresenter extends BasePresenter<IAddAndEditView> {
    public AddAndEditPresenter(Context context, IAddAndEditView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Uses the loading dialog. On success the order is toast, view callback, refresh event, then
     * finish, so the event is posted before the activity closes.
     */
    public void addClient(Map<String, String> map) {
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.ADD_CLIENT, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                try {
                    mViewCallback.showToast(e.getMessage());
                } catch (Exception ex) {

                }
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                try {
                    mViewCallback.showToast(response.getMessage());
                    mViewCallback.addClientInfoSuccess();
                    EventManager.refreshClientPage(response);
                    ((Activity) context).finish();
                } catch (Exception ex) {

                }
            }

        });
    }

    /**
     * An empty id stops with a toast and sends nothing. A null map is replaced; otherwise the
     * caller's own map gains the id entry, replacing any id already in it. Inside the callbacks
     * below, id is the callback's int request id, which hides this parameter.
     */
    public void editClient(Map<String, String> map, String id) {
        if (TextUtils.isEmpty(id)) {
            mViewCallback.showToast("客户id不存在");
            return;
        }
        if (null == map) map = new HashMap<>();
        map.put("id", id);
        // Edit uses the page loading view, not the dialog that add uses.
        mViewCallback.showPageLoadingView(false);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.EDIT_CLIENT, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                try {
                    mViewCallback.showToast(e.getMessage());
                } catch (Exception ex) {

                }
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                try {
                    mViewCallback.showToast(response.getMessage());
                    mViewCallback.editClientInfoSuccess();
                    EventManager.refreshClientPage(response);
                    ((Activity) context).finish();
                } catch (Exception ex) {

                }
            }

        });
    }

    /**
     * Sends an empty body; TypeUtils.getListType makes the callback parse the data as a list of
     * client levels.
     */
    public void getClientLevel() {
        Map<String, String> map = new HashMap<>();
        mViewCallback.showLoadingDialog();
        Type listType = TypeUtils.getListType(ClientLevelListBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CLIENT_LEVEL_LIST, map, new GenericsTypeCallback<List<ClientLevelListBean>>(listType) {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                try {
                    mViewCallback.showToast(e.getMessage());
                } catch (Exception ex) {

                }
            }

            @Override
            public void onSuccess(Result<List<ClientLevelListBean>> response, int id) {
                mViewCallback.hideLoadingDialog();
                try {
                    mViewCallback.clientLevelList(response.getData());
                } catch (Exception ex) {

                }
            }

        });
    }

    /**
     * Same pattern as getClientLevel, for the salesman list.
     */
    public void getSalesmanList() {
        Map<String, String> map = new HashMap<>();
        mViewCallback.showLoadingDialog();
        Type listType = TypeUtils.getListType(SalemanListBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.SALESMAN_LIST, map, new GenericsTypeCallback<List<SalemanListBean>>(listType) {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                try {
                    mViewCallback.showToast(e.getMessage());
                } catch (Exception ex) {

                }
            }

            @Override
            public void onSuccess(Result<List<SalemanListBean>> response, int id) {
                mViewCallback.hideLoadingDialog();
                try {
                    mViewCallback.salemanList(response.getData());
                } catch (Exception ex) {

                }
            }

        });
    }

    /**
     * An error marks the page as a network failure before the toast. An exception thrown by
     * clientDetailSuccess on success does the same, so a detail the view cannot show leaves the
     * page in its error state.
     */
    public void requestClientDetail(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        mViewCallback.showPageLoadingView(false);
        Type type = TypeUtils.getType(ClientDetailBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CLIENT_DETAIL, map, new GenericsTypeCallback<ClientDetailBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                try {
                    mViewCallback.onNetworkError();
                    mViewCallback.showToast(e.getMessage());
                } catch (Exception ex) {

                }

            }

            @Override
            public void onSuccess(Result<ClientDetailBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                try {
                    mViewCallback.clientDetailSuccess(response.getData());
                } catch (Exception ex) {
                    mViewCallback.onNetworkError();
                }
            }

        });
    }

    /**
     * Goes through requestNoRepeat from BasePresenter, which fills the request through getParams.
     * Errors toast directly via ToastUtils rather than through the view, and a response with null
     * data never reaches the view.
     */
    public void getAddress(final String phone) {
        requestNoRepeat(B2bInterfaceValues.CommonInterface.GET_CUSTOMER_ADDRESS_BY_PHONE, Load.LOAD_PAGE, 100,
                new CallBack<ClientDetailV2Bean>() {

                    @Override
                    public void getParams(Map<String, Object> params) {
                        params.put("phone", phone);
                    }

                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<ClientDetailV2Bean> response, int id) {
                        if (response.getData() != null)
                            mViewCallback.onClientDetailInfo(response.getData());
                    }

                });

    }
}

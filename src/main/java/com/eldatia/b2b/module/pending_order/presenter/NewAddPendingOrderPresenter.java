/*
 * Presenter for the new purchase-demand form: it posts to backend endpoints to load gallery
 * product details by code, the purchase-cycle options, recommended default quotes and the default
 * receive address, and to publish the demand. Each request shows a loading dialog or page loading
 * view before posting and hides it in both callbacks, then hands the parsed data to the view or
 * shows a toast. Fetched purchase cycles are also kept in purchasingCycleList for later reads. A
 * successful publish closes the current screen, fires a refresh event and opens the success
 * screen.
 */
package com.eldatia.b2b.module.pending_order.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.pending_order.activity.DemandPublishSuccessActivity;
import com.eldatia.b2b.module.pending_order.view.INewAddPendingOrderView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.pending_order_entity.PublishParamBean;
import com.torsanix.model.pending_order_entity.PurchasingCycleBean;
import com.torsanix.model.pending_order_entity.TimeQuoteBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class NewAddPendingOrderPresenter extends BasePresenter<INewAddPendingOrderView> {
    /**
     * Null until requestPurchaseCircle first succeeds, and afterwards holds whatever data that
     * response carried, which may itself be null.
     */
    public List<PurchasingCycleBean> purchasingCycleList;

    public NewAddPendingOrderPresenter(Context context, INewAddPendingOrderView iNewPublishRequorderInfoView) {
        super(context, iNewPublishRequorderInfoView);
    }

    //通过图库code获取最新的信息
    public void requestGalleryInformation(String gbCode) {
        // A null or empty code sends no request and shows no loading dialog, so the view gets no
        // callback at all.
        if (TextUtils.isEmpty(gbCode)) {

            return;
        }
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("gbCode", gbCode);
        // Single-object type, so the response data is parsed as one ProductTukuDetail rather than
        // a list.
        Type type = TypeUtils.getType(ProductTukuDetail.class);


        OkRestUtils.postJson(context, B2bInterfaceValues.PendingOrderInterface.GALLERY_INFORMATION,
                map, new GenericsTypeCallback<ProductTukuDetail>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (errorEntity != null) {
                            ToastUtils.show(context, errorEntity.getMessage());
                        }
                        // Runs after every failure, including a null error that shows no toast.
                        mViewCallback.canChangeProductCategary();

                    }

                    @Override
                    public void onSuccess(Result<ProductTukuDetail> result, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The data is passed on without a null check, so the view must accept
                        // null.
                        mViewCallback.getProductReleaseDetail(result.getData());
                    }
                });

    }

    //获取采购周期
    public void requestPurchaseCircle() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // List type, so the response data is parsed into a List of PurchasingCycleBean.
        final Type type = TypeUtils.getListType(PurchasingCycleBean.class);

        OkRestUtils.postJson(context, B2bInterfaceValues.PendingOrderInterface.GET_PURCHASE_CIRCL,
                params, new GenericsTypeCallback<List<PurchasingCycleBean>>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (errorEntity != null) {
                            mViewCallback.showToast(errorEntity.getMessage());
                        } else {
                            mViewCallback.showToast(context.getResources().getString(R.string.error_msg_empty));
                        }
                    }

                    @Override
                    public void onSuccess(Result<List<PurchasingCycleBean>> result, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (result != null) {
                            // The view is notified before the field is stored, so a
                            // getPurchasingCycleList call made from inside getPurchaseCircle still
                            // sees the previous list (null on the first load).
                            mViewCallback.getPurchaseCircle(result.getData());
                            purchasingCycleList = result.getData();
                        } else {
                            mViewCallback.showToast(context.getResources().getString(R.string.error_msg_empty));
                        }
                    }
                });
    }

    //发起采购
    public void publishPurchasing(PublishParamBean bean) {
        try {
            mViewCallback.showLoadingDialog();
            // The bean goes out as a prebuilt JSON string through postJsonString, not as a
            // key-value map like the other requests.
            String json = GsonUtils.parseToString(bean);

            OkRestUtils.postJsonString(context, B2bInterfaceValues.PendingOrderInterface.PUBLISH_PURCHASE,
                    json, new GenericsCallback<BaseEntity>() {
                        @Override
                        public void onError(Call call, ErrorEntity errorEntity, int id) {
                            mViewCallback.hideLoadingDialog();
                            if (errorEntity != null) {
                                mViewCallback.showToast(errorEntity.getMessage());
                            } else {
                                mViewCallback.showToast(context.getResources().getString(R.string.error_msg_empty));
                            }
                        }

                        @Override
                        public void onSuccess(BaseEntity result, int id) {
                            mViewCallback.hideLoadingDialog();
                            if (result != null) {
                                mViewCallback.showToast(result.getMessage());
                            } else {
                                mViewCallback.showToast(context.getResources().getString(R.string.error_msg_empty));
                            }
                            ((Activity) context).finish();
                            EventManager.refreshDemandOrder(0);
                            DemandPublishSuccessActivity.startMe(context);
                        }
                    });
        } catch (Exception e) {
        }
    }


    //获取推荐报价缺省值
    public void requestTimeQuotes() {
        // Uses the page loading view rather than the dialog, as getAddressList does, so both must
        // be paired with hidePageLoadingView.
        mViewCallback.showPageLoadingView();
        HashMap<String, String> params = new HashMap<>();
        final Type type = TypeUtils.getType(TimeQuoteBean.class);

        OkRestUtils.postJson(context, B2bInterfaceValues.PendingOrderInterface.TIME_QUOTES,
                params, new GenericsTypeCallback<TimeQuoteBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int id) {
                        mViewCallback.hidePageLoadingView();
                        if (errorEntity != null) {
                            mViewCallback.showToast(errorEntity.getMessage());
                        } else {
                            mViewCallback.showToast(context.getResources().getString(R.string.error_msg_empty));
                        }
                    }

                    @Override
                    public void onSuccess(Result<TimeQuoteBean> result, int id) {
                        mViewCallback.hidePageLoadingView();
                        if (result != null) {
                            mViewCallback.getTimeQuotes(result.getData());
                        } else {
                            mViewCallback.showToast(context.getResources().getString(R.string.error_msg_empty));
                        }
                    }
                });
    }

    /**
     * Returns the same list the public field references, not a copy.
     */
    public List<PurchasingCycleBean> getPurchasingCycleList() {
        return purchasingCycleList;
    }

    public void getAddressList() {
        mViewCallback.showPageLoadingView();
        final Type type = TypeUtils.getType(ReceiveAddressBean.class);
        HashMap<String, String> mapParams = new HashMap<>();
        // No parameters are sent; the endpoint decides which address is the default.
        OkRestUtils.postJson(context, B2bInterfaceValues.AddressInterface.GET_DEFAULT, mapParams, new GenericsTypeCallback<ReceiveAddressBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int id) {
                        mViewCallback.hidePageLoadingView();
                        // A null error shows nothing here, unlike the other requests that fall
                        // back to error_msg_empty.
                        if (errorEntity != null) {
                            mViewCallback.showToast(errorEntity.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Result<ReceiveAddressBean> result, int id) {
                        mViewCallback.hidePageLoadingView();
                        if (result != null) {
                            ReceiveAddressBean addressBean = result.getData();
                            // With no default address the view is left unchanged.
                            if (addressBean != null) {
                                mViewCallback.showDefaultAddress(addressBean);
                            }
                        }

                    }
                }

        );
    }
}

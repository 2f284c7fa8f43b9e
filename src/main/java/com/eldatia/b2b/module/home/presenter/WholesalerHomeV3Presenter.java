/*
 * Backs the wholesaler home page: it loads the home data and then chains a request for unread and
 * per-status order counts. It also fetches the current shop's info and handles logout. All
 * requests use OkRestUtils with inline callbacks rather than the event bus, and results are pushed
 * to the view. The home and order-count responses update shared state: the user's supply type in
 * UserOperation and the current storage id in StorageOperation, which shopInfo then reads to build
 * its request.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.rest.UserRest;
import com.eldatia.b2b.module.home.view.IWholesalerHomeV3View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.StringUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.home_entity.StorageIdBean;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerHomeV3Bean;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerOrderNoReadCountBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 新版批发商首页V3
 */
public class WholesalerHomeV3Presenter extends BasePresenter<IWholesalerHomeV3View> {

    /**
     * This public switch is read by getBaseData and both of its callbacks. Setting it to false
     * gives a silent reload that neither shows nor hides the page loader.
     */
    public boolean isShowLoadingDialog = true;

    public WholesalerHomeV3Presenter(Context context, IWholesalerHomeV3View viewCallback) {
        super(context, viewCallback);
    }

    public void getBaseData() {
        if (isShowLoadingDialog) {
            mViewCallback.showPageLoadingView(false);
        }
        Type type = TypeUtils.getType(WholesalerHomeV3Bean.class);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_PERSON_BASE_DATA, null, new GenericsTypeCallback<WholesalerHomeV3Bean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                if (isShowLoadingDialog) {
                    mViewCallback.hidePageLoadingView();
                }
                mViewCallback.onNetworkError();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<WholesalerHomeV3Bean> response, int id) {
                if (isShowLoadingDialog) {
                    mViewCallback.hidePageLoadingView();
                }
                // The cached user is read, given the returned supply type and saved back, so the
                // other fields of the stored user stay as they were.
                UserEntity userInfo = UserOperation.getInstance().getUserInfo();
                userInfo.setSupplyType(response.getData().getSupplyType());
                UserOperation.getInstance().setUserInfo(userInfo);
                mViewCallback.onMainPersonData(response.getData());
                // Order counts are requested only after the home data succeeds, so a failed home
                // load leaves them unfetched.
                requestOrderStatusNoReading();
            }
        });
    }

    public void loginOut(String id) {
        mViewCallback.showPageLoadingView();
        // Results go straight to onLoginOutEvent and onLoginOutError through this callback rather
        // than through event-bus subscribers.
        UserRest.loginOut(mCancelNetTag, id, new GenericsCallback<BaseEntity>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onLoginOutError(error);
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                onLoginOutEvent(response);
            }
        });
    }

    public void onLoginOutEvent(BaseEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
        // The phone number is captured before onUpgrade clears the user information. It is then
        // stored back alone, so it is the only user field kept after logout.
        String userPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();// 退出登录,清除用户信息
        UserEntity entity = new UserEntity();
        entity.setPhone(userPhone);
        UserOperation.getInstance().setUserInfo(entity);
        // The logout is broadcast through EventManager before the view is told, so listeners
        // elsewhere are notified first.
        EventManager.logout("注销成功");
        mViewCallback.loginOutSuccess();

    }

    public void onLoginOutError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
    }


    /**
     * 请求订单数据：未读数，各订单状态数量
     */
    public void requestOrderStatusNoReading() {
        Type type = TypeUtils.getType(WholesalerOrderNoReadCountBean.class);
        OkRestUtils.getJson(context, B2bInterfaceValues.WHOLESALER.ORDER_STATUS_NO_READ, new GenericsTypeCallback<WholesalerOrderNoReadCountBean>(type) {

            @Override
            public void onSuccess(Result<WholesalerOrderNoReadCountBean> response, int id) {
                // Any exception thrown here is caught and dropped. In that case the view receives
                // neither noReadOrderCount nor noReadOrderCountFail.
                try {
                    StorageIdBean.StorageIdEntity info = StorageOperation.getInstance().getStorageInfo();
                    // The first freight's storageId becomes the current storage. For example,
                    // freights with storage ids 5 and 8 select 5. With an empty list, the stored
                    // info is written back unchanged.
                    if (!ListUtils.isEmpty(response.getData().getFreights())) {
                        info.setStorageId(response.getData().getFreights().get(0).getStorageId());
                    }
                    StorageOperation.getInstance().setStorageInfo(info);
                    mViewCallback.noReadOrderCount(response.getData());
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.noReadOrderCountFail();
            }
        });
    }

    public void shopInfo(boolean mIsShowLoad) {
        String sstorageIds = StorageOperation.getInstance().getStorageId();
        // Without a current storage id, nothing is requested and no loader is shown.
        if (StringUtils.isEmpty(sstorageIds)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", StorageOperation.getInstance().getStorageId());
        if (mIsShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        // Any pending request with the same "shopInfo" tag is cancelled before this one is issued,
        // so only the latest call reaches the view.
        OkRestUtils.cancelRequestHandleByTag("shopInfo");
        OkRestUtils.postJson("shopInfo", B2bInterfaceValues.CommonInterface.GET_SHOP_INFO, params, new GenericsCallback<ShopInfoBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                // The loader is hidden on both the success and error paths, even when mIsShowLoad
                // was false.
                mViewCallback.hidePageLoadingView();
                if (bean != null)
                    mViewCallback.showToast(bean.getMessage());
            }

            @Override
            public void onSuccess(ShopInfoBean bean, int id) {
                mViewCallback.hidePageLoadingView();
                if (bean != null)
                    mViewCallback.onShopInfo(bean);
            }
        });
    }
}

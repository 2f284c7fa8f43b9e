/*
 * Saves a new or edited delivery address once its province, city and area codes are filled in, and
 * loads the province/city/area tree that the picker and that lookup both use. addOrUpdateAddress
 * runs the bean-based getProvinceCityInfo, which takes the tree from memory, then from the
 * PlaceModel cache on an IO thread, then from the network. It then runs fillCode, which matches
 * the address names against the tree. Only when fillCode reports success is the bean posted as
 * JSON to the regular or wholesaler edit endpoint. The tree lives in areaLists, shared by both
 * loaders, fillCode and getList/setList. Each loader keeps its own Disposable, and onDestroy
 * disposes both.
 */
package com.eldatia.b2b.module.account.address_mag.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.account.address_mag.view.IAddAddressView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.LocationUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.user_entity.SingleAddressEntity;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class AddOrEditAddressPresenter extends BasePresenter<IAddAddressView> {


    /**
     * Province list with nested cities and areas; null or empty means not loaded yet. It is
     * written on the IO thread inside the loaders and read on the main thread by fillCode, which
     * runs only after a loader has emitted.
     */
    private List<PlaceInfoBean.ProvinceInfo> areaLists;

    /**
     * When true, addOrUpdateAddress posts to the wholesaler edit endpoint instead of the regular
     * one; set it through setWholse before saving.
     */
    private boolean isWholse;


    private boolean isEdit;

    public AddOrEditAddressPresenter(Context context, IAddAddressView iAddAddressView) {
        super(context, iAddAddressView);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Disposing both subscriptions stops their main-thread consumers from calling into the
        // view after it is destroyed.
        if (dispose != null) {
            dispose.dispose();
        }
        if (mCityDispose != null) {
            mCityDispose.dispose();
        }
        super.onDestroy();
    }

    /**
     * 新增 编辑地址
     *
     * @param bean
     */
    public void addOrUpdateAddress(final ReceiveAddressBean bean) {
        // Codes are resolved first and nothing is posted unless the callback gets true: it gets
        // false when a name cannot be matched, and is not called at all when the tree download
        // fails.
        getLocalCode(bean, new CodeChangeCallBack() {
            @Override
            public void result(boolean isOk) {
                if (isOk) {
                    mViewCallback.showLoadingDialog();
                    String url = B2bInterfaceValues.AddressInterface.EDIT_ADDRESS;
                    if (isWholse) {
                        url = B2bInterfaceValues.WHOLESALER.AddressInterface.EDIT_ADDRESS;
                    }
                    OkRestUtils.postJsonString(context,
                            url, GsonUtils.parseToString(bean),
                            new GenericsCallback<SingleAddressEntity>() {
                                @Override
                                public void onError(Call call, ErrorEntity bean, int id) {
                                    // The loading dialog shown before the post is hidden on both
                                    // outcomes.
                                    mViewCallback.hideLoadingDialog();
                                    // Error code "10000" goes to the view's network-error handling
                                    // instead of a toast; any other code shows the server message.
                                    if (bean.getCode().equals("10000")) {
                                        mViewCallback.hasContentWhenNetWorkError(true);
                                    } else {
                                        ToastUtils.show(context, bean.getMessage());
                                    }
                                }

                                @Override
                                public void onSuccess(SingleAddressEntity response, int id) {
                                    mViewCallback.hideLoadingDialog();
                                    mViewCallback.onAddFinish(response);
                                }
                            });
                }
            }

        });
    }


    /**
     * 计算高度
     *
     * @param mapHeightLayout
     */
    public void calculateHeight(RelativeLayout mapHeightLayout) {
        //按宽高比 351 * 150
        double w = (UIHelper.getDisplayWidth() - UIHelper.dip2px(24)) * 150;
        // Height keeps a 351:150 ratio to the width left after a 24dp inset. For example, if that
        // width is 1008 px, 1008 × 150 = 151200, and dividing by 351 gives 430.77, which the cast
        // below truncates to 430 px.
        w /= 351;
        // LinearLayout.LayoutParams are used, so the map container must sit directly in a
        // LinearLayout.
        mapHeightLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) w));
    }

    public void stopLocation() {
        LocationUtils.getInstance().stopLocation();
    }

    /**
     * Loads the tree for the picker and calls callBack.result(true) once data is available. Unlike
     * the bean-based loader, it always re-reads the PlaceModel cache instead of reusing areaLists.
     * On a network error only a toast is shown and the callback is not called. click shows a
     * loading dialog and passes Load.LOAD_DIALOG; otherwise it uses Load.NONE.
     */
    public void getProvinceCityInfo(final boolean click, final CityCallBack callBack) {
        // Disposing a previous load whose cache read has not been delivered yet keeps its consumer
        // from running.
        if (mCityDispose != null) {
            mCityDispose.dispose();
        }
        if (click) {
            mViewCallback.showLoadingDialog();
        }
        mCityDispose = Observable.create(new ObservableOnSubscribe<List<PlaceInfoBean.ProvinceInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlaceInfoBean.ProvinceInfo>> emitter) throws Exception {
                PlaceModel placeModel = new PlaceModel();
                PlaceInfoBean cacheCities = placeModel.getCacheCities();
                //有缓存地址
                if (cacheCities != null && !ListUtils.isEmpty(cacheCities.getData())) {
                    areaLists = cacheCities.getData();
                    emitter.onNext(areaLists);
                } else {
                    // Emitting an empty list, rather than nothing, makes the consumer run and fall
                    // through to the network request.
                    emitter.onNext(new ArrayList<PlaceInfoBean.ProvinceInfo>());
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PlaceInfoBean.ProvinceInfo>>() {
            @Override
            public void accept(List<PlaceInfoBean.ProvinceInfo> provinceInfos) throws Exception {
                if (click) {
                    mViewCallback.hideLoadingDialog();
                }
                if (!ListUtils.isEmpty(provinceInfos)) {
                    if (callBack != null) {
                        callBack.result(true);
                    }
                    return;
                }
                String url = "https://api.example/v1/place";
                Load load = click ? Load.LOAD_DIALOG : Load.NONE;
                request(url, load, new CallBack<List<PlaceInfoBean.ProvinceInfo>>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.showToast(error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<List<PlaceInfoBean.ProvinceInfo>> response, int id) {
                        PlaceInfoBean placeInfoBean = new PlaceInfoBean();
                        // The download goes into the PlaceModel cache, so later calls of either
                        // loader take the cache path.
                        placeInfoBean.setData(response.getData());
                        new PlaceModel().cacheCities(placeInfoBean);
                        areaLists = response.getData();
                        if (callBack != null) {
                            callBack.result(true);
                        }
                    }

                    @Override
                    public void getParams(Map<String, Object> innerParams) {

                    }
                });
            }
        });
    }

    /**
     * Subscription of the picker load, kept apart from dispose so a picker load and a save-time
     * lookup do not cancel each other.
     */
    private Disposable mCityDispose;

    public void setWholse(boolean wholse) {
        isWholse = wholse;
    }

    public interface CityCallBack {
        void result(boolean isOk);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    private boolean editQuery;

    /**
     * 获取地址编码或者手动选择 地址
     */
    private void getLocalCode(final ReceiveAddressBean bean, final CodeChangeCallBack callBack) {
        getProvinceCityInfo(bean, callBack);
    }

    /**
     * Subscription of the bean-based loader; it is replaced on each call and disposed in
     * onDestroy.
     */
    private Disposable dispose;

    /**
     * Gets true once all three codes are on the bean, or a province code was already present. Gets
     * false after the view was told which level failed to match.
     */
    public interface CodeChangeCallBack {
        void result(boolean isOk);
    }


    /**
     * 获取地址数据
     *
     * @param coalAddressBean
     */
    public void getProvinceCityInfo(final ReceiveAddressBean coalAddressBean, final CodeChangeCallBack callBack) {
        if (dispose != null) {
            dispose.dispose();
        }
        dispose = Observable.create(new ObservableOnSubscribe<List<PlaceInfoBean.ProvinceInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlaceInfoBean.ProvinceInfo>> emitter) throws Exception {
                if (!ListUtils.isEmpty(areaLists)) {
                    emitter.onNext(areaLists);
                } else {
                    PlaceModel placeModel = new PlaceModel();
                    PlaceInfoBean cacheCities = placeModel.getCacheCities();
                    //有缓存地址
                    if (cacheCities != null && !ListUtils.isEmpty(cacheCities.getData())) {
                        areaLists = cacheCities.getData();
                        emitter.onNext(areaLists);
                    } else {
                        emitter.onNext(new ArrayList<PlaceInfoBean.ProvinceInfo>());
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PlaceInfoBean.ProvinceInfo>>() {
            @Override
            public void accept(List<PlaceInfoBean.ProvinceInfo> provinceInfos) throws Exception {
                if (!ListUtils.isEmpty(provinceInfos)) {
                    if (coalAddressBean != null) {
                        fillCode(coalAddressBean, callBack);
                    }
                    return;
                }
                String url = "https://api.example/v1/place";
                Load load = coalAddressBean == null ? Load.NONE : Load.LOAD_DIALOG;
                request(url, load, new CallBack<List<PlaceInfoBean.ProvinceInfo>>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.showToast(error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<List<PlaceInfoBean.ProvinceInfo>> response, int id) {
                        PlaceInfoBean placeInfoBean = new PlaceInfoBean();
                        placeInfoBean.setData(response.getData());
                        new PlaceModel().cacheCities(placeInfoBean);
                        mViewCallback.hideLoadingDialog();
                        areaLists = response.getData();
                        if (coalAddressBean != null) {
                            fillCode(coalAddressBean, callBack);
                        }
                    }

                    @Override
                    public void getParams(Map<String, Object> innerParams) {

                    }
                });
            }
        });
    }

    /**
     * A non-empty province code makes the codes count as already set, and the city and area codes
     * are not checked.
     */
    private void fillCode(ReceiveAddressBean coalAddressBean, CodeChangeCallBack callBack) {
        if (!TextUtils.isEmpty(coalAddressBean.getReProvinceCode())) {
            callBack.result(true);
            return;
        }
        // Every path through fillCode calls the callback exactly once, because each found or
        // not-found branch is followed by a break out of the enclosing loops.
        boolean foundProvince = false;
        boolean foundCity;
        boolean foundArea;
        // Walks province, then city, then area, taking the first match at each level in list order
        // and writing its code onto the bean before going deeper. Codes from earlier levels stay
        // set when a later level fails. For example, if the province and city match but no area
        // does, the province and city codes are written, the area message is shown and the
        // callback gets false.
        for (PlaceInfoBean.ProvinceInfo provinceInfo : areaLists) {
            // This is a two-way contains, so a shorter or longer form of the same name still
            // matches. A name that is empty on either side never matches.
            if (namesMatch(provinceInfo.getProvinceName(), coalAddressBean.getReProvince())) {
                foundProvince = true;
                coalAddressBean.setReProvinceCode(provinceInfo.getProvinceCode());
                foundCity = false;
                foundArea = false;
                for (PlaceInfoBean.CityInfo city : provinceInfo.getCityList()) {
                    if (namesMatch(city.getCityName(), coalAddressBean.getReCity())) {
                        foundCity = true;
                        coalAddressBean.setReCityCode(city.getCityCode());
                        for (PlaceInfoBean.AreaInfo area : city.getAreaList()) {
                            if (namesMatch(area.getAreaName(), coalAddressBean.getReArea())) {
                                foundArea = true;
                                coalAddressBean.setReAreaCode(area.getAreaCode());
                                callBack.result(true);
                                break;
                            }

                        }
                        //没找到区
                        if (!foundArea) {
                            // Each level that fails shows its own empty-state message through
                            // showEmpty, then reports false.
                            mViewCallback.showEmpty("\u65e0\u6cd5\u5339\u914d\u5230\u533a,\u8bf7\u624b\u52a8\u9009\u62e9");
                            callBack.result(false);
                        }
                        break;
                    }
            }
                //没找到市
                if (!foundCity) {
                    mViewCallback.showEmpty("\u65e0\u6cd5\u5339\u914d\u5230\u5e02,\u8bf7\u624b\u52a8\u9009\u62e9");
                    callBack.result(false);
                }
                break;
        }

        }
        //没找到省
        if (!foundProvince) {
            mViewCallback.showEmpty("\u65e0\u6cd5\u5339\u914d\u5230\u7701\u4efd,\u8bf7\u624b\u52a8\u9009\u62e9");
            callBack.result(false);
        }
    }



    /**
     * Comparison is case-sensitive and ignores word boundaries, so a short name contained in a
     * longer, unrelated one also matches, and list order then decides the hit.
     */
    private static boolean namesMatch(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && (a.contains(b) || b.contains(a));
    }

    public List<PlaceInfoBean.ProvinceInfo> getList() {
        return areaLists;
    }


    /**
     * A non-empty list set here is used as-is by the bean-based loader, which then skips the cache
     * and the network.
     */
    public void setList(List<PlaceInfoBean.ProvinceInfo> areaLists) {
        this.areaLists = areaLists;
    }
}

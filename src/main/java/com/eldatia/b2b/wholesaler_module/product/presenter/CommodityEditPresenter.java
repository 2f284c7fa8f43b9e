/*
 * Backs the product edit screen. It holds the spec-combination, logo and description-image lists
 * that the view reads and fills, and sends the requests for categories, product detail by standard
 * code, stock status, edit data and saving. Each request shows a loading indicator, hides it in
 * both callbacks and passes results or errors back through ICommodityEditView. reformData rebuilds
 * the combination list from spec names and values through the recursive fds, and reuses any
 * existing combination objects that still match, so whatever is set on them is kept.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityEditView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.product_entity.CommodityReleaseGgBean;
import com.torsanix.model.product_entity.CommodityReleaseImgBean;
import com.torsanix.model.product_entity.CommodityReleaseSku;
import com.torsanix.model.product_entity.EditProductBean;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerOrderNoReadCountBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductCategory;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CommodityEditPresenter extends BasePresenter<ICommodityEditView> {
    /**
     * These lists are public so the view can read and change them directly; mGgAlls holds one bean
     * per spec-value combination.
     */
    public List<CommodityReleaseGgBean> mGgs = new ArrayList<>();
    public List<CommodityReleaseGgBean> mGgAlls = new ArrayList<>();
    public List<CommodityReleaseImgBean> mLogos = new ArrayList<>();
    public List<CommodityReleaseImgBean> mDescImg = new ArrayList<>();

    /**
     * Scratch list that fds fills during reformData before it is merged into mGgAlls.
     */
    private List<CommodityReleaseGgBean> tempGgAlls = new ArrayList<>();

    public CommodityEditPresenter(Context context, ICommodityEditView viewCallback) {
        super(context, viewCallback);
        // A single type-1 bean is put in both image lists, so a change to it shows in both;
        // isCheckImgLoad skips it.
        CommodityReleaseImgBean imgBean = new CommodityReleaseImgBean();
        imgBean.type = 1;
        mLogos.add(imgBean);
        mDescImg.add(imgBean);
    }

    /**
     * Returns true while a logo or description image has no upload URL yet, which holds the save
     * back; the type-1 placeholder is skipped.
     */
    public boolean isCheckImgLoad() {
        for (CommodityReleaseImgBean bean : mLogos) {
            if (bean.type != 1 && TextUtils.isEmpty(bean.upLoadUrl)) {
                return true;
            }
        }
        for (CommodityReleaseImgBean bean : mDescImg) {
            if (bean.type != 1 && TextUtils.isEmpty(bean.upLoadUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * hideLoadingDialog runs on both outcomes, even when isVisable was false and no dialog was
     * shown.
     */
    public void requestCategaries(final boolean isVisable) {
        if (isVisable) {
            mViewCallback.showLoadingDialog();
        }
        Type type = TypeUtils.getListType(ProductCategory.class);
        GenericsTypeCallback<List<ProductCategory>> callback = new GenericsTypeCallback<List<ProductCategory>>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int code) {
                mViewCallback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Result<List<ProductCategory>> response, int code) {
                mViewCallback.hideLoadingDialog();
            }
        };
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_CATEGORY, null, callback);
    }

    /**
     * Working arrays for fds: slot n holds the spec name and current value at depth n. reformData
     * sizes them to the spec count before recursing.
     */
    private String[] mBatchKey;
    private String[] mBatchValue;


    /**
     * Publishes a new product from the caller's JSON. On error the server message is toasted and
     * the view is not told of success.
     */
    public void requestSubmit(String json) {
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.RELEASE_PRODUCT, json, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int code) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int code) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.releaseProductSucessResult();//发布成功
            }
        });
    }

    /**
     * Same flow as requestSubmit, but posted to the edit-update endpoint.
     */
    public void updateEdit(String json) {
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.RELEASE_EDIT_PRODUCT_UPDATE, json, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int code) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity data, int code) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.releaseProductSucessResult();//发布成功
            }
        });
    }

    /**
     * Expects at least one spec, because with an empty list fds still reads skuValues.get(0) and
     * throws. A spec with no values yields no combinations at all, so mGgAlls ends up empty.
     */
    public void reformData(List<CommodityReleaseSku> data) {
        List<List<String>> skuValues = new ArrayList<>();
        List<String> skuNames = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            skuValues.add(data.get(i).values);
            skuNames.add(data.get(i).name);
        }
        mBatchValue = new String[skuValues.size()];
        mBatchKey = new String[skuValues.size()];
        // Cleared so that combinations from an earlier call don't mix in.
        tempGgAlls.clear();
        fds(skuValues, skuNames, 0);

        // 保留已有规格的数据，新规格按顺序插入
        List<CommodityReleaseGgBean> listTemp = new ArrayList<>();
        // Walking backwards while inserting at index 0 keeps tempGgAlls' order: [A,B,C] is read as
        // C, B, A and built back as [A,B,C]. A match found by indexOf, which relies on the bean's
        // equals, keeps the old object from mGgAlls. Old combinations with no match are dropped.
        for (int i = tempGgAlls.size() - 1; i >= 0; i--) {
            CommodityReleaseGgBean newGg = tempGgAlls.get(i);
            int index = mGgAlls.indexOf(newGg);
            if (index >= 0) {
                listTemp.add(0, mGgAlls.get(index));
            } else {
                // A new combination is prepended as well, so it keeps the new combination order.
                listTemp.add(0, newGg);
            }
        }
        // The merged result replaces the contents of the same list object, so anyone holding
        // mGgAlls sees the change.
        mGgAlls.clear();
        mGgAlls.addAll(listTemp);
    }

    // 递归生成各规格值的全部组合
    private void fds(List<List<String>> skuValues, List<String> skuNames, int n) {
        for (int i = 0; i < skuValues.get(n).size(); i++) {
            mBatchValue[n] = skuValues.get(n).get(i);
            mBatchKey[n] = skuNames.get(n);
            if (n != skuValues.size() - 1) {
                fds(skuValues, skuNames, n + 1);
            } else {
                List<CommodityReleaseGgBean.Styles> styles = new ArrayList<>();
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < skuValues.size(); j++) {
                    CommodityReleaseGgBean.Styles style = new CommodityReleaseGgBean.Styles();
                    stringBuffer.append(mBatchValue[j] + " ");
                    style.name = mBatchKey[j];
                    style.value = mBatchValue[j];
                    styles.add(style);
                }
                CommodityReleaseGgBean bean = new CommodityReleaseGgBean();
                bean.name = stringBuffer.toString();
                bean.styleOption = styles;
                bean.enableStatus = "1";
                tempGgAlls.add(bean);
            }
        }
    }

    /**
     * 编辑 - 获取商品详情
     *
     * @param gbCode 商品国标码
     */
    public void getProductTukuDetail(String gbCode) {
        // An empty or null code returns before any dialog is shown, so the view gets no callback.
        if (TextUtils.isEmpty(gbCode)) return;
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("gbCode", gbCode);
        Type type = TypeUtils.getType(ProductTukuDetail.class);
        GenericsTypeCallback<ProductTukuDetail> callback = new GenericsTypeCallback<ProductTukuDetail>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int code) {
                // Errors other than code 101 only hide the dialog; nothing else reaches the view.
                mViewCallback.hideLoadingDialog();
                if ("101".equals(error.getCode())) { // 101 代表没有权限
                    mViewCallback.hasNoPermissionRelease();
                }
            }

            @Override
            public void onSuccess(Result<ProductTukuDetail> response, int code) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.getProductReleaseDetail(response.getData());
            }
        };
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_TUKU_DETAIL, params, callback);
    }

    /**
     * 判断是否直营
     */
    public void isDirectly() {
        // Queries the unread-order-count endpoint by GET and passes its isStock flag to the view's
        // isDirectly.
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(WholesalerOrderNoReadCountBean.class);
        GenericsTypeCallback<WholesalerOrderNoReadCountBean> genericsCallback = new GenericsTypeCallback<WholesalerOrderNoReadCountBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int code) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, "请重试");
            }

            @Override
            public void onSuccess(Result<WholesalerOrderNoReadCountBean> response, int code) {
                mViewCallback.hideLoadingDialog();
                // Any exception here, such as from null data, is swallowed, and the view then gets
                // no isDirectly call.
                try {
                    mViewCallback.isDirectly(response.getData().isStock);
                } catch (Exception e) {
                }
            }
        };
        OkRestUtils.getJson(context, B2bInterfaceValues.WHOLESALER.ORDER_STATUS_NO_READ, genericsCallback);
    }

    //编辑商品获取详情
    public void getEditData(String id) {
        // Uses the full-page loading view rather than the dialog; on error the view also gets
        // onLoadError after the toast.
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        GenericsV2Callback<EditProductBean> callback = new GenericsV2Callback<EditProductBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int code) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(Result<EditProductBean> response, int code) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onEditData(response.getData());
            }
        };
        // Tagged with the inherited mCancelNetTag instead of context, unlike the other requests
        // here.
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_EDIT_PRODUCT_DETAIL, params, callback);
    }
}

/*
 * Backs the product release screen. It keeps the spec-combination, logo and description-image
 * lists that the view reads and fills, and sends the requests for categories, product detail by
 * standard code, stock status, publishing and updating. Each request hides the view's loading
 * dialog in both callbacks and reports results or errors through ICommodityReleaseView. reformData
 * discards mGgAlls and regenerates one bean per spec-value combination through the recursive fds,
 * which reuses two working arrays across calls.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.product_entity.CommodityReleaseGgBean;
import com.torsanix.model.product_entity.CommodityReleaseImgBean;
import com.torsanix.model.product_entity.CommodityReleaseSku;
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
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CommodityReleasePresenter extends BasePresenter<ICommodityReleaseView> {
    /**
     * These lists are public so the view reads and changes them directly; mGgAlls holds one bean
     * per spec-value combination.
     */
    public List<CommodityReleaseGgBean> mGgs = new ArrayList<>();
    public List<CommodityReleaseGgBean> mGgAlls = new ArrayList<>();
    public List<CommodityReleaseImgBean> mLogos = new ArrayList<>();
    public List<CommodityReleaseImgBean> mDescImg = new ArrayList<>();

    public CommodityReleasePresenter(Context context, ICommodityReleaseView viewCallback) {
        super(context, viewCallback);
        // One type-1 bean is shared by both image lists, so they start with the same object.
        CommodityReleaseImgBean imgBean = new CommodityReleaseImgBean();
        imgBean.type = 1;
        mLogos.add(imgBean);
        mDescImg.add(imgBean);
    }

    /**
     * Returns false as soon as a checked image lacks an upload URL; otherwise it returns true only
     * if some checked image has type 1. Logos are always checked, and description images only when
     * there are two or more. For example, logos [type 1 with a URL, image with a URL] plus a
     * description list holding just the placeholder give true. Give the second logo an empty URL
     * and the result is false.
     */
    public boolean isCheckImgLoad() {
        boolean isEdit = false;// 底部编辑
        boolean isNull = false;// 是否有图片为空
        for(int i=0, c=mLogos.size(); i<c; i++ ){
            if(mLogos.get(i).type == 1){
                isEdit = true;
            }
            // This check runs after the type check, so a type-1 entry with no URL still ends in
            // false.
            if(TextUtils.isEmpty(mLogos.get(i).upLoadUrl) ){
                isNull = true;
                break;
            }
        }
        if(isNull){
            return false;
        }
        if(mDescImg.size()>1){
            for(int i=0, c=mDescImg.size(); i<c; i++ ){
                if(mDescImg.get(i).type == 1){
                    isEdit = true;
                }
                if(TextUtils.isEmpty(mDescImg.get(i).upLoadUrl) ){
                    isNull = true;
                    break;
                }
            }
            if(isNull){
                return false;
            }
        }
        return isEdit;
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
     * Working arrays for fds: slot n holds spec n's name and its current value. reformData sizes
     * them to the spec count before recursing.
     */
    private String[] mBatchKey;
    private String[] mBatchValue;


    /**
     * Publishes the product described by the caller's JSON. On error only the server message is
     * toasted, and releaseProductSucessResult is not called.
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
     * Same handling as requestSubmit, posted to the release-update endpoint.
     */
    public void updateEdit(String json) {
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.RELEASE_PRODUCT_UPDATE, json, new GenericsCallback<BaseEntity>() {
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
     * Needs at least one spec, since fds reads skuValues.get(0) unguarded; a spec with no values
     * leaves mGgAlls empty. Beans from an earlier call are discarded, along with anything set on
     * them.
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
        mGgAlls.clear();

        fds(skuValues, skuNames, 0);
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
                bean.styles = styles;
                bean.enableStatus = "1";
                mGgAlls.add(bean);
            }
        }
    }

    /**
     * 编辑 - 获取商品详情
     * @param gbCode    商品国标码
     */
    public void getProductTukuDetail(String gbCode) {
        // An empty or null code returns at once, with no dialog and no view callback.
        if (TextUtils.isEmpty(gbCode)) return;
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("gbCode", gbCode);
        Type type = TypeUtils.getType(ProductTukuDetail.class);
        GenericsTypeCallback<ProductTukuDetail> callback = new GenericsTypeCallback<ProductTukuDetail>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int code) {
                // Errors other than code 101 only hide the dialog.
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
     *判断是否直营
     */
    public void isDirectly(){
        // Queries the unread-order-count endpoint by GET and hands its isStock flag to the view's
        // isDirectly.
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(WholesalerOrderNoReadCountBean.class);
        GenericsTypeCallback<WholesalerOrderNoReadCountBean> genericsCallback = new GenericsTypeCallback<WholesalerOrderNoReadCountBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int code) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,"请重试");
            }

            @Override
            public void onSuccess(Result<WholesalerOrderNoReadCountBean> response, int code) {
                mViewCallback.hideLoadingDialog();
                // Any exception, such as from null data, is swallowed, and the view then gets no
                // isDirectly call.
                try {
                    mViewCallback.isDirectly(response.getData().isStock);
                }catch (Exception e){

                }
            }
        };
        OkRestUtils.getJson(context, B2bInterfaceValues.WHOLESALER.ORDER_STATUS_NO_READ, genericsCallback);
    }
}

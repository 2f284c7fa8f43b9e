/*
 * Loads the sign-for-goods product list of one order as a paged list, fetches its difference
 * summary, and submits signed quantities with photos. The setters must run before any load or
 * submit, because every request reads the role, order and filter fields they set. Role 0 routes
 * the list and summary calls to the wholesaler endpoints and any other value to the order
 * endpoints. Both submit methods send only the rows whose signed quantity differs from the receipt
 * quantity or that carry pictures, and they show a success dialog when the post succeeds.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.dialog.SginProductSuccessDialog;
import com.eldatia.b2b.module.order.view.ISginProductsView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.sgin_entity.SginDiffsummaryBean;
import com.torsanix.model.sgin_entity.SginProductBean;
import com.torsanix.model.sgin_entity.SginSureBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.callback.GenericsV2Callback;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class SginProductPresenter extends BasePagerPresenter<ISginProductsView> {

    /**
     * Role is also passed to SginProductSuccessDialog, so the same value selects both the
     * endpoints and the dialog.
     */
    private int role=0;
    private String searchKey="";
    private String orderId="";
    private String orderNo="";
    private String buyerShopId="";
    /**
     * The value -1 means no status filter, and getPageData then leaves signStatus out of the
     * request.
     */
    private int signStatus=-1;
    private SginProductSuccessDialog sginProductSuccessDialog;
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setBuyerShopId(String buyerShopId) {
        this.buyerShopId = buyerShopId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public SginProductPresenter(Context context, ISginProductsView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // For example, role 0 selects WHOLESALER.SignProducts.GET_ORDERSIGN_DETAIL, while role 1
        // or any other value selects OrderInterface.GET_ORDERSIGN_DETAIL.
        String url=role==0?B2bInterfaceValues.WHOLESALER.SignProducts.GET_ORDERSIGN_DETAIL:B2bInterfaceValues.OrderInterface.GET_ORDERSIGN_DETAIL;
        params.put("searchKey",searchKey);
        params.put("orderId",orderId);
        params.put("orderNo",orderNo);
        // A page size of 9999 asks for the whole list of the order in a single page.
        params.put("pageSize",9999);
        if (signStatus!=-1){
            params.put("signStatus",signStatus);
        }
        Type type = TypeUtils.getPageType(SginProductBean.class);
        // The page number is captured when the request is made, so rollBackPage restores that page
        // even if mCurrentPage has moved by the time the callback runs.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, url,params, new GenericsPageCallBack<SginProductBean>(
                type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                rollBackPage(page);
            }

            @Override
            public void onSuccess(PageDataEntity<SginProductBean> response, int id) {
                // A response without data is treated like a failed request: the view is told the
                // load failed and the page is rolled back.
                if (response.getData()!=null) {
                    mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
                }else {
                    mViewCallback.onLoadFail(mCurrentPage);
                    rollBackPage(page);
                }
            }
        });
    }


    public void getDiffsummary(){
        String url=role==0? B2bInterfaceValues.WHOLESALER.SignProducts.GET_DIFFSUMMARY:B2bInterfaceValues.OrderInterface.GET_DIFFSUMMARY;
        request(url, Load.NONE, new BasePresenter.CallBack<SginDiffsummaryBean>() {
            @Override
            public void getParams(Map<String, Object> params) {
                // The summary request carries only the order id and number; it does not send the
                // search or status filter.
                params.put("orderId",orderId);
                params.put("orderNo",orderNo);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result<SginDiffsummaryBean> response, int id) {
                // The data is passed on even when it is null, so the view must handle a missing
                // summary.
                mViewCallback.onDiffSummaryData(response.getData());
            }
        });
    }

    public void commitOrdersign(List<SginProductBean> datas){
        // A null or empty list returns before the loading view is shown, so no request is sent.
        if (ListUtils.isEmpty(datas))return;
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("orderId",orderId);
        JSONArray jsonArray=new JSONArray();

        for (SginProductBean data : datas) {
            // For example, a row with signed 5 and received 5 and no pictures is skipped, while
            // signed 4 and received 5 is sent with receiptQuantity 4.
            if (data.getSginQuantity()==data.getReceiptQuantity()&&ListUtils.isEmpty(data.getSignPicArray()))continue;
            JSONObject skuObject=new JSONObject();
            skuObject.put("skuCode",data.getSkuCode());
            skuObject.put("skuName",data.getSkuName());
            // The receiptQuantity field in the request carries the signed quantity entered by the
            // user, not the original receipt quantity.
            skuObject.put("receiptQuantity",data.getSginQuantity());
            JSONArray picArray=new JSONArray();
            picArray.addAll(data.getSignPicArray());
            skuObject.put("signPicArray",picArray);
            jsonArray.add(skuObject);
        }
        // If every row was skipped, diffSkus is posted as an empty array.
        jsonObject.put("diffSkus",jsonArray);

        OkRestUtils.postJsonString(context, B2bInterfaceValues.OrderInterface.COMMIT_ORDERSIGN, jsonObject.toString(), new GenericsV2Callback<Object>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.hidePageLoadingView();
                // Each success creates a new dialog and replaces the field, so only the most
                // recent dialog stays referenced.
                sginProductSuccessDialog=new SginProductSuccessDialog(context,role,orderId);
                sginProductSuccessDialog.show();
            }
        });
    }


    /**
     * Unlike commitOrdersign, this method has no empty-list check, always posts to the wholesaler
     * confirm endpoint whatever the role, identifies rows by id and sends the buyer shop id.
     */
    public void confirmDiff(List<SginProductBean> datas){
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("orderId",orderId);
        jsonObject.put("buyerShopId",buyerShopId);
        JSONArray jsonArray=new JSONArray();
        for (SginProductBean data : datas) {
            // The skip rule is the same as in commitOrdersign: rows whose quantities match and
            // that have no pictures are left out.
            if (data.getSginQuantity()==data.getReceiptQuantity()&&ListUtils.isEmpty(data.getSignPicArray()))continue;
            JSONObject skuObject=new JSONObject();
            skuObject.put("id",data.getId());
            skuObject.put("receiptQuantity",data.getSginQuantity());
            JSONArray picArray=new JSONArray();
            picArray.addAll(data.getSignPicArray());
            skuObject.put("signPicArray",picArray);
            jsonArray.add(skuObject);
        }
        jsonObject.put("differences",jsonArray);

        OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.SignProducts.CONFIRM_DIFFSUMMARY, jsonObject.toString(), new GenericsV2Callback<SginSureBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Result<SginSureBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                // The dialog receives the SginSureBean returned by the server in addition to the
                // role and order id.
                sginProductSuccessDialog=new SginProductSuccessDialog(context,role,orderId,response.getData());
                sginProductSuccessDialog.show();
            }
        });
    }
}

/*
 * Submits an after-sales refund request for an order and loads the list of refund reasons for the
 * form. applySaleService keeps the form in mSaleServiceBean, uploads any local image paths through
 * QnyManager, merges the returned addresses with images that already start with "http", then posts
 * the JSON either as a new application or, when isUpdate is set, as an update carrying refundId.
 * Both submit endpoints reply through methods subscribed to TAG_SALE_COMMIT, and the reason list
 * replies on TAG_REASONLIST. onCreate must register this presenter before either request so those
 * methods receive the replies.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.app_manager.QnyManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.order.view.IRefundApplyView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.SaleServiceBean;
import com.torsanix.model.order_entity.SaleServiceData;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//申请售后
public class RefundApplyPresenter extends BasePresenter<IRefundApplyView> {


    /**
     * Both submit endpoints share TAG_SALE_COMMIT, so one pair of subscriber methods handles new
     * applications and updates alike.
     */
    final String TAG_SALE_COMMIT = "commit_sale";
    final String TAG_REASONLIST = "reasonlist";

    private SaleServiceBean mSaleServiceBean;
    /**
     * When true, commitData adds refundId and posts to the update endpoint; the view must set it
     * before applySaleService.
     */
    private boolean isUpdate;


    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }




    public RefundApplyPresenter(Context context, IRefundApplyView viewCallback) {
        super(context, viewCallback);

    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The form is stored first because the upload callback and commitData read it later from the
     * field, not from a parameter.
     */
    public void applySaleService(SaleServiceBean bean) {
        mSaleServiceBean = bean;
        mViewCallback.showLoadingDialog();
        //上传图片
        if (bean != null) {
            uploadAction();
        }


    }

    /**
     * Keeps entries whose text starts with "http", so "https" addresses also count as already
     * remote.
     */
    private List<String> getHttpImage(List<String> datas) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).startsWith("http")) {
                list.add(datas.get(i));
            }
        }
        return list;
    }

    /**
     * Splits the form's images by prefix. For example, a list of two entries starting with "http"
     * and one local path gives httpImgList of those two and one file to upload; if the upload
     * returns one address, the submitted list holds the two existing entries followed by the new
     * one.
     */
    private void uploadAction() {
        final List<String> httpImgList = new ArrayList<>();
        httpImgList.addAll(getHttpImage(mSaleServiceBean.getTempImgArray()));
        List<String> list = new ArrayList<>();

        for (int i = 0; i < mSaleServiceBean.getTempImgArray().size(); i++) {
            if (!mSaleServiceBean.getTempImgArray().get(i).startsWith("http")) {
                list.add(mSaleServiceBean.getTempImgArray().get(i));
            }
        }
        // Uploading is skipped entirely when every image is already remote.
        if (!ListUtils.isEmpty(list)) {
            QnyManager.getInstance().uploadFiles(context, list, new QnyManager.UploadFileCallback() {
                @Override
                public void onUploadSuccess(List<String> remoteFileList) {
                    if (!ListUtils.isEmpty(httpImgList)) {
                        // Inserts the existing remote images at index 0, ahead of the uploaded
                        // ones, which stay in the order QnyManager returns them.
                        remoteFileList.addAll(0, httpImgList);
                    }
                    mSaleServiceBean.setImageArray(remoteFileList);
                    commitData();
                }

                @Override
                public void onUploadFailed() {
                    mViewCallback.hideLoadingDialog();

                }
            });
        } else {
            // With no local files, the remote images, possibly an empty list, are submitted
            // straight away.
            mSaleServiceBean.setImageArray(httpImgList);
            commitData();

        }
    }

    private void commitData() {
        if (mSaleServiceBean != null) {
            mViewCallback.showLoadingDialog();
            JSONArray array = new JSONArray();
            // A null or empty image list is sent as an empty JSON array rather than omitted.
            if (!ListUtils.isEmpty(mSaleServiceBean.getImageArray())) {
                array.addAll(mSaleServiceBean.getImageArray());
            }
            JSONObject object = new JSONObject();
            object.put("cause", mSaleServiceBean.getCause());
            object.put("explain", mSaleServiceBean.getExplain());
            object.put("imageArray", array);
            object.put("orderId", mSaleServiceBean.getOrderId());
            object.put("productStatus", mSaleServiceBean.getProductStatus());
            object.put("qty", mSaleServiceBean.getQty());
            object.put("refundFee", mSaleServiceBean.getRefundFee());
            //修改的时候添加该条件
            if (isUpdate) {
                object.put("refundId", mSaleServiceBean.getRefundId());
            }
            object.put("serviceType", mSaleServiceBean.getServiceType());
            object.put("skuId", mSaleServiceBean.getSkuId());

            // The endpoint follows isUpdate, while the reply tag is the same for both.
            if (isUpdate) {
                RestUtils.postJSONStringV2(context, InterfaceValues.CommonInterface.REFUND_UPDATA, object.toString(), generateHandler(BaseEntity.class, TAG_SALE_COMMIT, context));
            } else {
                RestUtils.postJSONStringV2(context, InterfaceValues.CommonInterface.APPLY_REFUND, object.toString(), generateHandler(BaseEntity.class, TAG_SALE_COMMIT, context));
            }


        }
    }

    @Subscriber(tag = TAG_SALE_COMMIT)
    public void onSuccess(BaseEntity resultEntity) {
        mViewCallback.hideLoadingDialog();
        // The server message is passed to the view on success.
        mViewCallback.onCommitSuccess(resultEntity.getMessage());
    }

    @Subscriber(tag = TAG_SALE_COMMIT)
    public void onError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // A null error still hides the dialog but does not call onCommitFailed.
        if (errorEntity != null) {
            mViewCallback.onCommitFailed(errorEntity.getMessage());
        }

    }

    /**
     * Posts an empty form to REFUND_REASON; the reply arrives as SaleServiceData on
     * TAG_REASONLIST.
     */
    public void getServiceData() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        RestUtils.post(context, InterfaceValues.CommonInterface.REFUND_REASON, map, generateHandler(SaleServiceData.class, TAG_REASONLIST, context));
    }

    @Subscriber(tag = TAG_REASONLIST)
    public void onReasonSuccess(SaleServiceData data) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.onSetDataForView(data);
    }

    /**
     * On error the view is told of a network failure and the error message is toasted.
     */
    @Subscriber(tag = TAG_REASONLIST)
    public void onReasonError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.onNetworkError();
        ToastUtils.show(context, errorEntity.getMessage());
    }
}

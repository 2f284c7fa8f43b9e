/*
 * Pages through a shared-warehouse flow list, ten rows at a time sorted by create time, from an
 * endpoint the caller supplies, and reports each outcome to the view as a bean carrying one of six
 * state codes. Callers set the url and any of the optional filters (storage id, group id, month)
 * before calling requestData. On success each row is stamped with the url, then parserGroup merges
 * the rows into mDatas and moves mCurrentIndex on. The view learns of each change only through
 * viewState, so it reads mDatas after receiving a code.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerSharedWarehouseFlowView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerSharedWarehouseFlowBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class PartnerSharedWarehouseFlowPresenter extends BasePresenter<IPartnerSharedWarehouseFlowView> {


    /**
     * The six codes are written into the bean's code field before it reaches viewState: 1 to 3
     * describe a first load and 4 to 6 a load-more.
     */
    public static final int SERVICE_SUCCESS=1;//数据返回

    public static final int SERVICE_EMPTY=2;//数据为空

    public static final int SERVICE_ERROR=3;//数据错误

    public static final int LOADMORE_SERVICE_SUCCESS=4;//加载更多有数据

    public static final int LOADMORE_SERVICE_EMPTY=5;//加载更多无数据

    public static final int LOADMORE_SERVICE_ERROR=6;//加载更多出错
    /**
     * Endpoint posted to; it must be set before requestData, and the same value is stamped on
     * every returned row.
     */
    private String url;


    /**
     * Sent as pageIndex and not reset by requestData, so a refresh sends whatever value it
     * currently holds; parserGroup sets it to 2 after a refresh and increments it after a full
     * load-more page.
     */
    public int mCurrentIndex =1;
    /**
     * Rows the view displays; a refresh clears and refills it, while a load-more appends to it.
     */
    public List<PartnerSharedWarehouseFlowBean.DataBean.ListBean> mDatas=new ArrayList<>();
    private String storageId;
    private String copartnerGroupId;
    private String createTimeForMonth;

    public PartnerSharedWarehouseFlowPresenter(Context context,
                                               IPartnerSharedWarehouseFlowView viewCallback) {
        super(context, viewCallback);
    }
    public  void setUrl(String url){
        this.url=url;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;

    }

    public void setCopartnerGroupId(String copartnerGroupId) {
        this.copartnerGroupId = copartnerGroupId;
    }

    public void setCreateTimeForMonth(String CreateTimeForMonth) {
        createTimeForMonth= CreateTimeForMonth;

    }

    /**
     * isLoadMore selects the load-more codes and the append path; isDialog is read only on a
     * refresh.
     */
    public  void requestData(final boolean isLoadMore, boolean isDialog){
        Map<String, String> map = new HashMap<>();
        // Example: with mCurrentIndex at 3 the body carries pageIndex "3", pageSize "10",
        // sortField "createtime" and sortOrder "1".
        map.put("pageIndex", String.valueOf(mCurrentIndex ));
        map.put("pageSize", String.valueOf(10));
        map.put("sortField", "createtime");
        map.put("sortOrder",String.valueOf(1));
        // Each filter is added only when it is neither null nor empty, so an unset filter is left
        // out of the body rather than sent blank.
        if (!TextUtils.isEmpty(storageId)){
            map.put("storageId", ""+storageId);
        }
        if (!TextUtils.isEmpty(copartnerGroupId)){
            map.put("copartnerGroupId", ""+copartnerGroupId);
        }
        if (!TextUtils.isEmpty(createTimeForMonth)){
            map.put("createTimeForMonth", ""+createTimeForMonth);
        }
        // A load-more never shows the dialog and hides any that is already up; a refresh shows it
        // only when isDialog is true.
        if (isLoadMore) {
            mViewCallback.hideLoadingDialog();
        } else {
            if (isDialog) {
                mViewCallback.showLoadingDialog();
            }
        }
        OkRestUtils.postJson(context,url , map,

    new GenericsCallback<PartnerSharedWarehouseFlowBean>() {


        @Override
        public void onError(Call call, ErrorEntity error, int id) {
            mViewCallback.hideLoadingDialog();
            ToastUtils.show(context,error.getMessage());
            // The error bean gets a code and is handed to the view after the toast.
            PartnerSharedWarehouseFlowBean bean=new PartnerSharedWarehouseFlowBean();
            if (isLoadMore){
                bean.setCode(LOADMORE_SERVICE_ERROR);
            }else {
            bean.setCode(SERVICE_ERROR);
            }
            mViewCallback.viewState(bean);


        }

        @Override
        public void onSuccess(PartnerSharedWarehouseFlowBean data, int id) {
            mViewCallback.hideLoadingDialog();
            // A missing body or missing data is reported as empty, not as an error, and leaves
            // mDatas and mCurrentIndex unchanged.
            if (data==null||data.getData()==null){
                if (data==null){
                    data=new PartnerSharedWarehouseFlowBean();
                }
                if (isLoadMore){
                    // data is never null here, as an empty bean replaces a null body.
                    data.setCode(LOADMORE_SERVICE_EMPTY);
                }else {
                    data.setCode(SERVICE_EMPTY);
                }
                mViewCallback.viewState(data);

            }else {
                // The null check sits inside the loop condition, so a null list skips the stamping
                // and reaches parserGroup as null.
                for (int i = 0; data.getData().getList()!=null && i <data.getData().getList().size() ; i++) {
                    data.getData().getList().get(i).setIsurl(url);

                }
                List list = data.getData().getList();
                parserGroup(isLoadMore, data,list);
            }

        }
    });

    }

    /**
     * The 10 compared against here matches the pageSize sent in requestData, and a page shorter
     * than that is taken as the last one.
     */
    private void parserGroup(boolean isLoadMore, Object data, List list) {
        if (isLoadMore) {

            if (list == null || list.size() == 0) {
                ((PartnerSharedWarehouseFlowBean)data).setCode(LOADMORE_SERVICE_EMPTY);
                mViewCallback.viewState((PartnerSharedWarehouseFlowBean)data);
            } else {

                // Example: a load-more returning 7 rows appends all 7 with code 5 and leaves
                // mCurrentIndex where it is.
                if (list.size() < 10) {
                    ((PartnerSharedWarehouseFlowBean)data).setCode(LOADMORE_SERVICE_EMPTY);
                    mDatas.addAll(list);
                    mViewCallback.viewState((PartnerSharedWarehouseFlowBean)data);
                } else {
                    // Example: a full page of 10 moves the index from 2 to 3 and reports code 4.
                    mCurrentIndex++;
                    ((PartnerSharedWarehouseFlowBean)data).setCode(LOADMORE_SERVICE_SUCCESS);
                    mDatas.addAll(list);
                    mViewCallback.viewState((PartnerSharedWarehouseFlowBean)data);
                    mViewCallback.viewState(data);
                }

            }
        } else {
            // Any refresh that reaches here points the next load-more at page 2, even when the
            // list is empty.
            mCurrentIndex=2;
            if (list == null || list.size() == 0) {
                mDatas.clear();
                ((PartnerSharedWarehouseFlowBean)data).setCode(SERVICE_EMPTY);
                mViewCallback.viewState((PartnerSharedWarehouseFlowBean)data);
            } else {
                // A short first page is reported with code 5 rather than 1; for example, 4 rows
                // leave mDatas holding exactly those 4.
                if (list.size() < 10) {
                    ((PartnerSharedWarehouseFlowBean)data).setCode(LOADMORE_SERVICE_EMPTY);
                    mDatas.clear();

                    mDatas.addAll(list);

                    mViewCallback.viewState((PartnerSharedWarehouseFlowBean)data);
                } else {
                    ((PartnerSharedWarehouseFlowBean)data).setCode(SERVICE_SUCCESS);
                    // The view gets the bean once before mDatas is replaced and again afterwards,
                    // so the first call still sees the previous rows.
                    mViewCallback.viewState((PartnerSharedWarehouseFlowBean)data);
                    mDatas.clear();

                    mDatas.addAll(list);

                    mViewCallback.viewState((PartnerSharedWarehouseFlowBean)data);
                }

            }
        }
    }

}

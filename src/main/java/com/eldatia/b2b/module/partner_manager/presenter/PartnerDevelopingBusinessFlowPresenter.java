/*
 * Fetches a partner's business-flow records page by page, filtered by an optional store and month,
 * and keeps the accumulated rows in mDatas. requestData posts the current page index with a fixed
 * page size of 10. parserGroup then replaces or extends mDatas and stamps a result code on the
 * response bean before passing it to viewState. The code tells the view whether this was a first
 * load or a load-more, and whether rows came back, a short page ended the list, or the request
 * failed. The filter setters must run before requestData, because their values are read while the
 * request is built.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerDevelopingBusinessFlowView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerDevelopingBusinessFlowBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 合伙人发展的业务流水
 */

public class PartnerDevelopingBusinessFlowPresenter extends BasePresenter<IPartnerDevelopingBusinessFlowView> {

    /**
     * Page index sent on the next request. parserGroup sets it to 2 after any successful first
     * load and raises it by one only when a load-more returns a full page. requestData never
     * resets it, so the page sent is whatever this field holds.
     */
    public int mCurrentIndex = 1;
    /**
     * Rows shown so far. A non-empty first page replaces them and a non-empty load-more page is
     * appended, while a page that comes back empty leaves them untouched.
     */
    public List<PartnerDevelopingBusinessFlowBean.DataBean.ListBean> mDatas = new ArrayList<>();
    /**
     * 第一次加载成功,有数据
     */
    public static final int SERVICE_SUCCESS = 1;
    /**
     * 第一次加载成功,但是没有数据
     */
    public static final int SERVICE_EMPTY = 2;
    /**
     * 第一次加载失败
     */
    public static final int SERVICE_ERROR = 3;
    /**
     * 加载更多,有数据
     */
    public static final int LOADMORE_SERVICE_SUCCESS = 4;
    /**
     * 加载更多, 没有数据
     */
    public static final int LOADMORE_SERVICE_EMPTY = 5;
    /**
     * 加载更多,服务器出错
     */
    public static final int LOADMORE_SERVICE_ERROR = 6;

    /**
     * Both filters stay set across requests until they are changed. Null or empty values are left
     * out of the request map.
     */
    private String createTimeForMonth;
    private String storageId;

    public PartnerDevelopingBusinessFlowPresenter(Context context, IPartnerDevelopingBusinessFlowView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 设置店铺编号
     *
     * @param storageId
     */
    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    /**
     * 设置当前发业务流水时间
     *
     * @param CreateTimeForMonth
     */
    public void setCreateTimeForMonth(String CreateTimeForMonth) {
        this.createTimeForMonth = CreateTimeForMonth;
    }

    public void requestData(final boolean isLoadMore, boolean isDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + mCurrentIndex);
        // Must stay in step with the literal 10 in parserGroup, which treats any shorter list as
        // the last page.
        map.put("pageSize", "10");
        map.put("sortField", "createtime");
        map.put("sortOrder", "1");
        if (!TextUtils.isEmpty(storageId))
            map.put("storageId", "" + storageId);
        if (!TextUtils.isEmpty(createTimeForMonth))
            map.put("createTimeForMonth", "" + createTimeForMonth);
        // A load-more never shows the dialog and hides any that is showing. A first load shows it
        // only when isDialog is true.
        if (isLoadMore) {
            mViewCallback.hideLoadingDialog();
        } else {
            if (isDialog) {
                mViewCallback.showLoadingDialog();
            }
        }
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.SALEINCOMDETAIL, map,
                new GenericsCallback<PartnerDevelopingBusinessFlowBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                        // This bean is built, given an error code and passed to viewState, so the
                        // view is told the request failed.
                        PartnerDevelopingBusinessFlowBean bean = new
                                PartnerDevelopingBusinessFlowBean();
                        // isLoadMore is final so these callbacks can read it, and it picks which
                        // error code the view receives.
                        if (isLoadMore) {
                            bean.setCode(LOADMORE_SERVICE_ERROR);
                        } else {
                            bean.setCode(SERVICE_ERROR);
                        }
                        mViewCallback.viewState(bean);
                    }

                    @Override
                    public void onSuccess(PartnerDevelopingBusinessFlowBean data, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (data != null && data.getData() != null) {
                            parserGroup(isLoadMore, data, data.getData().getList());
                            return;
                        }
                        // When data is present but its payload is null, an empty code is set on it
                        // and viewState is called with it.
                        if (data == null) {
                            // A null response never reaches the view; only the dialog is hidden.
                            return;
                        }
                        if (isLoadMore) {
                            data.setCode(LOADMORE_SERVICE_EMPTY);
                        } else {
                            data.setCode(SERVICE_EMPTY);
                        }
                        mViewCallback.viewState(data);
                    }
                });
    }

    /**
     * Only called from onSuccess with a PartnerDevelopingBusinessFlowBean, so the casts below
     * hold. list is that bean's row list and may be null.
     */
    private void parserGroup(boolean isLoadMore, Object data, List list) {
        if (isLoadMore) {
            //为空
            if (list == null || list.size() == 0) {
                PartnerDevelopingBusinessFlowBean bean =
                        (PartnerDevelopingBusinessFlowBean) data;
                bean.setCode(LOADMORE_SERVICE_EMPTY);
                mViewCallback.viewState(bean);
                return;
            }
            //小于10个
            if (list.size() < 10) {
                PartnerDevelopingBusinessFlowBean bean =
                        (PartnerDevelopingBusinessFlowBean) data;
                bean.setCode(LOADMORE_SERVICE_EMPTY);
                mDatas.addAll(list);
                mViewCallback.viewState(bean);
                return;
            }
            // Only a full page of 10 moves the index on, so the next load-more asks for the
            // following page.
            mCurrentIndex++;
            PartnerDevelopingBusinessFlowBean bean =
                    (PartnerDevelopingBusinessFlowBean) data;
            bean.setCode(LOADMORE_SERVICE_SUCCESS);
            mDatas.addAll(list);
            mViewCallback.viewState(bean);
            mViewCallback.viewState(data);
        } else {
            // Set before the empty check, so even an empty first load leaves the next load-more
            // pointed at page 2.
            mCurrentIndex = 2;
            //为空
            if (list == null || list.size() == 0) {
                PartnerDevelopingBusinessFlowBean bean =
                        (PartnerDevelopingBusinessFlowBean) data;
                bean.setCode(SERVICE_EMPTY);
                mViewCallback.viewState(bean);
                return;
            }
            //小于10个
            if (list.size() < 10) {
                PartnerDevelopingBusinessFlowBean bean =
                        (PartnerDevelopingBusinessFlowBean) data;
                bean.setCode(LOADMORE_SERVICE_EMPTY);
                mDatas.clear();
                mDatas.addAll(list);
                mViewCallback.viewState(bean);
                return;
            }
            PartnerDevelopingBusinessFlowBean bean =
                    (PartnerDevelopingBusinessFlowBean) data;
            bean.setCode(SERVICE_SUCCESS);
            mViewCallback.viewState(bean);
            // Clearing before addAll drops the rows of any earlier load, so a refresh does not
            // show them twice.
            mDatas.clear();
            mDatas.addAll(list);
            mViewCallback.viewState(bean);
        }
    }
}

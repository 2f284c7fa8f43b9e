/*
 * Loads one page of partner-group rows through a JSON POST and keeps them in public lists that the
 * view reads after each callback. The outcome is reported as one of the codes below, written into
 * the response bean's _code and passed to viewState. requestData sends the page from
 * mCurrentIndex, and on success hands the rows to parserGroup. parserGroup first numbers groups
 * through handleData, then sorts the page as empty, short (under 10 rows) or full. mCurrentIndex
 * and groupNum are shared state that carries over from one call to the next.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerInfoView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerGroupBean;
import com.torsanix.model.partner_entity.PartnerNotGroupBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class PartnerInfoPresenter extends BasePresenter<IPartnerInfoView> {
    /**
     * Codes 1 to 3 mark a first-page load and 4 to 6 a load-more. The view tells them apart only
     * by the _code value on the bean it receives.
     */
    public static final int SERVICE_SUCCESS = 1; //服务请求成功
    public static final int SERVICE_EMPTY = 2; //服务请求成功--空数据
    public static final int SERVICE_ERROR = 3; //服务请求失败
    public static final int LOADMORE_SERVICE_SUCCESS = 4; //加载更多服务请求成功
    public static final int LOADMORE_SERVICE_EMPTY = 5; //加载更多服务请求成功--没有更多数据
    public static final int LOADMORE_SERVICE_ERROR = 6; //加载更多服务请求失败
    /**
     * A first page with data replaces the contents, and a load-more page with data appends to it.
     */
    public List<PartnerGroupBean.ListBean> mDatas = new ArrayList<>();
    public List<PartnerNotGroupBean.ListBean> mNotGroupDatas = new ArrayList<>();
    /**
     * The next page to request, counting from 1. After any successful first-page load with data it
     * is set to 2, and a load-more raises it only when a full page of 10 comes back.
     */
    public int mCurrentIndex = 1;
    private int mType;
    /*
    * 合伙人组的顺序
    * */
    public int groupNum = 1;

    public PartnerInfoPresenter(Context context, IPartnerInfoView viewCallback) {
        super(context, viewCallback);
    }
    /**
     * Same as the three-argument form with isDialog true, so a first-page load shows the loading
     * dialog.
     */
    public void requestData(final boolean isLoadMore, final boolean isGroup) {
        requestData(isLoadMore, isGroup, true);
    }

    /**
     * pageSize is fixed at 10, and parserGroup uses that same 10 to decide whether more pages
     * remain. Both booleans are sent as the strings "true" or "false".
     */
    public void requestData(final boolean isLoadMore, final boolean isGroup, boolean isDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("isGroup", "" + isGroup);
        // pageIndex is read from mCurrentIndex as it stands, and this method never changes it.
        params.put("pageIndex", "" + mCurrentIndex);
        params.put("pageSize", "10");
        // isDialog matters only for a first-page load, because a load-more shows no dialog.
        if (isLoadMore) {
            mViewCallback.hideLoadingDialog();
        } else {
            if (isDialog) mViewCallback.showLoadingDialog();
        }
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_GROUPS, params, new GenericsCallback<PartnerGroupBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                // No response exists on error, so a fresh bean is made just to carry the error
                // code to the view.
                PartnerGroupBean partnerGroupBean = new PartnerGroupBean();
                if (isLoadMore) {
                    partnerGroupBean._code = LOADMORE_SERVICE_ERROR;
                } else {
                    partnerGroupBean._code = SERVICE_ERROR;
                }
                mViewCallback.viewState(partnerGroupBean);
            }

            @Override
            public void onSuccess(PartnerGroupBean response, int id) {
                mViewCallback.hideLoadingDialog();
                // A response with data goes to parserGroup even when data.list is null or empty,
                // and parserGroup treats both as an empty page.
                if (null != response && response.data != null) {
                    parserGroup(isLoadMore, response, response.data.list);
                } else {
                    // A null response is replaced by an empty bean so the view still receives an
                    // empty code.
                    if (response == null) {
                        response = new PartnerGroupBean();
                    }
                    if (isLoadMore) {
                        response._code = LOADMORE_SERVICE_EMPTY;
                    } else {
                        response._code = SERVICE_EMPTY;
                    }
                    mViewCallback.viewState(response);
                }
            }
        });
    }



    //解析合伙人组数据
    private void parserGroup(boolean isLoadMore, Object response, List data) {
        // Group numbering runs before the page is classified, so the rows are already numbered
        // when they are added to the lists.
        handleData(data);
        if (isLoadMore) {
            // An empty load-more page adds nothing and leaves mCurrentIndex as it was.
            if (data == null || data.size() == 0) {
                // 已全部加载，没有更多数据
                if (response instanceof PartnerGroupBean) {
                    PartnerGroupBean groupBean = (PartnerGroupBean) response;
                    groupBean._code = LOADMORE_SERVICE_EMPTY;
                    mViewCallback.viewState(groupBean);
                } else if (response instanceof PartnerNotGroupBean) {
                    PartnerNotGroupBean notGroupBean = (PartnerNotGroupBean) response;
                    notGroupBean._code = LOADMORE_SERVICE_EMPTY;
                    mViewCallback.viewState(notGroupBean);
                }
                return;
            }
            // A short page is the last one. For example, 7 rows are appended and reported as
            // LOADMORE_SERVICE_EMPTY, and mCurrentIndex is not advanced.
            if (data.size() < 10) {
                if (response instanceof PartnerGroupBean) {
                    PartnerGroupBean groupBean = (PartnerGroupBean) response;
                    groupBean._code = LOADMORE_SERVICE_EMPTY;
                    mDatas.addAll(data);
                    mViewCallback.viewState(groupBean);
                } else if (response instanceof PartnerNotGroupBean) {
                    PartnerNotGroupBean notGroupBean = (PartnerNotGroupBean) response;
                    notGroupBean._code = LOADMORE_SERVICE_EMPTY;
                    mNotGroupDatas.addAll(data);
                    mViewCallback.viewState(notGroupBean);
                }
                return;
            }
            // Only a full page of 10 moves the index on, for example from 2 to 3, so the next
            // load-more asks for the following page.
            mCurrentIndex++;
            if (response instanceof PartnerGroupBean) {
                PartnerGroupBean groupBean = (PartnerGroupBean) response;
                groupBean._code = LOADMORE_SERVICE_SUCCESS;
                mDatas.addAll(data);
                mViewCallback.viewState(groupBean);
            } else if (response instanceof PartnerNotGroupBean) {
                PartnerNotGroupBean notGroupBean = (PartnerNotGroupBean) response;
                notGroupBean._code = LOADMORE_SERVICE_SUCCESS;
                mDatas.addAll(data);
                mViewCallback.viewState(notGroupBean);
            }
            mViewCallback.viewState(response);


        } else {
            // Set before the empty check, so this happens even when the first page has no rows.
            mCurrentIndex = 2;
            // An empty first page leaves both lists as they were and reports SERVICE_EMPTY.
            if (data == null || data.size() == 0) {
                // 已全部加载，没有更多数据
                if (response instanceof PartnerGroupBean) {
                    PartnerGroupBean groupBean = (PartnerGroupBean) response;
                    groupBean._code = SERVICE_EMPTY;
                    mViewCallback.viewState(groupBean);
                } else if (response instanceof PartnerNotGroupBean) {
                    PartnerNotGroupBean notGroupBean = (PartnerNotGroupBean) response;
                    notGroupBean._code = SERVICE_EMPTY;
                    mViewCallback.viewState(notGroupBean);
                }
                return;
            }
            // A first page of 1 to 9 rows replaces the list but is coded LOADMORE_SERVICE_EMPTY
            // instead of SERVICE_SUCCESS, which tells the view that no further pages follow.
            if (data.size() < 10) {
                if (response instanceof PartnerGroupBean) {
                    PartnerGroupBean groupBean = (PartnerGroupBean) response;
                    groupBean._code = LOADMORE_SERVICE_EMPTY;
                    mDatas.clear();
                    mDatas.addAll(data);
                    mViewCallback.viewState(groupBean);
                } else if (response instanceof PartnerNotGroupBean) {
                    PartnerNotGroupBean notGroupBean = (PartnerNotGroupBean) response;
                    notGroupBean._code = LOADMORE_SERVICE_EMPTY;
                    mNotGroupDatas.clear();
                    mNotGroupDatas.addAll(data);
                    mViewCallback.viewState(notGroupBean);
                }
                return;
            }
            // A full first page of 10 rows replaces the list and reports SERVICE_SUCCESS.
            if (response instanceof PartnerGroupBean) {
                PartnerGroupBean groupBean = (PartnerGroupBean) response;
                groupBean._code = SERVICE_SUCCESS;
                mViewCallback.viewState(groupBean);
                mDatas.clear();
                mDatas.addAll(data);
                mViewCallback.viewState(groupBean);
            } else if (response instanceof PartnerNotGroupBean) {
                PartnerNotGroupBean notGroupBean = (PartnerNotGroupBean) response;
                notGroupBean._code = SERVICE_SUCCESS;
                mNotGroupDatas.clear();
                mNotGroupDatas.addAll(data);
                mViewCallback.viewState(notGroupBean);
            }
        }
    }

    /**
     * Only groups with at least 5 details get a number, and all of their non-null details share
     * it. For example, with groupNum 1 and groups holding 6, 3 and 5 details, the first group gets
     * 1, the second gets nothing, the third gets 2, and groupNum ends at 3. A null list returns
     * without changes.
     */
    private void handleData(List<PartnerGroupBean.ListBean> listBeen) {
        if (listBeen == null) {
            return;
        }
        for (PartnerGroupBean.ListBean listBean : listBeen) {
            if (listBean != null && listBean.details != null && listBean.details.size() >= 5) {
                for (PartnerGroupBean.DetailsBean bean : listBean.details) {
                    if (bean != null) {
                        bean.groupNum = groupNum;
                    }
                }
                if (!ListUtils.isEmpty(listBean.details)) {
                    groupNum++;
                }

            }
        }

    }

}

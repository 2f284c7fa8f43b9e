/*
 * Loads a paged list of sale-income records with a JSON POST and keeps the rows in the public
 * mDatas list for the view to read. requestData builds the request from mCurrentPage, and its
 * success callback passes the returned list to parserGroup. parserGroup replaces or extends
 * mDatas, moves mCurrentPage forward and sets a numeric code on the response bean before handing
 * it to viewState. Errors and responses without data also reach viewState, as a bean carrying a
 * code. requestData sends whatever mCurrentPage holds, so a caller wanting the first page must set
 * it to 1 first.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomDealRoyaltiesBuyerView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.DealRoyaltiesIncome2Bean;
import com.torsanix.model.partner_entity.PartnerDevelopingBusinessFlowBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SaleIncomeDealRoyaltiesBuyerPresenter extends
        BasePresenter<ISaleIncomDealRoyaltiesBuyerView> {
    /**
     * Sent as pageIndex. It is public so callers can reset it before a refresh; parserGroup
     * advances it after each full page.
     */
    public int mCurrentPage = 1;
    /**
     * Sent as pageSize, and also used as the threshold: a page with fewer rows than this is
     * treated as the last one.
     */
    private int PAGE_SIZE = 10;
    /**
     * Rows shown by the view. A refresh with data clears and refills it, a load-more appends to
     * it, and an empty result leaves it unchanged.
     */
    public List<DealRoyaltiesIncome2Bean.DataBean.ListBean> mDatas = new ArrayList<>();

    public SaleIncomeDealRoyaltiesBuyerPresenter(Context context, ISaleIncomDealRoyaltiesBuyerView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * isLoadMore chooses append versus replace in parserGroup and picks the codes used on failure.
     * isDialog only has an effect when isLoadMore is false.
     */
    public void requestData(final boolean isLoadMore,boolean isDialog){
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // Sorting is fixed: createtime with sortOrder 1, whatever the page.
        map.put("sortField", "createtime");
        map.put("sortOrder", "1");

        // A load-more never shows the loading dialog; it only hides one that may still be open.
        if (isLoadMore){
            mViewCallback.hideLoadingDialog();
        }else {
            if (isDialog) {
                mViewCallback.showLoadingDialog();
            }
        }

        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.STORAGECOMMISSION_SALEINCOMBYSTORAGE, map, new GenericsCallback<DealRoyaltiesIncome2Bean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
                // A fresh bean carries the failure code (6 for load-more, 3 for refresh), so the
                // view receives a code even without a response; mDatas is not touched.
                DealRoyaltiesIncome2Bean b = new DealRoyaltiesIncome2Bean();
                if (isLoadMore){
                    b.setCode(6);
                }else {
                    b.setCode(3);
                }
                mViewCallback.viewState(b);
            }

            @Override
            public void onSuccess(DealRoyaltiesIncome2Bean response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response != null && response.getData() != null) {
                    List list = response.getData().getList();
                    parserGroup(isLoadMore,response, list);
                } else {
                    // A null response or null data skips parserGroup. The response is reused when
                    // present, and code 5 (load-more) or 2 (refresh) is set on it.
                    DealRoyaltiesIncome2Bean b = response != null ? response : new DealRoyaltiesIncome2Bean();
                    if (isLoadMore){
                        b.setCode(5);
                    }else {
                        b.setCode(2);
                    }
                    mViewCallback.viewState(b);
                }
            }
        });
    }

    /**
     * b is the response bean, cast back to DealRoyaltiesIncome2Bean to set its code, and bs is its
     * raw list. Example with PAGE_SIZE 10: a load-more returning 7 rows appends them, sets code 5
     * and leaves the page unchanged. A load-more returning 10 rows increments the page, appends
     * them and sets code 4.
     */
    private void parserGroup(boolean isLoadMore, Object b, List bs) {
        if (isLoadMore){
            if (bs == null || bs.size() == 0){
                ((DealRoyaltiesIncome2Bean)b).setCode(5);
                mViewCallback.viewState(b);
                return;
            }else if (bs.size() < PAGE_SIZE){
                ((DealRoyaltiesIncome2Bean)b).setCode(5);
                mDatas.addAll(bs);
                mViewCallback.viewState(b);
                return;
            }
            mCurrentPage++;
            ((DealRoyaltiesIncome2Bean)b).setCode(4);
            mDatas.addAll(bs);
            mViewCallback.viewState(b);
            mViewCallback.viewState(b);

        }else {
            // Set before the size checks, so even an empty first page leaves the next load-more
            // asking for page 2.
            mCurrentPage = 2;
            if (bs == null || bs.size() == 0){
                ((DealRoyaltiesIncome2Bean)b).setCode(2);
                mViewCallback.viewState(b);
                return;
            }
            // A short first page (for example 4 rows) replaces mDatas and uses code 5 rather than
            // 1.
            if (bs.size() < PAGE_SIZE){
                ((DealRoyaltiesIncome2Bean)b).setCode(5);
                mDatas.clear();
                mDatas.addAll(bs);
                mViewCallback.viewState(b);
                return;
            }
            ((DealRoyaltiesIncome2Bean)b).setCode(1);
            mViewCallback.viewState(b);
            // 获取第一页数据，清空之前的数据
            mDatas.clear();
            mDatas.addAll(bs);
            mViewCallback.viewState(b);
        }
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}

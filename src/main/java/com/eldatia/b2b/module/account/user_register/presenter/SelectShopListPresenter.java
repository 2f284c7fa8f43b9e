/*
 * Loads a paged shop list per industry and caches, by industry id, the items fetched so far and
 * the next page number, so revisiting an industry redisplays its list without a request.
 * setCategoryBean sets the industry id first; getFirstData then shows the cache or fetches page 1,
 * and getMoreData fetches the next page.
 */
package com.eldatia.b2b.module.account.user_register.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_register.view.ISelectShopListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;
import com.torsanix.model.product_entity.BusinessItemListBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class SelectShopListPresenter extends BasePresenter<ISelectShopListView> {
    /**
     * Sent as pageSize with every page request.
     */
    public final int PAGE_SIZE = 10;

    /**
     * Next page to request; it is shared across industries, so getFirstData resets it from
     * mPageCache or to 1.
     */
    private int mCurrentPage;
    private IndustryCategoryEntity mCategoryBean;
    /**
     * Per industry id, all items fetched so far; later pages are appended to the list stored from
     * the first page.
     */
    private Map<String, List<BusinessItemListBean.ListBean>> mCache = new HashMap<>();
    /**
     * Keyed by industry id; the next page to ask for in that industry.
     */
    private Map<String, Integer> mPageCache = new HashMap<>();
    private String mId;

    public SelectShopListPresenter(Fragment fragment, ISelectShopListView viewCallback) {
        super(fragment, viewCallback);
    }

    /**
     * With a cached list, the whole list is shown with that category's page counter and no request is
     * made. Otherwise loading restarts from page 1.
     */
    public void getFirstData() {
        List<BusinessItemListBean.ListBean> cache = mCache.get(mId);
        if (!ListUtils.isEmpty(cache)) {
            Integer page = mPageCache.get(mId);
            if (page != null) {
                mCurrentPage = page;
            }
            mViewCallback.onShopList(cache, mCurrentPage);
        } else {
            mCurrentPage = 1;
            getData(true);
        }
    }

    public void getMoreData() {
        getData(false);
    }

    private void getData(boolean isShowLoading) {
        // Only first loads show the page loading view; pages fetched by getMoreData do not.
        if (isShowLoading) {mViewCallback.showPageLoadingView();}
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("industryId", mId);
        OkRestUtils.cancelRequestHandleByTag(mCancelNetTag);
        // Captured at send time so onSuccess can drop a reply meant for an industry the user has
        // since left.
        final String requestId = mId;
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.UserInterface.GET_SELECT_SHOP_LIST,
                params, new GenericsV2Callback<BusinessItemListBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.onLoadShopError(mCurrentPage);
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<BusinessItemListBean> response, int id) {
                        mViewCallback.hidePageLoadingView();
                        // Null-safe comparison: a page requested for industry A that arrives after
                        // mId became B is neither shown nor cached, and the counter stays where it
                        // was.
                        if (requestId == null ? mId != null : !requestId.equals(mId)) {
                            return;
                        }
                        mViewCallback.onShopList(response.getData().getList(), mCurrentPage);
                        if (mCache.get(mId) != null) {
                            mCache.get(mId).addAll(response.getData().getList());
                        } else {
                            mCache.put(mId, response.getData().getList());
                        }
                        // For example, after page 1 succeeds the counter becomes 2 and is saved
                        // for this industry, so the next load asks for page 2.
                        mCurrentPage++;
                        mPageCache.put(mId, mCurrentPage);
                    }
                });
    }

    /**
     * Null keeps the old mId yet clears mCategoryBean.
     */
    public void setCategoryBean(IndustryCategoryEntity categoryBean) {
        if (categoryBean != null) {
            mId = categoryBean.getId();
        }
        mCategoryBean = categoryBean;
    }

    public IndustryCategoryEntity getCategoryBean() {
        return mCategoryBean;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }
}

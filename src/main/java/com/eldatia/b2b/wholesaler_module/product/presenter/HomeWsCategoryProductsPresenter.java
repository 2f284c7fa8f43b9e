/*
 * Loads one category's products page by page for a list view. Each category's fetched products are
 * kept in an in-memory map, so going back to a category is served from that map instead of the
 * network. getFirstData selects the category and either replays the cached list or starts a
 * request. getMoreDatas moves the shared page counter forward before it requests, and each failure
 * path moves the counter back. The sale-state calls set a product's enable flag from the server
 * result, and event-bus subscriptions forward a SKU to the view or empty the cache.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.eldatia.b2b.wholesaler_module.product.adapter.HomeWsCategoryProductsAdapter;
import com.eldatia.b2b.wholesaler_module.product.view.IHomeWsCategoryProductsView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductsListBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HomeWsCategoryProductsPresenter extends BasePresenter<IHomeWsCategoryProductsView> {
    /**
     * 分页数量
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 当前页数
     */
    private int mCurrentPage = 1;
    /**
     * 分类id
     */
    private String mCategoryId;

    public HomeWsCategoryProductsPresenter(Context context, IHomeWsCategoryProductsView iHomeWsCategoryProductsView) {
        super(context, iHomeWsCategoryProductsView);
    }

    /**
     * map缓存商品数据
     */
    private Map<String, List<ProductBean>> mCacheProduct;

    /**
     * Returns the live map itself, so callers see the cache and can change it.
     */
    public Map<String, List<ProductBean>> getmCacheProduct() {
        return mCacheProduct;
    }

    @Override
    public void onCreate() {
        // Registering is what lets the @Subscriber methods below receive tagged events, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        mCacheProduct = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mCacheProduct.clear();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }


    /**
     * 获取第一页数据
     *
     * @param categoryId 分类id
     */
    public void getFirstData(String categoryId, String skuCode, String isUpOrDown, boolean isShowLoadingView) {
        // The category id is switched first, so a reply still in flight for the previous category
        // is recognised and dropped when it arrives.
        mCategoryId = categoryId;
        List<ProductBean> mFirstData = mCacheProduct.get(categoryId);
        // When a SKU is given and the category is cached, the cached item is changed in place
        // instead of refetched. 上架 enables it and 下架 disables it, and the loop stops at that
        // match; any other isUpOrDown value changes nothing and the loop goes on.
        if (!TextUtils.isEmpty(skuCode) && !ListUtils.isEmpty(mFirstData)) {
            int size = mFirstData.size();
            for (int i = 0; i < size; i++) {
                if (mFirstData.get(i).getSkuCode().equals(skuCode)) {
                    if (isUpOrDown.equals("上架")) {
                        mFirstData.get(i).setEnable(true);
                        break;
                    } else if (isUpOrDown.equals("下架")) {
                        mFirstData.get(i).setEnable(false);
                        break;
                    }
                }
            }
        }
        // A non-empty cache is replayed as first-page data with a total of 0 and no request. For
        // example, after two full pages the view gets all 20 cached items and the page stays 2. An
        // empty or missing entry goes to the network.
        if (!ListUtils.isEmpty(mFirstData)) {
            mViewCallback.setDataForListView(mFirstData, true, mCategoryId, 0, mCurrentPage);
        } else {
            getProducts(isShowLoadingView);
        }

    }

    public void getMoreDatas() {
        // The counter rises before the request, so from page 2 the request sends pageIndex 3, and
        // a failure brings it back to 2.
        mCurrentPage++;
        getProducts(false);
    }

    /**
     * 获取分类商品
     */
    private void getProducts(boolean isShowLoadingView) {
        // When offline, the view is told that the attempted page failed and the counter steps back
        // without a request; page 1 stays 1.
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.setDataFail(mCurrentPage, mCategoryId);
            if (--mCurrentPage <= 1) {
                mCurrentPage = 1;
            }
            return;
        }
        if (isShowLoadingView) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("middleCategoryId", mCategoryId);
        // Captured so that the callback can compare the category the request was made for with the
        // one selected when the reply comes.
        final String requestCategoryId = mCategoryId;
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.BUSINESS_PRODUCT_LIST, params, new GenericsCallback<ProductsListBean>() {
            @Override
            public void onSuccess(ProductsListBean response, int id) {
                // A late answer for a category the user has left is dropped; only its loading
                // view is closed.
                if (!TextUtils.equals(requestCategoryId, mCategoryId)) {
                    mViewCallback.hidePageLoadingView();
                    return;
                }
                onGetProductsData(response);
            }

            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                // Errors go straight to the failure handler without the category check made on
                // success.
                onGetProductsDataFail(bean);
            }
        });
    }

    /**
     * 获取首页商品列表请求成功
     *
     * @param response 数据
     */
    private void onGetProductsData(ProductsListBean response) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.hideLoadErrorView();
        // A null body, or any status other than "1", counts as a failure. The page is rolled back
        // as for a network error, and the server's message is shown only when there is a body.
        if (response == null || !"1".equals(response.getStatus())) {
            mViewCallback.setDataFail(mCurrentPage, mCategoryId);
            if (--mCurrentPage < 1) {
                mCurrentPage = 1;
            }
            if (response != null) {
                ToastUtils.show(context, response.getMessage());
            }
        } else {
            // The page is handed to the view, with the server total and the page number, before it
            // is cached.
            mViewCallback.setDataForListView(response.getData().getList(), false, mCategoryId,
                    response.getData().getTotal(), mCurrentPage);
            // Later pages are appended to the category's cached list, and the first reply for a
            // category becomes the entry.
            if (mCacheProduct.get(mCategoryId) != null) {
                mCacheProduct.get(mCategoryId).addAll(response.getData().getList());
            } else {
                mCacheProduct.put(mCategoryId, response.getData().getList());
            }
        }
    }

    /**
     * 获取首页商品列表请求失败
     *
     * @param bean 数据
     */
    private void onGetProductsDataFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        // Rolls the page back as a failed status does, then shows the error's message and the
        // network-error state.
        mViewCallback.setDataFail(mCurrentPage, mCategoryId);
        if (--mCurrentPage < 1) {
            mCurrentPage = 1;
        }
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.onNetworkError();
    }


    /**
     * Puts the given SKUs on sale. On success the item at position is enabled (setButtonDown), and
     * on error it is disabled (setButtonUp), so the row shows the server's outcome.
     */
    public void setPutAway(String skuCodes, final List<ProductBean> mDatas, final int position, final HomeWsCategoryProductsAdapter homeAdapter) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("skuCodes", skuCodes);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_ON_SALE, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, response.getMessage());
                setButtonDown(mDatas, position, homeAdapter);

            }

            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, bean.getMessage());
                setButtonUp(mDatas, position, homeAdapter);
            }
        });

    }

    /**
     * The mirror of setPutAway: success disables the item at position and error enables it again.
     */
    public void setSoldOut(String skuCodes, final List<ProductBean> mDatas, final int position, final HomeWsCategoryProductsAdapter homeAdapter) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("skuCodes", skuCodes);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_OFF_SALE, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, response.getMessage());
                setButtonUp(mDatas, position, homeAdapter);
            }

            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, bean.getMessage());
                setButtonDown(mDatas, position, homeAdapter);
            }
        });
    }

    /**
     * Sets enable to true on the item at position and redraws the whole adapter; position must be
     * a valid index into mDatas.
     */
    public void setButtonDown(final List<ProductBean> mDatas, final int position, final HomeWsCategoryProductsAdapter homeAdapter) {
        mDatas.get(position).setEnable(true);
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Sets enable to false on the item at position and redraws the whole adapter.
     */
    public void setButtonUp(final List<ProductBean> mDatas, final int position, final HomeWsCategoryProductsAdapter homeAdapter) {
        mDatas.get(position).setEnable(false);
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Events posted with this tag pass their SKU on to the view's up/down refresh.
     */
    @Subscriber(tag = "tag_update_sale_state")
    public void updateSaleState(String skuCode) {
        mViewCallback.onRefreshForUpAndDown(skuCode);
    }
	/**
	 * Empties the whole cache whatever the SKU is, so the next getFirstData for any category goes
	 * to the network.
	 */
	@Subscriber(tag = "tag_update_release_state")
	public void updateReleaseState(String skuCode) {
		mCacheProduct.clear();
	}
	/**
	 * Has the same effect for the search tag.
	 */
	@Subscriber(tag = "tag_update_release_statesearch")
	public void updateSearchState(String skuCode) {
		mCacheProduct.clear();
	}



    /*上传多张图片*/
    public void postImageList(LinkedHashMap<String, File> imageMap) {
        // An empty map is turned away with a toast before any dialog is shown.
        if (imageMap.size() == 0) {
            ToastUtils.show(context, "图片加载异常，请重新尝试");
            return;
        }
        mViewCallback.showLoadingDialog();
        // The uploader gets a shallow clone of the map, so later changes to the caller's map do
        // not touch this upload. On success the view receives the map that the uploader returns.
        FileUploadUtils.getInstance().multipleFileUpload(context, (Map<String, File>) imageMap.clone(), B2bInterfaceValues.WHOLESALER.POST_PRODUCT_IMAGE, new FileUploadUtils.MultipilCallback() {
            @Override
            public void onCallback(Map<String, String> data) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.postImageSuccessResult(data);
            }

            @Override
            public void onError() {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, "图片上传失败，请检查网络或重新提交");
            }
        });
    }

    /*图片上传*/
    public void requestUploadImg(String mSkuCode, final String imgUrl) {
        // Binds an image address that is already uploaded to a SKU. On success the view gets the
        // same imgUrl back; on error only a toast is shown.
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("skuCode", mSkuCode);
        params.put("image", imgUrl);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.POST_PRODUCT_IMAGE_UPDATE, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.updateImgSuccess(imgUrl);
                ToastUtils.show(context, response.getMessage());

            }

            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, bean.getMessage());
            }
        });
    }
}

/*
 * Drives a wholesaler's product list screen by fetching product pages filtered by shelf state and
 * optional category ids. Rows pile up in mDatas and categories in mExDatas, and every outcome goes
 * to the view callback. The put-on-sale, take-off-sale and delete actions post one item's sku
 * code, and on success drop that item from mDatas before telling the view. Other calls fetch share
 * info, upload image files, attach an image URL to a sku, load product detail and load shop info.
 * All calls are asynchronous, and each callback first hides the loading indicator.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.view.IHomeCommodityView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.eldatia.b2b.utils.StringUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.model.product_entity.HomeCommodityBean;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductInfo;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class HomeCommodityPresenter extends BasePresenter<IHomeCommodityView> {
    /**
     * Rows shown so far. A refresh replaces them, a load more appends to them, and successful
     * sale-state changes or deletes remove single items.
     */
    public List<HomeCommodityBean.ListBean> mDatas = new ArrayList<>();
    /**
     * Category list, replaced only when a category response carries non-null data.
     */
    public List<HomeCategoryListBean> mExDatas = new ArrayList<>();

    /**
     * Next page to request. It is 1 at the start of a refresh and, after each non-empty page, one
     * past the last page loaded.
     */
    private int mPageIndex; //加载更多
    /**
     * Sent as a filter only when non-empty; null or "" means no big-category filter.
     */
    public String mBigCategoryId; //大分类
    public String mMiddleCategoryId; //中分类

    public HomeCommodityPresenter(Context mContext, IHomeCommodityView mViewCallback) {
        super(mContext, mViewCallback);
    }

    /**
     * 首页商品列表
     *
     * true:已上架 false:仓库中
     */
    public void requestData(boolean isEnable, final boolean isLoadMore, boolean isLoading) {
        // A refresh always restarts at page 1, while a load more keeps whatever parserData last
        // set.
        if (!isLoadMore) {
            mPageIndex = 1;
        }

        // isLoading only decides whether a dialog is shown; the callbacks hide it either way.
        if (isLoading) {
            mViewCallback.showLoadingDialog();
        }

        Map<String, String> map = new HashMap<>();
        // The page size 10 must match the "< 10" checks in parserData, which use it to detect the
        // last page.
        map.put("pageSize", String.valueOf(10));
        map.put("sortField", "createTime");
        map.put("sortOrder", "1");
        map.put("isEnable", String.valueOf(isEnable));

        if (!TextUtils.isEmpty(mMiddleCategoryId)) {
            map.put("middleCategoryId", mMiddleCategoryId + "");
        }
        if (!TextUtils.isEmpty(mBigCategoryId)) {
            map.put("bigCategoryId", mBigCategoryId + "");
        }

        map.put("pageIndex", String.valueOf(mPageIndex));
        // On error only the dialog is hidden: the view gets no state change and mPageIndex is
        // untouched, so a retry asks for the same page.
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.PRODUCT_LIST, map, new GenericsCallback<HomeCommodityBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(HomeCommodityBean response, int id) {
                mViewCallback.hideLoadingDialog();
                parserData(isLoadMore, response);
            }
        });
    }

    /**
     * Merges one page into mDatas and picks the view state. For example, a refresh returning 10
     * rows sets mPageIndex to 2 and calls viewSuccess. A later load more returning 4 rows appends
     * them, moves to 3 and calls viewSuccessEmptyLoadMore.
     */
    private void parserData(boolean isLoadMore, HomeCommodityBean response) {

        if (isLoadMore) {
            // An empty load-more page leaves mPageIndex unchanged, so asking again requests the
            // same page.
            if (response.data == null || response.data.list == null || response.data.list.size() == 0) {
                mViewCallback.viewEmptyLoadMore();
                return;
            }

            mDatas.addAll(response.data.list);
            mPageIndex++;

            // A short page means the last page. If the last page holds exactly 10 rows, this
            // branch is missed and the following load more ends in viewEmptyLoadMore instead.
            if (response.data.list.size() < 10) {
                mViewCallback.viewSuccessEmptyLoadMore();
                return;
            }

            mViewCallback.viewSuccessLoadMore();
        } else {
            // Page 1 has just arrived, so the next load more asks for page 2. This is set even
            // when the refresh comes back empty.
            mPageIndex = 2;
            // Cleared before the empty check so an empty refresh does not leave stale rows from an
            // earlier filter.
            mDatas.clear();
            if (response.data == null || response.data.list == null || response.data.list.size() == 0) {
                mViewCallback.viewEmpty();
                return;
            }
            mDatas.addAll(response.data.list);

            if (response.data.list.size() < 10) {
                mViewCallback.viewSuccessEmpty(response);
                return;
            }

            mViewCallback.viewSuccess(response);
        }
    }

    //获取商品分类数据
    public void getCategoryData() {
        // The request has an empty body; the server returns the whole category list.
        mViewCallback.showPageLoadingView();

        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.BUSINESS_PRODUCT_CATEGORY, map, new GenericsCallback<HomeCategoryListEntity>() {
            @Override
            public void onSuccess(HomeCategoryListEntity response, int id) {
                mViewCallback.hidePageLoadingView();

                // With null data the loading view is hidden, but the view gets no other call and
                // mExDatas keeps its old contents.
                if (response.getData() != null) {
                    mExDatas.clear();
                    mExDatas.addAll(response.getData());
                    mViewCallback.onGetCategoryData(response);
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }
        });
    }

    //商品上架
    public void setPutAway(final HomeCommodityBean.ListBean data) {
        mViewCallback.showPageLoadingView();

        Map<String, String> map = new HashMap<>();
        // The key is the plural "skuCodes", but it carries this single item's sku code.
        map.put("skuCodes", data.skuCode);

        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_ON_SALE, map, new GenericsCallback<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, response.getMessage());
                // List.remove matches by equals. If a refresh has already replaced the rows and no
                // element equals data, nothing is removed.
                mDatas.remove(data);
                // true here and false in setSoldOut tells the view which direction the shelf state
                // changed.
                mViewCallback.viewGoodsState(true);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }
        });
    }

    //商品下架
    public void setSoldOut(final HomeCommodityBean.ListBean data) {
        mViewCallback.showPageLoadingView();

        Map<String, String> map = new HashMap<>();
        // Same request shape as setPutAway, sent to the off-sale endpoint.
        map.put("skuCodes", data.skuCode);

        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_OFF_SALE, map, new GenericsCallback<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, response.getMessage());
                mDatas.remove(data);
                mViewCallback.viewGoodsState(false);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }
        });
    }

    //商品删除
    public void requestDel(final HomeCommodityBean.ListBean data) {
        mViewCallback.showPageLoadingView();

        Map<String, String> map = new HashMap<>();
        // This endpoint takes the singular key "skuCode", unlike the two sale-state calls.
        map.put("skuCode", data.skuCode);

        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_DEL, map, new GenericsCallback<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, response.getMessage());
                mDatas.remove(data);
                mViewCallback.viewDel();
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }
        });
    }

    /**
     * 首页分享
     */
    public void requestShareInfo(String storageId, String skuCode, String qrCodeShareType, final int gotoType) {

        mViewCallback.showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        // storageId is optional and left out of the body when null or empty.
        if (!TextUtils.isEmpty(storageId))
            map.put("storageId", storageId);

        map.put("skuCode", skuCode);
        map.put("width", "430");
        map.put("qrCodeShareType", qrCodeShareType);
        map.put("isQRCode", "1"); //是否需要二维码

        // GenericsTypeCallback needs the explicit Type so the body is parsed as
        // Result<ShareInfoBean>, whose message is still readable when data is null.
        Type type = TypeUtils.getType(ShareInfoBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.SHARE_INFO, map, new GenericsTypeCallback<ShareInfoBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null) {
                    mViewCallback.showToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<ShareInfoBean> shareInfoBeanResult, int id) {
                mViewCallback.hideLoadingDialog();
                // Any exception while reading the result or calling the view is caught and
                // dropped; the dialog has already been hidden by then.
                try {
                    ShareInfoBean data = shareInfoBeanResult.getData();
                    if (data != null) {
                        // gotoType is passed through unchanged so the view can choose what to do
                        // with the share data.
                        mViewCallback.shareInfo(data, gotoType);
                    } else {
                        mViewCallback.showToast(shareInfoBeanResult.getMessage());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void postImageList(LinkedHashMap<String, File> imageMap) {
        // An empty map only shows a toast; no dialog is opened and no upload starts.
        if (imageMap.size() == 0) {
            ToastUtils.show(context, "图片加载异常，请重新尝试");
            return;
        }
        mViewCallback.showLoadingDialog();

        // clone() makes a shallow copy, so changes the caller makes to imageMap afterwards do not
        // reach the upload.
        FileUploadUtils.getInstance().multipleFileUpload(context, (Map) imageMap.clone(), B2bInterfaceValues.WHOLESALER.POST_PRODUCT_IMAGE, new FileUploadUtils.MultipilCallback() {
            @Override
            public void onCallback(Map<String, String> fileKeys) {
                mViewCallback.hideLoadingDialog();
                // The keys the upload returns are handed to the view as is.
                mViewCallback.postImageSuccessResult(fileKeys);
            }

            @Override
            public void onError() {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, "图片上传失败，请检查网络或重新提交");
            }
        });
    }

    /**
     * url is captured final so the success callback can hand the same value to updateImgSuccess.
     */
    public void requestUploadImg(String skuCode, final String url) {
        mViewCallback.showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        map.put("skuCode", skuCode);
        map.put("image", url);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.POST_PRODUCT_IMAGE_UPDATE, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.updateImgSuccess(url);
                ToastUtils.show(context, response.getMessage());
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }
        });
    }

    /**
     * id is a sku code; inside the callbacks the int id parameter hides it.
     */
    public void getProductDetail(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("skuCode", id);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_DETAIL, map, new GenericsCallback<ProductInfo>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.showToast(error.getMessage());
            }

            @Override
            public void onSuccess(ProductInfo response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.setDataForView(response);
            }
        });
    }

    public void shopInfo(boolean mIsShowLoad) {
        // With no stored storage id the method returns silently, and no loading view or callback
        // happens.
        if (StringUtils.isEmpty(StorageOperation.getInstance().getStorageId()))
            return;

        Map<String, String> map = new HashMap<>();
        map.put("id", StorageOperation.getInstance().getStorageId());
        if (mIsShowLoad)
            mViewCallback.showPageLoadingView();
        // The tag cancelled here is the one the post below passes in place of a context, which
        // pairs this cancel with earlier shopInfo requests.
        OkRestUtils.cancelRequestHandleByTag("shopInfo");
        OkRestUtils.postJson("shopInfo", B2bInterfaceValues.CommonInterface.GET_SHOP_INFO, map, new GenericsCallback<ShopInfoBean>() {

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                // Runs even when mIsShowLoad was false and nothing was shown.
                mViewCallback.hidePageLoadingView();
                if (errorEntity != null) {
                    mViewCallback.showToast(errorEntity.getMessage());
                }
            }


            @Override
            public void onSuccess(ShopInfoBean response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null) {
                    mViewCallback.onShopInfo(response);
                }
            }
        });
    }
}

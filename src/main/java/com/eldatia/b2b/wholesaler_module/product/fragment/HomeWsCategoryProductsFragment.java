/*
 * Shows one category's products in a paged pull-to-refresh list, where each product can be put on
 * or taken off sale, shared as a promotion, or given a new image. setProductsData picks the
 * category, clears the shared list and asks the presenter for the first page. The presenter
 * answers through setDataForListView or setDataFail, and a result is applied only when its
 * category id matches mCategoryId. A picked image goes through postImageList, then
 * requestUploadImg, then a redraw of just the visible row.
 */
package com.eldatia.b2b.wholesaler_module.product.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.dialog.PromotionShareDialog;
import com.eldatia.b2b.module.common.presenter.SharePresenter;
import com.eldatia.b2b.module.common.view.IShareView;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.wholesaler_module.product.adapter.HomeWsCategoryProductsAdapter;
import com.eldatia.b2b.wholesaler_module.product.presenter.HomeWsCategoryProductsPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.IHomeWsCategoryProductsView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ImageUtil;
import com.torsanix.utils.ext.ListUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 商家首页 产品列表Fragment
 */

public class HomeWsCategoryProductsFragment extends BasicFragment implements
        IHomeWsCategoryProductsView, PullToRefreshBase.OnRefreshListener<ListView>,
        IShareView {

    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private TextView mTvProductNum;
    /**
     * Holds the current category's page and total; both are written back here as fresh pages
     * arrive and are read for the item-count header.
     */
    private CategoryBean mCategoryBean;
    private HomeWsCategoryProductsAdapter mAdapter;
    /**
     * The adapter is given this same list, so it is always cleared and refilled in place and never
     * replaced.
     */
    private List<ProductBean> mDatas;
    private static final int RESULT_REQUEST_CODE = 0;
    private static final int UPLOAD_PHOTO = 1;
    private HomeWsCategoryProductsPresenter mPresenter;
    /**
     * Used as the file key in the upload map and again as the key for reading the uploaded URL
     * back out of the result map.
     */
    private static final String IMAGE_BATCH = "image_batch";
    private String mCategoryId;
    /**
     * Product whose promotion dialog was opened last; the share callbacks read it when clicked,
     * not when the dialog is built.
     */
    private ProductBean mProductBean;
    /**
     * Target row for the image being uploaded; set in openPhoto.
     */
    private ProductBean mUploadProductBean;

    View mView;
    /**
     * These four fields come from onRefreshForUpAndDown; isUpdate marks a reload that the next
     * onResume carries out.
     */
    private String myCategoryId;
    private String mySkuCode;
    private String isUpOrDown;
    private boolean isUpdate =false;

    /**
     * The root stays invisible until the first page for the current category arrives. The EventBus
     * registration made here is removed in onDestroy.
     */
    @Override
    public View initView() {
        View viewInflate = View.inflate(getContext(), R.layout.fragment_shop_product_list, null);
        mPullRefreshListView = (PullToRefreshListView) viewInflate.findViewById(R.id.refreshListView);
        mListView = mPullRefreshListView.getRefreshableView();
        mTvProductNum = viewInflate.findViewById(R.id.title);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);
        setAttrForListView();
        mView = viewInflate;
        mView.setVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);
        return viewInflate;
    }

    private void setAttrForListView() {
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(new ColorDrawable(0xffe1e1e1));
        mListView.setDividerHeight(1);
        mListView.setBackgroundColor(0xfff3f3f3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing reloads on an ordinary resume, only after onRefreshForUpAndDown has set the
        // flag.
        if (!isUpdate){
            return;
        }
        // The pending reload is used only if it names the category now shown. The SKU code and
        // direction go out with this request and are then cleared, so later loads are not sorted
        // by them.
        if (!TextUtils.isEmpty(myCategoryId) && myCategoryId.equals(mCategoryId)){
            mDatas.clear();
            loadComplete();
            // Load-more is turned back on here, since an earlier short page may have switched it
            // off.
            mPullRefreshListView.setHasMoreData(true, "");
            mAdapter.notifyDataSetChanged();
            mPresenter.getFirstData(mCategoryId,mySkuCode,isUpOrDown,true);
            isUpdate = false;
            mySkuCode = "";
            isUpOrDown = "";
        }
    }

    private PromotionShareDialog.Builder mBuilder;
    private PromotionShareDialog promotionShareDialog;
    private SharePresenter mSharePresenter;

    @Override
    public void bindData() {
        // Must run before setProductsData or any presenter callback, which all use mDatas and
        // mAdapter.
        mDatas = new ArrayList<>();
        mAdapter = new HomeWsCategoryProductsAdapter(getContext(), mDatas, R.layout.item_home_ws_category_products);
        mAdapter.setOnSaleListener(new HomeWsCategoryProductsAdapter.OnSaleListener() {
            @Override
            public void onSaleListener(Context context, final ProductBean bean, final Button button, int position) {
                // The button's label picks the call. The list, position and adapter are handed
                // over so the presenter can update that row itself.
                if (button.getText().equals("上架")) {
                    mPresenter.setPutAway(bean.getSkuCode(), mDatas, position, mAdapter);
                } else {
                    mPresenter.setSoldOut(bean.getSkuCode(), mDatas, position, mAdapter);
                }
            }

            @Override
            public void onPromotion(final ProductBean bean) {
                mProductBean = bean;
                // The builder and dialog are built once and reused for every product.
                if (mBuilder == null) {
                    mBuilder = PromotionShareDialog.builder(getActivity());
                    mBuilder.setOnLoadImageListener(new PromotionShareDialog.OnLoadImageListener() {
                        @Override
                        public void start() {
                            showLoadingDialog();
                        }

                        @Override
                        public void end() {
                            hideLoadingDialog();
                        }
                    });

                    mBuilder.setOnShareClickListener(new PromotionShareDialog.OnShareClickListener() {

                        @Override
                        public void onShareToFriend(boolean isCheckProduct) {
                            requestShare(isCheckProduct, mProductBean, 0);
                        }

                        @Override
                        public void generateSharePic(boolean isCheckProduct) {
                            requestShare(isCheckProduct, mProductBean, 1);
                        }
                    });
                    promotionShareDialog = mBuilder.builder();
                }
                promotionShareDialog.show();
            }

            @Override
            public void openPhoto(int position) {
                // The product is remembered because the picker result and both upload callbacks
                // arrive later, and the list may reload in between.
                mUploadProductBean = mDatas.get(position);
                Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, UPLOAD_PHOTO);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * If the product has no storage id, the store's current one is used. requestCode 0 means share
     * to a friend and 1 means make a share picture. It comes back as gotoType in shareInfo.
     * isCheckProduct is sent both as a boolean and as "1"/"0".
     */
    private void requestShare(boolean isCheckProduct, ProductBean bean, int requestCode) {
        String storageId = bean.getStorageId();
        if (TextUtils.isEmpty(storageId)) {
            storageId = StorageOperation.getInstance().getStorageId();
        }
        mSharePresenter.requestShareInfo(
                storageId,
                bean.getProductId(),
                isCheckProduct,
                isCheckProduct ? "1" : "0",
                requestCode);
    }

    @Override
    public void shareInfo(ShareInfoBean shareInfoBean, int gotoType) {
        // Uses mBuilder, which exists only after onPromotion has run.
        mBuilder.setTitle(shareInfoBean.getStorageName())
                .setQrcode(shareInfoBean.getQrCodeUrl())
                .setIcon(B2bInterfaceValues.APP_LOGO)
                .setProductName(shareInfoBean.getSkuName())
                .setProductPic(shareInfoBean.getSkuLogo())
                .setPagePath(shareInfoBean.getSharePage())
                .setScene(shareInfoBean.getScene())
                .setDes(shareInfoBean.getSkuName()).setShareInfo(shareInfoBean);
        // A gotoType other than 0 or 1 fills the builder but opens nothing.
        if (gotoType == 0) {
            promotionShareDialog.share();
        } else if (gotoType == 1) {
            promotionShareDialog.sharePic();
        }
    }


    @Override
    public void setListener() {
        mPullRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Both presenters are created together on the first call, so mSharePresenter is null until
        // this has run.
        if (mPresenter == null) {
            mPresenter = new HomeWsCategoryProductsPresenter(getContext(), this);
            mSharePresenter=new SharePresenter(getContext(),this);
        }
        return mPresenter;
    }

    public void setProductsData(CategoryBean categoryBean) {
        // Old rows are cleared before the fetch so two categories never mix. A stored page of 0 or
        // less starts at page 1.
        mDatas.clear();
        loadComplete();
        mPullRefreshListView.setHasMoreData(true, "");
        mAdapter.notifyDataSetChanged();
        mCategoryBean = categoryBean;
        mAdapter.setCategoryId(categoryBean.getCategoryId());
        mCategoryId = categoryBean.getCategoryId();
        mPresenter.setCurrentPage(categoryBean.getPage() > 0 ? categoryBean.getPage() : 1);
        mPresenter.getFirstData(mCategoryId,mySkuCode,isUpOrDown,true);
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstData(mCategoryId,mySkuCode,isUpOrDown,true);
    }

    @Override
    public void setDataForListView(List<ProductBean> productBeanList, boolean isFormCache,
                                   String categoryId, final int totalNum, final int currentPage) {
        // The refresh spinners stop even when the result belongs to a category that is no longer
        // shown.
        loadComplete();
        hideLoadErrorView();
        // Drops a late reply for a category the user has since left.
        if (!mCategoryId.equals(categoryId)) {
            return;
        }
        mView.setVisibility(View.VISIBLE);
        if (!ListUtils.isEmpty(productBeanList)) {
            mDatas.addAll(productBeanList);
        }
        // A cached page changes neither the stored page nor the total. A total of 0 leaves the
        // previous total in place.
        if (!isFormCache) {
            mCategoryBean.setPage(currentPage);
            if (totalNum > 0) {
                mCategoryBean.setTotal(totalNum);
            }
        }
        mAdapter.notifyDataSetChanged();

        // A page whose size is not a multiple of 10 is taken as the last one. For example, 7 items
        // ends paging, while exactly 10 keeps load-more on until an empty or short page arrives.
        if ((ListUtils.isEmpty(productBeanList) || productBeanList.size() % 10 != 0)) {
            mPullRefreshListView.setHasMoreData(false, "暂无更多商品");
        }
        StringBuilder sb = new StringBuilder();
        // The server total is used when it is positive. Otherwise the count of rows loaded so far
        // is shown.
        sb.append("共")
                .append(mCategoryBean.getTotal() > 0 ? mCategoryBean.getTotal() : mDatas.size())
                .append("款商品");
        mTvProductNum.setText(sb.toString());
        // An empty category is announced on the tag_refresh_goods_sort event tag.
        if (mDatas.size() == 0) {
            EventBus.getDefault().post("", "tag_refresh_goods_sort");
        }
    }

    @Override
    public void setDataFail(int currentPage, String categoryId) {
        // The error view appears only when the first page fails and nothing is shown. A failed
        // later page only stops the spinner.
        loadComplete();
        if (mCategoryId != null && mCategoryId.equals(categoryId)) {
            if (currentPage <= 1 && mDatas.size() == 0) {
                onNetworkError();
            }
        }
    }

    /**
     * Expects "categoryId&skuCode&direction" with at least two '&' signs. The first and the last
     * '&' split it, so "12&A7&1" gives "12", "A7" and "1". The reload waits for the next onResume.
     */
    @Override
    public void onRefreshForUpAndDown(String mes) {
        StringBuffer sb = new StringBuffer(mes);
        int endIndex = sb.indexOf("&");
        int sortbegin = sb.lastIndexOf("&");
        myCategoryId = sb.substring(0, endIndex);
        mySkuCode = sb.substring(endIndex + 1, sortbegin);
        isUpOrDown = sb.substring(sortbegin + 1, sb.length());
        isUpdate = true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The category is dropped from the presenter's cache so the first page is fetched again
        // instead of being read from cache.
        mPresenter.getmCacheProduct().remove(mCategoryId);
        mDatas.clear();
        loadComplete();
        mPullRefreshListView.setHasMoreData(true, "");
        mAdapter.notifyDataSetChanged();
        // A manual refresh drops any pending SKU and direction and starts again from page 1.
        mySkuCode = "";
        isUpOrDown = "";
        mPresenter.setCurrentPage(1);
        mPresenter.getFirstData(mCategoryId,mySkuCode,isUpOrDown,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The presenter keeps the category and page itself, so no arguments are needed.
        mPresenter.getMoreDatas();
    }

    /**
     * Both directions are ended, because callers do not track which refresh is running.
     */
    public void loadComplete() {
        mPullRefreshListView.onPullUpRefreshComplete();
        mPullRefreshListView.onPullDownRefreshComplete();
    }

    public Set<ProductBean> getSelectProduct() {
        return mAdapter.getSelectProduct();
    }

    public void clearSelectProduct() {
        mAdapter.clearSelectProduct();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first selected path is used, since the picker is
        // opened with select_count_mode 0.
        if (resultCode == Activity.RESULT_OK && requestCode == UPLOAD_PHOTO) {
            List<String> pathList = data
                    .getStringArrayListExtra("select_result");
            if (pathList != null) {
                String imagePath = pathList.get(0);
                // The chosen image is compressed with quality 20 into the app's save path, and
                // that copy is what gets uploaded.
                String cropImg = ImageUtil.compressImage(imagePath, ImageUtil.getSaveImgFilePath(), 20);
                Uri uri = null;
                // The URI is only checked for null. The upload sends the File itself.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(getActivity(), "com.eldatia.b2b.file_provider", new File(cropImg));
                } else {
                    uri = Uri.fromFile(new File(cropImg));
                }
                if (uri != null) {
                    LinkedHashMap<String, File> stringFileLinkedHashMap = new LinkedHashMap<>();
                    stringFileLinkedHashMap.put(IMAGE_BATCH, new File(cropImg));
                    mPresenter.postImageList(stringFileLinkedHashMap);
                }
            }
        }
    }

    @Override
    public void postImageSuccessResult(Map<String, String> urlStringMap) {
        // The uploaded URL is tied to the SKU remembered in openPhoto, not to whatever row is on
        // screen now.
        mPresenter.requestUploadImg(mUploadProductBean.getSkuCode(), urlStringMap.get(IMAGE_BATCH));
    }

    @Override
    public void updateImgSuccess(String url) {
        // indexOf gives -1 if the product has left the list, and such a position is never in the
        // visible range.
        updateProgressPartly(mDatas.indexOf(mUploadProductBean), url);
    }


    /**
     * Changes only the matching on-screen row, without notifyDataSetChanged. The child index is
     * relative to the first visible row: position 12 with row 10 first visible is child 2. Rows
     * that are off screen are left alone.
     */
    private void updateProgressPartly(int updateMusicPosition, String url) {
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        // Is the view visible?
        if (updateMusicPosition >= firstVisiblePosition &&
                updateMusicPosition <= lastVisiblePosition) {
            View listItem = mListView.getChildAt(updateMusicPosition - firstVisiblePosition);
            // Only rows whose tag is the shared ViewHolder are changed.
            if (listItem.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) listItem.getTag();
                SimpleDraweeView iv_image = (SimpleDraweeView) holder.getView(R.id.iv_image);
                ImageView iv_add = (ImageView) holder.getView(R.id.iv_add);
                iv_add.setVisibility(View.GONE);
                String picUrl = UrlUtil.wrapHttpURL(url);
                picUrl = UrlUtil.wrapHttpURL(picUrl);
                iv_image.setImageURI(picUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView so the bus does not keep this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A post on this tag starts the list's own pull-down refresh, the same path a user pull takes.
     */
    @Subscriber(tag = "tag_refresh_goods_list")
    public void onEvent(String b) {
        // 无延时触发下拉刷新
        mPullRefreshListView.doPullRefreshing(true, 0L);
    }
}

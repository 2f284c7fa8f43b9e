/*
 * Shows the products of one category in a list that loads more on scrolling, under a header with
 * the product count. A caller passes a category to setProductsData, which clears the list and asks
 * ValetOrderCategoryProductsPresenter for the starting page. The presenter answers with
 * setDataForListView or setDataFail, each tagged with a category id, so replies for a category no
 * longer shown are dropped. Row quantity changes and cart totals are forwarded to the
 * OnNumChangeListener the host sets. The fragment stays registered with the event bus from
 * onCreate to onDestroy.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.utils.EventBusUtil;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.adapter.ValetOrderCategoryProductsAdapter;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.ValetOrderCategoryProductsPresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IValetOrderCategoryProductsView;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品主分类和商品下拉刷新列表
 */
public class ValetOrderCategoryProductsFragment extends BasicFragment implements IValetOrderCategoryProductsView, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView mPullRefreshListView;
    private TextView mTvProductNum;
    private ListView mListView;
    private CategoryBean mCategoryBean;
    private List<ProductBean> mDatas;
    private ValetOrderCategoryProductsAdapter mAdapter;
    private String mCategoryId;
    private ValetOrderCategoryProductsPresenter mPresenter;
    /**
     * Host callback, possibly null, so every use checks it first.
     */
    private OnNumChangeListener mListener;
    private ShopCartOperation mShopCartOperation;
    View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so registration lasts across recreations
        // of the view.
        EventBusUtil.register(this);
    }

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_shop_product_list, null);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refreshListView);
        mListView = mPullRefreshListView.getRefreshableView();
        mTvProductNum = (TextView) view.findViewById(R.id.title);
        // Pull-down refresh is disabled and scroll loading enabled, so scrolling to the end
        // triggers onPullUpToRefresh.
        mPullRefreshListView.setPullRefreshEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(true);
        setAttrForListView();
        mView = view;
        // The whole view stays invisible until the first data for the current category reaches
        // setDataForListView.
        mView.setVisibility(View.INVISIBLE);
        return view;
    }

    private void setAttrForListView() {
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(new ColorDrawable(0xffe1e1e1));
        // A divider height of 0 keeps the colored divider set above from showing.
        mListView.setDividerHeight(0);
    }

    @Override
    public void bindData() {

        mShopCartOperation = new ShopCartOperation();
        // The adapter reads this same list, so later addAll and clear calls on it change the rows
        // once notifyDataSetChanged runs.
        mDatas = new ArrayList<>();
        mAdapter = new ValetOrderCategoryProductsAdapter(getContext(),mDatas);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void setListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        // Only row quantity changes are forwarded; add-to-cart and buy-now events from the adapter
        // are ignored here.
        mAdapter.setOnNumChangeListener(new ValetOrderCategoryProductsAdapter.OnNumChangeListener() {
            @Override
            public void onProduct(ProductBean bean, boolean isAdd, ImageView iv) {
                if(mListener != null){
                    mListener.onProduct(isAdd,iv);
                }
            }

            @Override
            public void onAddToCart(ProductBean productBean, List<ProductDetailInfoBean.SkuListBean> skuList, SelectProductView numView) {

            }

            @Override
            public void onBuyNow(ProductBean productBean, List<ProductDetailInfoBean.SkuListBean> list_sku) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    @Override
    public BasePresenter getPresenter() {
        if(mPresenter == null){
            mPresenter = new ValetOrderCategoryProductsPresenter(getContext(), this);
        }
        return mPresenter;
    }

    /**
     * set data
     */
    public void setProductsData(CategoryBean categoryBean, boolean recommend) {
        // The previous category's rows and header are cleared and load-more is re-enabled before
        // the new request, so its results land in an empty list.
        mTvProductNum.setVisibility(View.GONE);
        mDatas.clear();
        loadComplete();
        mPullRefreshListView.setHasMoreData(true,"");
        mAdapter.notifyDataSetChanged();

        mCategoryBean = categoryBean;
        mCategoryId = categoryBean.getCategoryId();
        // Starts from the page stored on the category, or page 1 when it has none; a category
        // stored at page 3 starts at page 3, one at 0 starts at 1.
        mPresenter.setCurrentPage(categoryBean.getPage()>0?categoryBean.getPage():1);
        // mCategoryId is set before this request because the reply's category id is compared
        // against it.
        mPresenter.getFirstData(mCategoryId,recommend);
    }

    @Override
    public void reloadDataIfNetworkError() {
        refreshPage();
    }

    private void refreshPage() {
        mPresenter.refreshData(true);
    }

    @Override
    public void setDataForListView(List<ProductBean> datas, boolean isFromNet,String categoryId,int total) {
        loadComplete();
        hideLoadErrorView();

        //忽略不属于当前分类的数据
        if(!mCategoryId.equals(categoryId)) return;
        mView.setVisibility(View.VISIBLE);
        if(!ListUtils.isEmpty(datas)){
            mDatas.addAll(datas);
        }

        // When isFromNet is false, the category's stored page advances by one, and a positive
        // total replaces the stored total.
        if(!isFromNet){
            mCategoryBean.setPage(mCategoryBean.getPage() + 1);
            if(total > 0){
                mCategoryBean.setTotal(total);
            }
        }
        mAdapter.notifyDataSetChanged();
        // An empty batch, or one whose size is not a multiple of 10, ends load-more: 10 or 20 rows
        // keep it on, 7 or 0 turn it off.
        if(ListUtils.isEmpty(datas)||datas.size() % 10 != 0){
            mPullRefreshListView.setHasMoreData(false,"暂无更多商品");
        }

        // The header shows the stored total when it is positive, otherwise the number of loaded
        // rows; a total of 0 with 15 rows shows 15. It is hidden while no rows are loaded.
        mTvProductNum.setText("共" + (mCategoryBean.getTotal()>0?mCategoryBean.getTotal(): mDatas.size()) + "款商品");
        mTvProductNum.setVisibility(mDatas.size() == 0? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDataFail(int page, String categoryId) {
        loadComplete();
        // The error view appears only for a first-page failure of the current category while
        // nothing is loaded; other failures just end the loading state.
        if(mCategoryId != null && mCategoryId.equals(categoryId) && page <= 1 && mDatas.size() == 0){
            onNetworkError();
        }
    }

    @Override
    public void onCartNum(int totalOrderNum, SelectProductView selectProductView) {
        if(mListener != null){
            mListener.onCartNum(totalOrderNum);
        }
        // The selection popup, if one is given, is dismissed after the cart total is reported.
        if(selectProductView != null){
            selectProductView.dismiss();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.refreshData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getMoreDatas();
    }

    /**
     * Ends both pull states; setProductsData and both data callbacks call it first.
     */
    public void loadComplete() {
        mPullRefreshListView.onPullUpRefreshComplete();
        mPullRefreshListView.onPullDownRefreshComplete();
    }

    public List<ProductBean> getSelectProduct() {
        return mAdapter.getSelectProduct();
    }

    public void clearSelectProduct() {

        // Empties the shared ValetOrderCart singleton as well as the adapter's own selection.
        ValetOrderCart.getInstance().clear();//清空缓存的数据
        mAdapter.clearSelectProduct();

    }

    public void notifyDateSetChange() {
        // mAdapter exists only after bindData, so earlier calls do nothing.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnNumChangeListener(OnNumChangeListener listener){
        mListener = listener;
    }

    /**
     * Implemented by the host: onCartNum receives the new cart total, and onProduct receives a row
     * quantity change with that row's image view.
     */
    public interface OnNumChangeListener{
        void onCartNum(int totalOrderNum);
        void onProduct(boolean isAdd,ImageView iv);
    }
}

/*
 * Lists the products of one category with scroll-to-load paging and reports quantity changes to
 * its parent. setProductsData clears the list, resets the footer, sets the start page and requests
 * data. setDataForListView appends a result only when its category id matches the current one, so
 * replies for a category the user has left are dropped. Quantity changes from the adapter go to
 * the parent listener and are stored through the presenter and ShopCartOperation. The view starts
 * invisible and is shown when the first matching data arrives.
 */
package com.eldatia.b2b.module.home.fragment;

import android.graphics.drawable.ColorDrawable;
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
import com.eldatia.b2b.module.home.adapter.HomeAreaProductsAdapter;
import com.eldatia.b2b.module.home.presenter.HomeAreaProductsPresenter;
import com.eldatia.b2b.module.home.view.IHomeCategoryProductsView;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HomeAreaProductsFragment extends BasicFragment implements IHomeCategoryProductsView, PullToRefreshBase
        .OnRefreshListener<ListView> {
    private HomeAreaProductsPresenter mPresenter;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private HomeAreaProductsAdapter mAdapter;
    private List<ProductBean> mDatas;
    private String mCategoryId;
    private CategoryBean mCategoryBean;
    private TextView mTvProductNum;
    /**
     * Kept so that setDataForListView can make the view visible.
     */
    View mView;
    private OnNumChangeListener mListener;
    private ShopCartOperation mShopCartOperation;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_shop_product_list, null);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refreshListView);
        mListView = mPullRefreshListView.getRefreshableView();
        mTvProductNum = (TextView) view.findViewById(R.id.title);
        // Pull-down is switched off and scroll loading on, so onPullUpToRefresh and getMoreDatas
        // are the paging path.
        mPullRefreshListView.setPullRefreshEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(true);
        setAttrForListView();
        mView = view;
        //初始化的时候是隐藏的主要是不受第一次默认加载数据的影响
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * 设置listview的基本属性
     */
    private void setAttrForListView() {
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(new ColorDrawable(0xffe1e1e1));
        mListView.setDividerHeight(1);
        mListView.setBackgroundColor(0xfff3f3f3);
    }

    @Override
    public void bindData() {
        mShopCartOperation = new ShopCartOperation();
        // This list is shared with the adapter and only ever changed in place.
        mDatas = new ArrayList<>();
        mAdapter = new HomeAreaProductsAdapter(getContext(), mDatas, R.layout
                .item_home_category_area_products);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        mAdapter.setOnNumChangeListener(new HomeAreaProductsAdapter.OnNumChangeListener() {
            @Override
            public void onProduct(ProductBean productBean, boolean isAdd, ImageView iv) {
                //通知商品数量变化
                if (mListener != null) {
                    mListener.onProduct(isAdd, iv);
                }
                //更新数据
                if (productBean.getNum() > 0) {
                    mPresenter.addOrReduceProductNum(productBean.getSkuCode(), productBean.getNum());
                    mShopCartOperation.addProductId(productBean.getSkuCode());
                } else {
                    mPresenter.delete(productBean.getSkuCode());
                    mShopCartOperation.removeProductId(productBean.getSkuCode());
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeAreaProductsPresenter(getContext(), this);
        }
        return mPresenter;
    }

    /**
     * 设置分类商品数据
     *
     * @param categoryBean 分类
     */
    public void setProductsData(CategoryBean categoryBean) {
        // The old category's items are cleared and redrawn before the request so they vanish at
        // once. setHasMoreData(true) re-enables loading after an earlier category reached its end.
        mDatas.clear();
        loadComplete();
        mPullRefreshListView.setHasMoreData(true, "");
        mAdapter.notifyDataSetChanged();
        mCategoryBean = categoryBean;
        mCategoryId = categoryBean.getCategoryId();
        // Example: a category never loaded has page 0, so the presenter starts at 1. A category
        // whose stored page is 3 starts at 3.
        mPresenter.setCurrentPage(categoryBean.getPage() > 0 ? categoryBean.getPage() : 1);
        //获取数据并且展现在界面上
        mPresenter.getFirstData(mCategoryId);
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.refreshData(true);
    }

    /**
     * 设置listView的数据
     *
     * @param goodsBeen 商品列表
     */
    @Override
    public void setDataForListView(List<ProductBean> goodsBeen, boolean cache, String
            categoryId, int total, int currentPage) {
        //结束加载
        loadComplete();
        // The loading indicator is stopped before this check, so even dropped replies end it.
        if (!mCategoryId.equals(categoryId)) {
            return;
        }
        //数据展现
        mView.setVisibility(View.VISIBLE);
        if (!ListUtils.isEmpty(goodsBeen)) {
            mDatas.addAll(goodsBeen);
        }
        // Cached results do not advance the page stored on the category.
        if (!cache) {
            mCategoryBean.setPage(mCategoryBean.getPage() + 1);//page++
        }
        mAdapter.notifyDataSetChanged();
        // A batch that is empty or not a multiple of 10 ends paging. Example: 10 or 20 items keep
        // loading, while 7 or 0 show the footer text.
        if (ListUtils.isEmpty(goodsBeen) || goodsBeen.size() % 10 != 0) {
            mPullRefreshListView.setHasMoreData(false, "暂无更多商品");
        }
        // Counts the items loaded so far. Example: two batches of 10 show "共20款商品".
        mTvProductNum.setText("共" + mDatas.size() + "款商品");
    }

    /**
     * 商品数据获取失败
     */
    @Override
    public void setDataFail(int currentPage, String categoryId) {
        loadComplete();
        // The network error view appears only for the current category when the failure was for
        // page 0 or lower and nothing is loaded. Any other failure only stops the indicator.
        if (mCategoryId != null && mCategoryId.equals(categoryId)) {
            if (currentPage <= 0 && mDatas.size() == 0) {
                //数据为空,未请求到网络数据
                onNetworkError();   //显示网络错误
            }
        }
    }

    /**
     * 选择sku 规格数量
     *
     * @param num
     * @param selectProductView 控制数量布局
     */
    @Override
    public void onCartNum(int num, SelectProductView selectProductView) {
        // The cart count is forwarded before the picker is dismissed, and either step is skipped
        // when its target is null.
        if (mListener != null) {
            mListener.onCartNum(num);
        }
        if (selectProductView != null) {
            selectProductView.dismiss();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        mPresenter.refreshData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        mPresenter.getMoreDatas();
    }

    /**
     * 网络请求完成
     */
    public void loadComplete() {
        // Both completion calls are made, so whichever indicator is running stops.
        mPullRefreshListView.onPullUpRefreshComplete();
        mPullRefreshListView.onPullDownRefreshComplete();
    }

    /**
     * Backed by the adapter; the parent reads it for totals, button state and settlement.
     */
    public Set<ProductBean> getSelectProduct() {
        return mAdapter.getSelectProduct();
    }

    public void clearSelectProduct() {
        mAdapter.clearSelectProduct();
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mListener = listener;
    }

    public interface OnNumChangeListener {
        void onProduct(boolean isAdd, ImageView iv);

        void onCartNum(int num);
    }
}

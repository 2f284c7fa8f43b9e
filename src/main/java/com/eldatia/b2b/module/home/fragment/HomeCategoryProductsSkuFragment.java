/*
 * Shows a category's SKUs in a RecyclerView whose adapter keeps the rows and merges pages through
 * setOrAddDataParse with a page size of 10. setProductsData resets the adapter and asks
 * HomeCategoryProductsPresenter for data, starting from the page stored on the CategoryBean. The
 * presenter replies through setDataForListView or setDataFail, which update the counter and the
 * adapter. The adapter's refresh and load-more callbacks feed back into the presenter, each add
 * button puts one unit of a SKU in the cart, and a login event clears the presenter's cache and
 * reloads.
 */
package com.eldatia.b2b.module.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.home.adapter.HomeCategorySkuAdapter;
import com.eldatia.b2b.module.home.presenter.HomeCategoryProductsPresenter;
import com.eldatia.b2b.module.home.view.IHomeCategoryProductsView;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.utils.EventBusUtil;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;

import java.util.List;

public class HomeCategoryProductsSkuFragment extends BasicFragment implements
        IHomeCategoryProductsView{
    private TextView mTvProductNum;
    private SmartRefreshLayout mSmartRefreshLayout;
    private HomeCategorySkuAdapter mAdapter;
    private HomeCategoryProductsPresenter mPresenter;
    private OnNumChangeListener mListener;
    private CategoryBean mCategoryBean;
    private String mCategoryId;
    View mView;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    public View initView() {
        View v = View.inflate(getContext(), R.layout.fragment_shop_product_sku_list, null);
        mSmartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mTvProductNum = (TextView) v.findViewById(R.id.title);
        mView = v;
        // Hidden until data for the current category arrives.
        mView.setVisibility(View.INVISIBLE);
        return v;
    }

    @Override
    public void bindData() {
        // The fragment keeps no list of its own; the row count is always read back from the
        // adapter.
        mAdapter = new HomeCategorySkuAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mAdapter.setOnAddCartListener(new HomeCategorySkuAdapter.OnProductAddListener() {
            @Override
            public void onProductAdd(ProductDetailInfoBean.SkuListBean model) {
                // Each tap adds a quantity of 1 for that SKU.
                mPresenter.addSkuToCart(model.getSkuCode(), 1);
            }
        });
        mAdapter.setSmartRefreshLayout(mSmartRefreshLayout);
        // Pull-down reloads through refreshData(false); reaching the end asks the presenter for
        // the next page.
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshData(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMoreDatas();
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
        if (mPresenter == null) {
            mPresenter = new HomeCategoryProductsPresenter(getContext(), this);
        }
        return mPresenter;
    }

    public void setProductsData(CategoryBean categoryBean, boolean isFirstCategory,
                                boolean isLastCategory) {
        mTvProductNum.setVisibility(View.GONE);
        // Hands the adapter an empty first page before the new category loads.
        mAdapter.setOrAddDataParse(null, 1, 10);
        mCategoryBean = categoryBean;
        mCategoryId = categoryBean.getCategoryId();
        // Resumes from the stored counter, e.g. a saved page of 3 starts the presenter at 3; 0
        // starts at 1.
        mPresenter.setCurrentPage(categoryBean.getPage() > 0 ? categoryBean.getPage() : 1);
        mPresenter.getFirstData(mCategoryId, isFirstCategory);
    }

    @Override
    public void reloadDataIfNetworkError() {
        refreshPage();
    }

    private void refreshPage() {
        mPresenter.refreshData(true);
    }

    @Override
    public void setDataForListView(List<ProductBean> datas, boolean isCache, String categoryId, int
            total, int page) {
        hideLoadErrorView();
        // Drops responses for a category that is no longer selected.
        if (!mCategoryId.equals(categoryId)) {
            return;
        }
        mView.setVisibility(View.VISIBLE);
        // Cached results leave the counter alone; each network page adds one.
        if (!isCache) {
            mCategoryBean.setPage(mCategoryBean.getPage() + 1);
            if (total > 0) mCategoryBean.setTotal(total);
        }
        // The page number decides how the adapter merges the new rows.
        mAdapter.setOrAddDataParse(datas, page, 10);
        // Shows the adapter's row count, not the server total stored above.
        mTvProductNum.setText("共" + (mAdapter.getDataCount()) + "款商品");
        mTvProductNum.setVisibility(mAdapter.getDataCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDataFail(int page, String categoryId) {
        if (mCategoryId != null && mCategoryId.equals(categoryId)) {
            // The error view is shown only when the first page fails with nothing displayed; the
            // adapter is told about every failure for the current category.
            if (page <= 1 && mAdapter.getDataCount() == 0) {
                onNetworkError();
            }
            mAdapter.loadFail(page);
        }
    }

    @Override
    public void onCartNum(int num, SelectProductView numView) {
        if (mListener != null) mListener.onCartNum(num);
        if (numView != null) numView.dismiss();
    }


    /**
     * 设置商品数变化监听
     */
    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mListener = listener;
    }

    public interface OnNumChangeListener {
        void onProduct(boolean isAdd, ImageView iv);

        void onCartNum(int num);
    }

    @Subscriber(tag = "tag_login_broadcast")
    public void Login(final LoginBroadcastBean loginBroadcastBean) {
        // Emptied so the reload after login does not reuse cached products.
        if (mPresenter.mCacheProduct != null && mPresenter.mCacheProduct.size() > 0) {
            mPresenter.mCacheProduct.clear();
        }

        refreshPage();

        // A login from page 2 replays the click on the view carried by the event, only once the
        // user is logged in.
        if (loginBroadcastBean != null && loginBroadcastBean.getPage() == 2 && UserOperation
                .getInstance()
                .isUserLogin()) {
            SimpleDraweeView simpleDraweeView = loginBroadcastBean.getSimpleDraweeView();
            if (simpleDraweeView != null && simpleDraweeView instanceof SimpleDraweeView) {
                simpleDraweeView.performClick();
            }
        }

    }
}

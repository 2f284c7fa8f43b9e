/*
 * Lists union shops in a pull-to-refresh ListView with paging, an empty-state message, a
 * scroll-to-top button and a search shortcut. initView finds and styles the views, bindData
 * attaches an adapter over mData and requests the first page, and setListener hooks up refresh,
 * click and scroll events. The first load, pull down and network retries call the presenter's
 * getFirstData, while pull up calls getMoreData. Each page comes back through
 * onUnionShopListNetValue, which resets mData on page 1, appends the new rows and decides whether
 * more pages or the empty view apply.
 */
package com.eldatia.b2b.module.home.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.product.adapter.UnionShopListAdapter;
import com.eldatia.b2b.module.product.presenter.UnionShopListPresenter;
import com.eldatia.b2b.module.product.view.IUnionShopListView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.UnionShopListListBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class UnionShopListFragment extends BasicFragment implements  PullToRefreshBase.OnRefreshListener<ListView>, IUnionShopListView{
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private View layout;
    private LinearLayout mLinearEmpty;
    private TextView tvTips;
    private ImageView ivScrollTop;
    private TextView mTitle;
    private ImageView back;
    private ImageView mSearch;
    private UnionShopListPresenter mPresenter;
    private UnionShopListAdapter mAdapter;
    /**
     * Backing list handed to the adapter in bindData and filled page by page in
     * onUnionShopListNetValue.
     */
    private List<UnionShopListListBean.DataBean> mData = new ArrayList<>();
    @Override
    public View initView() {
        layout = View.inflate(getContext(), R.layout.avtivity_union_shop_list, null);
        mTitle = (TextView) layout.findViewById(R.id.title);
        back = (ImageView) layout.findViewById(R.id.back);
        back.setVisibility(View.INVISIBLE);
        View blankView = layout.findViewById(R.id.top_blankView);
        // The blank spacer at the top is resized only when hosted by MainActivity; in any other
        // activity it keeps its layout height.
        if (getActivity() instanceof MainActivity){
            setViewHeight(blankView);
        }
        mRefreshListView = (PullToRefreshListView)layout. findViewById(R.id.refresh_list);
        ivScrollTop = (ImageView) layout.findViewById(R.id.iv_scroll_top);
        mSearch = (ImageView) layout.findViewById(R.id.search);
        mSearch.setVisibility(View.VISIBLE);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.drawable.layer_list_top_bottem_line_f3f3f3));
        mListView.setDividerHeight(UIHelper.dip2px(10f));
        mListView.setVerticalScrollBarEnabled(false);
        // Enables the pull-up load that arrives in onPullUpToRefresh.
        mRefreshListView.setScrollLoadEnabled(true);
        mLinearEmpty = (LinearLayout) layout.findViewById(R.id.empty_view);
        tvTips = (TextView) layout.findViewById(R.id.tv_tips);
        return layout;
    }

    @Override
    public void bindData() {
        mTitle.setText("联营商家");
        mSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_gray));
        mAdapter = new UnionShopListAdapter(getContext(), mData, R.layout.item_union_shop_list);
        mListView.setAdapter(mAdapter);
        // The first page is requested only after the adapter is set, so the result has a list to
        // refresh.
        mPresenter.getFirstData(true, "");
    }

    @Override
    public void setListener() {
        mRefreshListView.setOnRefreshListener(this);
        mSearch.setOnClickListener(this);
        ivScrollTop.setOnClickListener(this);
        mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fresco image loading is paused during a fling and resumed once the list is idle
                // or dragged by touch, so images are not fetched for rows that fly past.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        FrescoUtils.resume();
                        break;
                    case SCROLL_STATE_FLING:
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button appears once the first visible row index passes 6, e.g. 7 or more,
                // and hides again for indexes 0 to 6.
                if (firstVisibleItem > 6) {
                    ivScrollTop.setVisibility(View.VISIBLE);
                } else {
                    ivScrollTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new UnionShopListPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                // After jumping to the top, a synthetic ACTION_CANCEL touch event is sent to the
                // list so any touch gesture it was tracking ends.
                mListView.setSelection(0);
                mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0, 0, 0));
                ivScrollTop.setVisibility(View.GONE);
                break;
            case R.id.search:
                GlobalSearchActivity.startMeWithOutSearchShop(getActivity(),1);
                break;
        }

    }


    /**
     * Ends both the pull-up and pull-down indicators, since the callers do not record which
     * gesture started the request.
     */
    private void loadComplete() {
        mRefreshListView.onPullUpRefreshComplete();
        mRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down passes false, whereas the initial load and the network retry pass true.
        mPresenter.getFirstData(false, "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getMoreData();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstData(true, "");
    }

    @Override
    public void onUnionShopListNetValue(UnionShopListListBean bean, int mCurrentPage) {
        mRefreshListView.setVisibility(View.VISIBLE);
        loadComplete();
        // Page 1 starts the list afresh so a pull-down refresh does not append rows already shown.
        if (mCurrentPage == 1) {
            mData.clear();
        }
        if (!ListUtils.isEmpty(bean.getData())) {
            mData.addAll(bean.getData());
        }
        // With a page size of 10: page 1 returning 10 rows keeps paging on, and page 2 returning 4
        // rows gives 14 rows and stops paging; an empty page also stops it.
        if (!ListUtils.isEmpty(bean.getData())) {
            // fewer items than one page means this was the last page
            if (bean.getData().size() < 10) {
                mRefreshListView.setHasMoreData(false, "加载完成");
            }
        } else {
            mRefreshListView.setHasMoreData(false, "加载完成");
        }
        // The empty view shows only when page 1 comes back empty; an empty later page keeps the
        // rows already loaded on screen.
        if (!ListUtils.isEmpty(bean.getData()) || mCurrentPage != 1) {
            mLinearEmpty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            mLinearEmpty.setVisibility(View.VISIBLE);
            tvTips.setText("您的附近没有联营商家哦");
        }
    }

    @Override
    public void onUnionShopListNetValueFail() {
        // On failure only the refresh indicators stop; mData and the list keep their previous
        // content.
        loadComplete();
    }

    @Override
    public void onUnionShopProductSearchNetValue(UnionShopListListBean bean, int mCurrentPage) {

    }

    @Override
    public void onUnionShopProductSearchNetValueFail() {

    }
}

/*
 * Shows a product management screen with an expandable category list and a child
 * HomeWsCategoryProductsFragment that shows the products of the chosen subcategory. The presenter
 * loads categories into onHomeCategoryData, which refills mCategoryBeans (the list handed to the
 * adapter), expands the first group and passes that group's first child to the products fragment.
 * Group and child clicks keep the adapter's selected group and child in step with the products
 * pane. The pinned header redraws the top visible group's name and style as the list scrolls.
 * Reloads come from onResume after onRefreshForRelease, from a network-error retry, or from an
 * event-bus tag.
 */
package com.eldatia.b2b.wholesaler_module.product.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.frame.interfaces.IWholesalerAction;
import com.eldatia.b2b.module.home.adapter.HomeCategoryAdapter;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.presenter.HomeWholesalerCategoryPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.IHomeWsCategoryView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.ui.PinnedHeaderExpandableListView;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeWholesalerProductFragment extends BasicFragment implements IHomeWsCategoryView, PinnedHeaderExpandableListView.OnHeaderUpdateListener{
    /**
     * Argument key written by newInstance and read by getIntentData; when its value is true,
     * bindData hides the fast-publish button.
     */
    public static final String EXTRA_IS_EXPRERIENCE = "isExperience";

    private LinearLayout mLinearContainer;
    private ImageView mFastPublishIv;
    private FrameLayout relTopSearch;
    private PinnedHeaderExpandableListView mExpandListView;

    private HomeWholesalerCategoryPresenter mPresenter;
    /**
     * This list instance is passed to HomeCategoryAdapter in bindData and later cleared and
     * refilled in place, so the field should not be reassigned to a new list.
     */
    private List<HomeCategoryListBean> mCategoryBeans = new ArrayList<>();
    private HomeCategoryAdapter mCategoryAdapter;
    private HomeWsCategoryProductsFragment mProductsFragment;
    private IWholesalerAction mListener;
    private TextView mTvTitle;
    private FrameLayout mFrameTopContainer;

    /**
     * Set by onRefreshForRelease and consumed once by onResume, which reloads and then clears it.
     */
    private boolean isRefresh = false;

    private boolean isExperience;
    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_wholesaler_product, null);
        mLinearContainer = (LinearLayout) view.findViewById(R.id.linear_container);
        mExpandListView = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandabeListView);
        relTopSearch = (FrameLayout) view.findViewById(R.id.rel_top_search);
        // commitNowAllowingStateLoss adds the products fragment synchronously, so
        // mProductsFragment is attached before any click or data callback calls setProductsData on
        // it.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mProductsFragment = new HomeWsCategoryProductsFragment()).commitNowAllowingStateLoss();
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mFrameTopContainer = (FrameLayout) view.findViewById(R.id.ll_wholesaler_top);
        // Must follow the lookup of mFrameTopContainer, which setTopPadding reads.
        setTopPadding();
        mFastPublishIv = (ImageView) view.findViewById(R.id.iv_fast_publish);
        // Paired with unregister in onDestroy; this registration is what lets onEvent receive the
        // refresh tag.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Reads the fragment arguments, not the intent; with no bundle, isExperience keeps its
        // default of false.
        Bundle bundle = getArguments();
        if (bundle != null){
            isExperience = bundle.getBoolean(EXTRA_IS_EXPRERIENCE, false);
        }
    }

    @Override
    public void bindData() {
        mTvTitle.setText("商品管理");
        if (isExperience){
            mFastPublishIv.setVisibility(View.INVISIBLE);
        }else {
            mFastPublishIv.setVisibility(View.VISIBLE);
        }
        // The adapter is built before the fetch so onHomeCategoryData can attach it; mPresenter
        // must already exist here, which getPresenter ensures by creating it on first call.
        mCategoryAdapter = new HomeCategoryAdapter(getContext(), mCategoryBeans);
        mPresenter.getCategoryData(true);
    }

    private void setTopPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The padding check stops the status-bar height from being added a second time if the
            // container already has top padding.
            if (mFrameTopContainer.getPaddingTop() <= 0)
                mFrameTopContainer.setPadding(0, AppTools.getStatusHeight(getActivity()), 0, 0);
        }
    }

    @Override
    public void setListener() {
        relTopSearch.setOnClickListener(this);
        mExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps a single group open: expanding group 2 while the adapter's last group is 0
                // collapses group 0.
                if (mCategoryAdapter.getmLastGroupPosition() != groupPosition) {
                    mExpandListView.collapseGroup(mCategoryAdapter.getmLastGroupPosition());
                }
            }
        });
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                clickGroupItem(groupPosition);
                // Returning false lets the list still perform its default expand or collapse after
                // the selection update.
                return false;
            }
        });
        mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Clicking the child that is already selected in the selected group is consumed
                // without reloading products.
                if (mCategoryAdapter.getmGroupPosition() == groupPosition && mCategoryAdapter.getmChildPositon() == childPosition){
                    return true;
                }
                mCategoryAdapter.setmChildPositon(childPosition);
                CategoryBean categoryBean = mCategoryBeans.get(groupPosition).getNode().get(childPosition);
                mProductsFragment.setProductsData(categoryBean);
                return true;
            }
        });
        mFastPublishIv.setOnClickListener(this);
    }

    /**
     * On a group change, resets the selected child to 0 and shows products for that group's first
     * child, if it has any. It then records the group and, 50 ms later, calls setSelection with
     * groupPosition - 1, e.g. 2 for group 3.
     */
    private void clickGroupItem(final int groupPosition) {
        if (mCategoryAdapter.getmGroupPosition() != groupPosition){
            //当点击分组不同的时候清除线条的点击位置
            mCategoryAdapter.setmChildPositon(0);
            if (!ListUtils.isEmpty(mCategoryBeans.get(groupPosition).getNode())) {
                CategoryBean categoryBean = mCategoryBeans.get(groupPosition).getNode().get(0);
                mProductsFragment.setProductsData(categoryBean);
            }
        }
        mCategoryAdapter.setmGroupPosition(groupPosition);
        // Posted with a delay so it runs after the current click has been handled by the list.
        mExpandListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mExpandListView.setSelection(groupPosition - 1);
            }
        }, 50);
    }


    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null){
            mPresenter = new HomeWholesalerCategoryPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public void onHomeCategoryData(List<HomeCategoryListBean> categoryListBeans) {
        mLinearContainer.setVisibility(View.VISIBLE);
        // Null or empty results leave the previous categories and adapter untouched; only the
        // container is made visible.
        if (categoryListBeans == null || categoryListBeans.size() <= 0) {
        } else {
            mCategoryBeans.clear();
            mCategoryBeans.addAll(categoryListBeans);
            // The adapter is reattached on every load so the list rebuilds from the refilled
            // mCategoryBeans before group 0 is expanded.
            mExpandListView.setAdapter(mCategoryAdapter);
            mExpandListView.expandGroup(0, true);
            mExpandListView.setOnHeaderUpdateListener(this);
            List<CategoryBean> categoryBeans = categoryListBeans.get(0).getNode();
            if (!ListUtils.isEmpty(categoryBeans)) {
                mProductsFragment.setProductsData(categoryBeans.get(0));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh){
            mPresenter.getCategoryData(true);
            // Resets the adapter's selected group to 0, matching the first group that
            // onHomeCategoryData expands.
            mCategoryAdapter.setmGroupPositionByRefresh(0);
            isRefresh = false;
        }
    }

    @Override
    public void onRefreshForRelease() {
        isRefresh = true;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getCategoryData(true);
    }

    @Override
    public View getPinnedHeader() {
        // When the fragment is not attached there is no inflater to use, so no header is supplied.
        if (getContext() == null || isDetached()){
            return null;
        }
        View headerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_home_categoroy, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, UIHelper.dip2px(60)));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Three styles: the selected group, expanded with children, gets white background, primary
        // text, hidden v_linear and a visible right splitter; the selected group collapsed or
        // childless shows v_linear and hides the splitter; any other group gets grey background
        // and dark text.
        HomeCategoryListBean categoryListBean = mCategoryAdapter.getGroup(firstVisibleGroupPos);
        TextView firstVisibleGroupTextView = (TextView) headerView.findViewById(R.id.tv_name);
        firstVisibleGroupTextView.setText(categoryListBean.getCategoryName());
        View vlinear = headerView.findViewById(R.id.v_linear);
        View rightSpliter = headerView.findViewById(R.id.right_line_spliter);
        if (firstVisibleGroupPos == mCategoryAdapter.getmGroupPosition()){
            if (mExpandListView.isGroupExpanded(firstVisibleGroupPos) && mCategoryAdapter.getChildrenCount(firstVisibleGroupPos) != 0){
                firstVisibleGroupTextView.setBackgroundColor(Color.WHITE);
                vlinear.setVisibility(View.INVISIBLE);
                firstVisibleGroupTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                rightSpliter.setVisibility(View.VISIBLE);
            }else {
                firstVisibleGroupTextView.setBackgroundColor(Color.WHITE);
                vlinear.setVisibility(View.VISIBLE);
                firstVisibleGroupTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                rightSpliter.setVisibility(View.GONE);
            }
        }else {
            firstVisibleGroupTextView.setBackgroundColor(0xffeeeeee);
            vlinear.setVisibility(View.INVISIBLE);
            firstVisibleGroupTextView.setTextColor(0xff333333);
            rightSpliter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_fast_publish:
                // Each listener action is skipped when setActionListener has not been called.
                if (mListener != null){
                    mListener.checkIsNeedAddInfo(0);
                }
                break;
            case R.id.person_img_header:
            case R.id.tv_my_name:
                if (mListener != null){
                    mListener.clickName();
                }
                break;
            case R.id.rel_top_search:
                // Opens the global search with fixed arguments 3 and 2.
                GlobalSearchActivity.startWithSpecialApi(getActivity(), 3, 2);
                break;
        }
    }

    @Override
    public void onGroupClick(int groupPositon) {
        clickGroupItem(groupPositon);
    }

    public void setActionListener(IWholesalerAction listener){
        mListener = listener;
    }

    /**
     * Builds the fragment with the experience flag stored in its arguments, where getIntentData
     * reads it back.
     */
    public static HomeWholesalerProductFragment newInstance(boolean isExperience) {
        HomeWholesalerProductFragment fragment = new HomeWholesalerProductFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_EXPRERIENCE, isExperience);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus so onEvent is not delivered to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "tag_refresh_goods_sort")
    public void onEvent(String event){
        mPresenter.getCategoryData(true);
        mCategoryAdapter.setmGroupPositionByRefresh(0);
        isRefresh = false;
    }
}

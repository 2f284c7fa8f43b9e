/*
 * Builds a 44dp horizontal tab bar from an activity item's tab list and reports tab taps to a
 * listener after a delay. The bean constructor stores the item before calling init(), so init()
 * lays out a blank spacer and the tab RecyclerView and then bindData() creates and styles the
 * adapter over mCategoryData; setCategoryData() fills that list afterwards. The other constructors
 * leave the item null, so no adapter is made. Through IFlowView the bar offers its RecyclerView
 * for floating only while tabs exist, and scrollPosition() keeps the selected tab in step with the
 * scrolled floor.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.custom_widget.CategoryAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.common.R;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivityListView  extends RelativeLayout implements IFlowView, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private CategoryAdapter mCategoryAdapter;
    /**
     * Passed to the adapter and read by isNeedFlow(), scrollPosition() and getTabFloorData(); it
     * is refilled in place and never reassigned.
     */
    private List<ActivityBeanData.TabBean> mCategoryData = new ArrayList<>();
    private View mBlankView;
    /**
     * Floating state kept for IFlowView callers; nothing else in this class reads it.
     */
    public boolean isFlow = false;
    private CategoryActionListener mListener;

    /**
     * Null unless the bean constructor was used; bindData() reads its tab config, so it only runs
     * when this is set.
     */
    ActivityBeanData.ActivityItemBean mItemBean;

    public CategoryActivityListView(Context context) {
        super(context);
        init();
    }

    public CategoryActivityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryActivityListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CategoryActivityListView(Context context, ActivityBeanData.ActivityItemBean bean) {
        super(context);
        mItemBean = bean;
        init();
        if (mItemBean != null) {
            setCategoryData(bean.getTabList());
        }
    }

    private void init() {

        // BottomLineRecyclerView supplies the bottom divider, and the tabs scroll horizontally
        // from left to right.
        mRecyclerView = new BottomLineRecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setId(R.id.recycler_view);

        // The spacer is added before the RecyclerView, so both sit at the top of the
        // RelativeLayout at the same 44dp height, with the list drawn over it.
        mBlankView = new View(getContext());
        mBlankView.setId(com.eldatia.b2b.R.id.blank_view);
        LayoutParams blankViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dip2px(44));
        addView(mBlankView, blankViewLayoutParams);

        final LayoutParams recyclerViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dip2px(44));
        addView(mRecyclerView, recyclerViewLayoutParams);

        // True only for the bean constructor, which assigns mItemBean before calling init().
        if (mItemBean != null) {
            bindData();
        }

        setListener();
    }


    private void setListener() {

    }

    private void bindData() {

        mCategoryAdapter = new CategoryAdapter<ActivityBeanData.TabBean>(mRecyclerView, mCategoryData) {
            @Override
            public void bindData(TextView text_view, ActivityBeanData.TabBean category) {
                text_view.setText(category.getName());
            }

            @Override
            public void onItemClick(final ActivityBeanData.TabBean data, final int position) {
                if (mListener != null) {
                    // The callback is posted after duration milliseconds instead of running
                    // inline; the listener is checked at tap time.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onCategoryChange(data, position);
                        }
                    }, duration);

                }

            }
        };

        mCategoryAdapter.setWeight();

        ActivityBeanData.TabListConfig tabListConfig = mItemBean.getTabListConfig();
        mCategoryAdapter.setMargin(tabListConfig.getInnerBorder());
        mCategoryAdapter.setPadding(10);
        mCategoryAdapter.setTextSize(tabListConfig.getTitleTextSize());
        mCategoryAdapter.setLeftIconImageUrl(tabListConfig.getTitleAheadImgRes());
        // The divider is enabled only for the exact string "1"; any other value, null included,
        // hides it.
        mCategoryAdapter.setShowLine("1".equals(tabListConfig.getIsShowLine()));
        // Each Color.parseColor call is guarded, so a malformed or missing color keeps the
        // adapter's default and does not stop the rest of the setup.
        try {
            mCategoryAdapter.setLineColor(Color.parseColor(tabListConfig.getLineColor()));
        } catch (Exception e) {

        }
        // Line height comes from the config in dp and is converted to pixels, while the padding
        // above is passed as a raw 10.
        mCategoryAdapter.setLineHeight(UIHelper.dip2px(tabListConfig.getLineHeight()));

        try {
            // Both colors are parsed before the call, so if either is invalid neither the normal
            // nor the chosen color is applied.
            mCategoryAdapter.setTextColor(Color.parseColor(tabListConfig.getTitleTextColor()), Color.parseColor(tabListConfig.getTitleChoosedColor()));
        } catch (Exception e) {

        }

        try {
            mRecyclerView.setBackgroundColor(Color.parseColor(tabListConfig.getBackgroundColor()));
        } catch (Exception e) {

        }


        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setAdapter(mCategoryAdapter);

    }

    public void setCategoryData(List<ActivityBeanData.TabBean> outCategoryBeanList) {
        // A null or empty list is ignored and the current tabs stay; otherwise the tabs are
        // replaced by the given items and the adapter is reset through setNoScrollPosition(0).
        if (!ListUtils.isEmpty(outCategoryBeanList)) {
            mCategoryData.clear();
            mCategoryData.addAll(outCategoryBeanList);
            mCategoryAdapter.setNoScrollPosition(0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }

    @Override
    public boolean isFlow() {
        return isFlow;
    }

    @Override
    public void setFlow(boolean isFlow) {
        this.isFlow = isFlow;
    }

    @Override
    public View getFlowView() {
        return mRecyclerView;
    }

    @Override
    public boolean isNeedFlow() {
        // Floating is needed only while at least one tab exists.
        return !ListUtils.isEmpty(mCategoryData);
    }

    public List<ActivityBeanData.TabBean> getmCategoryData() {
        return mCategoryData;
    }

    /**
     * Walks from the last tab backward and selects the first tab whose floor number is below i.
     * With floor numbers 0, 3, 7 and i = 5, tab 2 fails (5 > 7 is false) and tab 1 is selected. If
     * i is not above any floor number, the selection is left unchanged.
     */
    public void scrollPosition(int i) {
        if(!ListUtils.isEmpty(mCategoryData)) {
            for(int j = mCategoryData.size() - 1; j>=0; j--) {
                if (i> mCategoryData.get(j).getFloorNum()) {
                    mCategoryAdapter.setmSelectedPosition(j);
                    return;
                }
            }

        }
    }

    public void setCategoryActionListener(CategoryActionListener listener) {
        mListener = listener;
    }

    public List<ActivityBeanData.ActivityItemBean> getTabFloorData(int position) {
        // Returns null when position is at or past the tab count.
        if (mCategoryData != null && mCategoryData.size() > position) {
            return mCategoryData.get(position).getTabFloorList();
        }
        return null;
    }

    /**
     * Receives the tapped tab and its adapter position.
     */
    public interface CategoryActionListener {
        void onCategoryChange(ActivityBeanData.TabBean category, int position);
    }
}

/*
 * Builds a 44dp tab bar from an activity item's tab list, with an optional toggle that opens a
 * popup listing the same tabs. The bean constructor stores the item before init(), so init()
 * builds the row, bindData() creates the popup and the adapter over mCategoryData, and
 * setListener() can then attach the popup callback; setCategoryData() fills the list afterwards. A
 * tab tap, a popup pick and scrollPosition() each update both the bar and the popup, so their
 * selections stay aligned. Through IFlowView the whole row, toggle included, is offered for
 * floating while tabs exist.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CategoryGlobalScrollView extends RelativeLayout implements IFlowView, View.OnClickListener{

    private RecyclerView mRecyclerView;
    private ImageView mIvToggle;
    private CategoryAdapter mCategoryAdapter;
    private CategoryPopWindow mCategoryPopWindow;
    private List<ActivityBeanData.TabBean> mCategoryData = new ArrayList<>();
    /**
     * Horizontal row that holds the tab list, a divider and the toggle; it serves as both the
     * floating view and the popup's anchor.
     */
    LinearLayout linearLayout ;
    private View mBlankView;
    public boolean isFlow = false;

    private CategoryActionListener mListener;

    ActivityBeanData.ActivityItemBean mItemBean;

    public CategoryGlobalScrollView(Context context) {
        super(context);
        init();
    }

    public CategoryGlobalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryGlobalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CategoryGlobalScrollView(Context context, ActivityBeanData.ActivityItemBean bean){
        super(context);
        mItemBean = bean;
        init();
        if (mItemBean != null) {
            setCategoryData(bean.getTabList());
        }
    }

    private void init() {

        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        mRecyclerView = new BottomLineRecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setId(R.id.recycler_view);

        // Zero width with weight 1 lets the tab list take whatever width the divider and the
        // toggle leave.
        LinearLayout.LayoutParams recyclerViewLayoutParams = new LinearLayout.LayoutParams(0, UIHelper.dip2px(44));
        recyclerViewLayoutParams.weight = 1;
        linearLayout.addView(mRecyclerView, recyclerViewLayoutParams);

        View line = new View(getContext());
        line.setBackgroundColor(0xFFE1E1E1);

        // The divider is 1 raw pixel wide, not 1dp, and spans the full 44dp height.
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(1, UIHelper.dip2px(44));
        linearLayout.addView(line, lineLayoutParams);

        mIvToggle = new ImageView(getContext());
        mIvToggle.setId(com.eldatia.b2b.R.id.image_view);

        LinearLayout.LayoutParams toggleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UIHelper.dip2px(44));
        // 10dp of padding on each side widens the clickable area around the toggle icon.
        mIvToggle.setPadding(UIHelper.dip2px(10), 0, UIHelper.dip2px(10), 0);
        linearLayout.addView(mIvToggle, toggleLayoutParams);

        // Added before the row, so the row draws over this spacer at the top of the layout.
        mBlankView = new View(getContext());
        mBlankView.setId(com.eldatia.b2b.R.id.blank_view);
        LayoutParams blankViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dip2px(44));
        addView(mBlankView, blankViewLayoutParams);

        final LayoutParams recyclerViewContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dip2px(44));
        addView(linearLayout, recyclerViewContainerLayoutParams);

        if (mItemBean != null) {
            bindData();
        }

        setListener();
    }


    private void setListener() {
        mIvToggle.setOnClickListener(this);

        // the pop window only exists once bindData() has run
        if (mCategoryPopWindow == null) {
            return;
        }
        mCategoryPopWindow.setOnItemClickListener(new CategoryPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ActivityBeanData.TabBean bean, int position) {
                // A popup pick selects the tab in the bar at once, with no delay, but only when a
                // listener is set.
                if (mListener != null) {
                    mCategoryAdapter.setmSelectedPosition(position);
                    mListener.onCategoryChange(bean, position);
                }

            }
        });
    }

    private void bindData() {
        // The cast requires the view to be built with an Activity context; the popup is given the
        // same list object as the adapter.
        mCategoryPopWindow = new CategoryPopWindow((Activity) getContext(), mCategoryData);
        mIvToggle.setImageResource(com.eldatia.b2b.R.drawable.ic_filter_arrow_down);

        mCategoryAdapter = new CategoryAdapter<ActivityBeanData.TabBean>(mRecyclerView, mCategoryData) {
            @Override
            public void bindData(TextView text_view, ActivityBeanData.TabBean category) {
                text_view.setText(category.getName());
            }

            @Override
            public void onItemClick(final ActivityBeanData.TabBean data, final int position) {
                if (mListener != null) {

                    // After the delay, the listener hears of the change first, and then the
                    // popup's selection moves to the tapped tab.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onCategoryChange(data, position);
                            mCategoryPopWindow.setSeletedPosition(position);
                        }
                    }, duration);


                }

            }
        };

        // Only the exact string "0" hides the toggle and calls setWeight(); any other value, null
        // included, shows the toggle.
        if ("0".equals(mItemBean.getIsShowMore())) {
            mIvToggle.setVisibility(GONE);
            mCategoryAdapter.setWeight();
        } else {
            mIvToggle.setVisibility(VISIBLE);

        }

        ActivityBeanData.TabListConfig tabListConfig = mItemBean.getTabListConfig();
        mCategoryAdapter.setMargin(tabListConfig.getInnerBorder());

        mCategoryAdapter.setPadding(10);
        mCategoryAdapter.setTextSize(tabListConfig.getTitleTextSize());
        mCategoryAdapter.setLeftIconImageUrl(tabListConfig.getTitleAheadImgRes());
        mCategoryAdapter.setShowLine("1".equals(tabListConfig.getIsShowLine()));
        // Each Color.parseColor call is guarded, so a malformed or missing color keeps the current
        // default and the rest of the setup still runs.
        try {
            mCategoryAdapter.setLineColor(Color.parseColor(tabListConfig.getLineColor()));
        } catch (Exception e) {

        }
        mCategoryAdapter.setLineHeight(UIHelper.dip2px(tabListConfig.getLineHeight()));

        // Both colors are parsed before the call, so one invalid value means neither the normal
        // nor the chosen color is applied.
        try {
            mCategoryAdapter.setTextColor(Color.parseColor(tabListConfig.getTitleTextColor()), Color.parseColor(tabListConfig.getTitleChoosedColor()));
        } catch (Exception e) {

        }

        try {
            // The background goes on the row rather than on the list, so it also sits behind the
            // toggle.
            linearLayout.setBackgroundColor(Color.parseColor(tabListConfig.getBackgroundColor()));
        } catch (Exception e) {

        }


        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setAdapter(mCategoryAdapter);

        ActivityBeanData.SecondTabListConfig secondTabListConfig = mItemBean.getSecondTabListConfig();
        mCategoryPopWindow.setSecondTabListConfig(secondTabListConfig);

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
            case com.eldatia.b2b.R.id.image_view:
                // Dims the activity to 0.3 alpha, then shows the popup with a y offset of minus
                // 44dp, so it opens level with the top of the row and covers the bar instead of
                // appearing below it.
                mCategoryPopWindow.backgroundAlpha((Activity) getContext(), 0.3f);
                mCategoryPopWindow.showAsDropDown(linearLayout, 0, -UIHelper.dip2px(44));
                break;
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
        // Returns the whole row, so the toggle floats together with the tabs.
        return linearLayout;
    }

    @Override
    public boolean isNeedFlow() {
        return !ListUtils.isEmpty(mCategoryData);
    }

    public List<ActivityBeanData.TabBean> getmCategoryData() {
        return mCategoryData;
    }

    /**
     * Walks from the last tab backward and selects the first tab with i >= floorNum - 1, in both
     * the bar and the popup. With floor numbers 2, 5, 9 and i = 4, tab 2 fails (4 >= 8) and tab 1
     * wins (4 >= 4). With i = 0 every test fails, and the j == 0 branch falls back to tab 0,
     * unlike CategoryActivityListView, which leaves the selection unchanged.
     */
    public void scrollPosition(int i) {
        if (!ListUtils.isEmpty(mCategoryData)) {
            for (int j = mCategoryData.size() - 1; j >= 0; j--) {
                if (i >= mCategoryData.get(j).getFloorNum()-1) {
                    mCategoryAdapter.setmSelectedPosition(j);
                    mCategoryPopWindow.setSeletedPosition(j);
                    return;
                } else if (j == 0) {
                    mCategoryAdapter.setmSelectedPosition(j);
                    mCategoryPopWindow.setSeletedPosition(j);
                }

            }

        }
    }

    public void setCategoryActionListener(CategoryActionListener listener) {
        mListener = listener;
    }

    public interface CategoryActionListener {
        void onCategoryChange(ActivityBeanData.TabBean category, int position);
    }
}

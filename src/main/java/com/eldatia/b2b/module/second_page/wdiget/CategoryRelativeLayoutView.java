/*
 * Builds a two-level category picker from an ActivityItemBean. A horizontal strip of first-level
 * tabs sits above a non-scrolling grid of the selected tab's second-level tabs, and a rotating
 * arrow expands or collapses that grid. bindData creates both adapters and styles them from the
 * item's tab configs. setCategoryData loads the tabs and preselects the first one. Taps on
 * first-level tabs refill the shared mGridCategoryData list and restore that tab's saved expand
 * state from mExpandState. Selections reach a CategoryActionListener, after a delay for
 * first-level taps and directly for grid taps. The IFlowView methods expose the tab strip as the
 * view that can float.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.custom_widget.CategoryAdapter;
import com.eldatia.b2b.custom_widget.SecondPageCategoryAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.common.R;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.ui.NoScrollGridView;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryRelativeLayoutView extends RelativeLayout implements IFlowView, View.OnClickListener {
    /**
     * Fixed column count. The per-column spacing comes from SecondTabListConfig in bindData.
     */
    private final int mNumColumns = 4;
    private RecyclerView mRecyclerView;
    private CategoryAdapter mCategoryAdapter;//一级分类adapter

    private GridView mGridView;
    private SecondPageCategoryAdapter mGridCategoryAdapter;
    private ImageView mIvToggle;
    private View mBlankView;

    private int mGridPadding;

    /**
     * Both lists are owned here and handed to the adapters by reference. They are cleared and
     * refilled in place rather than replaced, so the adapters keep seeing the current items.
     */
    private List<ActivityBeanData.TabBean> mCategoryData = new ArrayList<>();
    private List<ActivityBeanData.SecondTabBean> mGridCategoryData = new ArrayList<>();

    ActivityBeanData.ActivityItemBean mItemBean;
    private boolean mIsFlow = false;
    /**
     * One flag per first-level tab, recording whether that tab's grid was left expanded. The array
     * is sized to getTabList().size() only in the ActivityItemBean constructor, after init has
     * run.
     */
    private boolean[] mExpandState;


    public CategoryRelativeLayoutView(Context context) {
        super(context);
        init();
    }

    public CategoryRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CategoryRelativeLayoutView(Context context, ActivityBeanData.ActivityItemBean activityItemBean) {
        super(context);
        // mItemBean must be set before init(), because init reads its tab list and uses it to
        // decide whether to call bindData.
        mItemBean = activityItemBean;
        init();
        // The order matters: init creates the adapters that setCategoryData then fills.
        if (mItemBean != null) {
            mExpandState = new boolean[activityItemBean.getTabList().size()];
            setCategoryData(activityItemBean.getTabList());
        }
    }

    private ObjectAnimator mOpenAnim;
    private ObjectAnimator mCloseAnim;

    private void init() {
        // First-level tabs scroll horizontally in a single 44dp row.
        mRecyclerView = new BottomLineRecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setId(R.id.recycler_view);
        View lineView = new View(getContext());
        lineView.setBackgroundColor(0xffe1e1e1);
        // This 1px grey line is built with bottom alignment to the strip, but the shown code never
        // adds it to the layout.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                1);
        lineParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.recycler_view);

        mGridView = new NoScrollGridView(getContext());
        mGridView.setId(com.eldatia.b2b.R.id.grid_view);
        mGridView.setNumColumns(mNumColumns);
        mGridView.setHorizontalSpacing(UIHelper.dip2px(10));
        mGridView.setVerticalSpacing(UIHelper.dip2px(10));
        // These spacings and paddings are defaults. bindData overwrites them from
        // SecondTabListConfig.
        mGridView.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(10), UIHelper.dip2px(10), UIHelper.dip2px(10));

        mIvToggle = new ImageView(getContext());
        mIvToggle.setId(com.eldatia.b2b.R.id.image_view);

        // An invisible spacer with the same 44dp height as the tab strip. The toggle and the grid
        // are placed BELOW this spacer instead of the strip, so their position depends only on the
        // spacer's height.
        mBlankView = new View(getContext());
        mBlankView.setId(com.eldatia.b2b.R.id.blank_view);
        RelativeLayout.LayoutParams blankLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UIHelper.dip2px(44));
        RelativeLayout.LayoutParams recyclerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIHelper.dip2px(44));

        addView(mBlankView, blankLp);
        addView(mRecyclerView, recyclerLp);

        // With one first-level tab or none, there is nothing to switch between, so both the strip
        // and its spacer are removed from the layout.
        if (mItemBean.getTabList().size() <= 1) {
            mRecyclerView.setVisibility(GONE);
            mBlankView.setVisibility(GONE);
        }

        RelativeLayout.LayoutParams toggleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleLp.addRule(RelativeLayout.BELOW, com.eldatia.b2b.R.id.blank_view);
        toggleLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mIvToggle.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(8), UIHelper.dip2px(10),
                UIHelper.dip2px(8));
        addView(mIvToggle, toggleLp);

        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.addRule(RelativeLayout.BELOW, com.eldatia.b2b.R.id.blank_view);
        // The grid takes the width left of the toggle. For example, when the toggle is visible,
        // the grid's right padding is set to 0 so the arrow column supplies that gap.
        gridParams.addRule(RelativeLayout.LEFT_OF, com.eldatia.b2b.R.id.image_view);
        addView(mGridView, gridParams);

        // 0° is collapsed (arrow down) and 180° is expanded.
        mOpenAnim = ObjectAnimator.ofFloat(mIvToggle, "rotation", 0f, 180f);
        mCloseAnim = ObjectAnimator.ofFloat(mIvToggle, "rotation", 180f, 0f);

        if (mItemBean != null) {
            bindData();
        }
        // setListener uses mGridCategoryAdapter, which only bindData creates, so this call has to
        // come after bindData.
        setListener();

    }


    private void bindData() {
        // The arrow starts hidden. It appears only when the selected tab has more second-level
        // items than the grid shows collapsed.
        mIvToggle.setImageResource(com.eldatia.b2b.R.drawable.ic_filter_arrow_down);
        mIvToggle.setVisibility(GONE);


        mCategoryAdapter = new CategoryAdapter<ActivityBeanData.TabBean>(mRecyclerView, mCategoryData) {
            @Override
            public void bindData(TextView tv, ActivityBeanData.TabBean category) {
                tv.setText(category.getName());
            }

            @Override
            public void onItemClick(final ActivityBeanData.TabBean data, int position) {
                // Refills the shared grid list in place with the tapped tab's second-level items.
                mGridCategoryData.clear();
                if (!ListUtils.isEmpty(data.getSecondTabList())) {
                    mGridCategoryData.addAll(data.getSecondTabList());
                    mGridView.setVisibility(View.VISIBLE);
                    if (mListener != null) {
                        // The default choice, the tab's first second-level item, is reported after
                        // `duration` ms with isDefault = true rather than immediately.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onCategoryChange(data.getBelongType(), data.getSecondTabList().get(0), true);
                            }
                        }, duration);
                    }

                    mGridCategoryAdapter.setTabBean(data);
                    // Restores the expand state saved for the newly selected first-level index.
                    // For example, if tab 2 was expanded and the user returns to it, its grid
                    // opens expanded with the arrow at 180°.
                    mGridCategoryAdapter.setExpand(mExpandState[mCategoryAdapter.getmSelectedPosition()]);
                    if (mGridCategoryAdapter.isExpand()) {
                        mIvToggle.setRotation(180);
                    } else {
                        mIvToggle.setRotation(0);
                    }
                    // Each switch of first-level tab resets the grid's highlight to its first
                    // item.
                    mGridCategoryAdapter.setmSelectPosition(0);
                    // mShowMaxNum is 8 (set below). For example, 10 sub-tabs exceed 8, so the
                    // arrow is shown and the grid's right padding drops to 0. With 8 or fewer, the
                    // arrow is hidden and the padding is equal on all sides.
                    if (data.getSecondTabList().size() <= mGridCategoryAdapter.getmShowMaxNum()) {
                        mIvToggle.setVisibility(GONE);
                        mGridView.setPadding(mGridPadding, mGridPadding, mGridPadding, mGridPadding);
                    } else {
                        mIvToggle.setVisibility(VISIBLE);
                        mGridView.setPadding(mGridPadding, mGridPadding, 0, mGridPadding);
                    }
                } else {
                    // A tab with no second-level list hides the grid and the toggle. A later tab
                    // with children makes the grid visible again.
                    mGridView.setVisibility(View.GONE);
                    mIvToggle.setVisibility(View.GONE);
                    if (mListener != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onFirstCategoryChange(data, true);
                            }
                        }, duration);
                    }
                }
            }
        };
        // All of these adapter settings are applied before setAdapter, so the first layout pass
        // already uses them.
        mCategoryAdapter.setWeight();

        ActivityBeanData.TabListConfig tabListConfig = mItemBean.getTabListConfig();
        mCategoryAdapter.setMargin(tabListConfig.getInnerBorder());
        mCategoryAdapter.setPadding(10);
        mCategoryAdapter.setTextSize(tabListConfig.getTitleTextSize());
        mCategoryAdapter.setLeftIconImageUrl(tabListConfig.getTitleAheadImgRes());
        // Only the exact string "1" turns the underline on. Any other value, including null, turns
        // it off.
        mCategoryAdapter.setShowLine("1".equals(tabListConfig.getIsShowLine()));

        // Each parseColor call sits in its own try block. A malformed or absent colour string
        // skips that one style and leaves the rest in effect.
        try {
            mCategoryAdapter.setLineColor(Color.parseColor(tabListConfig.getLineColor()));
        } catch (Exception e) {
        }

        mCategoryAdapter.setLineHeight(UIHelper.dip2px(tabListConfig.getLineHeight()));

        try {
            mCategoryAdapter.setTextColor(Color.parseColor(tabListConfig.getTitleTextColor()),
                    Color.parseColor(tabListConfig.getTitleChoosedColor()));
        } catch (Exception e) {
        }

        try {
            mRecyclerView.setBackgroundColor(Color.parseColor(tabListConfig.getBackgroundColor()));
        } catch (Exception e) {
        }

        int horizontalPadding = UIHelper.dip2px(tabListConfig.getExternalBorder());
        mRecyclerView.setClipToPadding(false);

        mRecyclerView.setAdapter(mCategoryAdapter);


        mGridCategoryAdapter = new SecondPageCategoryAdapter(getContext(), mGridCategoryData, com.eldatia.b2b.R.layout.
                item_grid_second_page_category);
        // The threshold for the arrow. The grid's collapsed item count is taken from this setting.
        mGridCategoryAdapter.setmShowMaxNum(8);

        ActivityBeanData.SecondTabListConfig secondTabListConfig = mItemBean.getSecondTabListConfig();

        mGridView.setHorizontalSpacing(UIHelper.dip2px(secondTabListConfig.getInnerBorder()));
        mGridView.setVerticalSpacing(UIHelper.dip2px(secondTabListConfig.getInnerBorder()));
        // Kept in a field so the tab-switch code can restore or trim the grid padding later.
        mGridPadding = UIHelper.dip2px(secondTabListConfig.getExternalBorder());

        mGridView.setPadding(mGridPadding, mGridPadding, mGridPadding,
                mGridPadding);

        // The arrow gets the same outer border plus an extra 8dp above and below.
        mIvToggle.setPadding(mGridPadding, mGridPadding + UIHelper.dip2px(8), mGridPadding,
                mGridPadding + UIHelper.dip2px(8));

        try {
            mGridCategoryAdapter.setTextColor(Color.parseColor(secondTabListConfig.getTitleTextColor()),
                    Color.parseColor(secondTabListConfig.getTitleChoosedColor()));
        } catch (Exception e) {
        }

        try {
            mGridCategoryAdapter.setBgStateListColor(Color.parseColor(secondTabListConfig.getNormalItemBgColor()),
                    Color.parseColor(secondTabListConfig.getSelectItemBgColor()));
        } catch (Exception e) {
        }

        try {
            // The whole view's background comes from the second-level config, so the area behind
            // the grid takes this colour.
            setBackgroundColor(Color.parseColor(secondTabListConfig.getBackgroundColor()));
        } catch (Exception e) {
        }

        mGridCategoryAdapter.setmTextSize(secondTabListConfig.getTitleTextSize());

        mGridView.setAdapter(mGridCategoryAdapter);
    }

    /**
     * Called with an empty or null list, this does nothing and keeps the previous tabs. Otherwise
     * it replaces them and preselects tab 0 without calling the listener.
     */
    public void setCategoryData(List<ActivityBeanData.TabBean> categoryData) {
        if (!ListUtils.isEmpty(categoryData)) {
            mCategoryData.clear();
            mCategoryData.addAll(categoryData);
            // Highlights the first tab. Unlike a tap, this runs neither onItemClick nor the
            // delayed listener call.
            mCategoryAdapter.setNoScrollPosition(0);

            mGridCategoryAdapter.setTabBean(mCategoryData.get(0));
            mGridCategoryData.clear();
            if (!ListUtils.isEmpty(mCategoryData.get(0).getSecondTabList())) {
                mGridCategoryData.addAll(mCategoryData.get(0).getSecondTabList());
                mGridCategoryAdapter.setmSelectPosition(0);

                if (mCategoryData.get(0).getSecondTabList().size() <= mGridCategoryAdapter.getmShowMaxNum()) {
                    mIvToggle.setVisibility(GONE);
                    mGridView.setPadding(mGridPadding, mGridPadding, mGridPadding, mGridPadding);
                } else {
                    mIvToggle.setVisibility(VISIBLE);
                    mGridView.setPadding(mGridPadding, mGridPadding, 0, mGridPadding);
                }
            } else {
                mGridView.setVisibility(View.GONE);
                mIvToggle.setVisibility(View.GONE);
            }
        }
    }


    private void setListener() {
        mIvToggle.setOnClickListener(this);
        // A grid tap reports the parent tab's belongType and the tapped item with isDefault =
        // false. The highlight update itself is left to the adapter.
        mGridCategoryAdapter.setOnItemClickListener(new SecondPageCategoryAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ActivityBeanData.TabBean secondTabTabBean, ActivityBeanData.SecondTabBean
                    secondTabBean, int position) {
                if (mListener != null) {
                    mListener.onCategoryChange(secondTabTabBean.getBelongType(), secondTabBean, false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eldatia.b2b.R.id.image_view:
                // The animation direction is chosen from the state before the toggle: an expanded
                // grid animates 180°→0°, and a collapsed one 0°→180°.
                if (mGridCategoryAdapter.isExpand()) {
                    mCloseAnim.start();
                } else {
                    mOpenAnim.start();
                }
                mGridCategoryAdapter.toggleExpand();

                // The length check skips saving when the array has no slots, such as for an item
                // bean with an empty tab list.
                if (mExpandState.length > 0) {
                    // The new state is stored under the selected first-level index, so the next
                    // onItemClick for that tab restores it.
                    mExpandState[mCategoryAdapter.getmSelectedPosition()] = mGridCategoryAdapter.isExpand();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isFlow() {
        return mIsFlow;
    }

    @Override
    public void setFlow(boolean flow) {
        mIsFlow=flow;
    }

    @Override
    public View getFlowView() {
        // The tab strip is the part offered for floating. The grid and toggle stay in this layout.
        return mRecyclerView;
    }

    @Override
    public boolean isNeedFlow() {
        // True as soon as at least one first-level tab is loaded.
        return !ListUtils.isEmpty(mCategoryData);
    }

    public List<ActivityBeanData.TabBean> getmCategoryData() {
        return mCategoryData;
    }

    public interface CategoryActionListener {
        void onFirstCategoryChange(ActivityBeanData.TabBean category, boolean defaultFirstPosition);

        void onCategoryChange(String belongType, ActivityBeanData.SecondTabBean categoryBean, boolean isDefault);
    }

    private CategoryActionListener mListener;

    public void setCategoryActionListener(CategoryActionListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        if (!ListUtils.isEmpty(mCategoryData)) {
            if (!ListUtils.isEmpty(mCategoryData.get(0).getSecondTabList())) {
                if (mListener != null) {
                    mListener.onCategoryChange(mCategoryData.get(0).getBelongType(),
                            mCategoryData.get(0).getSecondTabList().get(0), false);
                }
            } else {
                if (mListener != null) {
                    mListener.onFirstCategoryChange(mCategoryData.get(0), false);
                }
            }
        }
        return true;
    }
}

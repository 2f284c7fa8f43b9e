/*
 * Shows a three-column grid of sort options that drops down under an anchor view, sliding the list
 * in while a shadow view fades in. Items are plain Objects: OnPopDataListener.convertData fills
 * each label and clickSortPosition reports taps. Tapping the selected item reports null, and
 * tapping another one highlights it and reports it. dismiss only starts the slide-out, and the
 * window is removed when that animation ends. setDatas also sets the slide distance, so it should
 * run before the popup is shown.
 */
package com.eldatia.b2b.module.shop.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家排序
 */

public class StorePopupWindow extends PopupWindow {

    private View mViewShadow;
    private Context mContext;
    /**
     * The same list instance is handed to the adapter, so setDatas changes it in place rather than
     * replacing it.
     */
    private List mDatas = new ArrayList<>();
    private RecyclerView mRvList;
    private SortAdapter mAdapter;
    /**
     * Slide distance in pixels for the list; it stays 0, meaning no visible slide, until setDatas
     * runs.
     */
    private int mHeight;
    private OnPopDataListener mOnPopDataListener;

    public StorePopupWindow(Context context, View view) {
        mViewShadow = view;
        mContext = context;

        setFocusable(false);
        setOutsideTouchable(false);
        // Turns off the window animation, so only the ObjectAnimators in anim move the content.
        setAnimationStyle(0);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.update();

        View contentView = View.inflate(context, R.layout.layout_store_pop, null);
        mRvList = (RecyclerView) contentView.findViewById(R.id.rv_list);
        // The decoration's column count of 3 matches the grid's span of 3.
        mRvList.addItemDecoration(new SpacesItemDecoration(3, px2dip(36), false));
        mRvList.setLayoutManager(new GridLayoutManager(context, 3));
        setContentView(contentView);
        mAdapter = new SortAdapter(mDatas);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Ignoring repeat calls keeps a second slide-in from starting over one already shown.
        if (isShowing()) return;
        super.showAsDropDown(anchor);
        anim(true);
    }

    @Override
    public void dismiss() {
        // Closing is left to anim(false), so isShowing stays true during the 300 ms slide-out.
        if (!isShowing()) return;
        anim(false);
    }

    /**
     * Runs the list slide and the shadow fade together for 300 ms, in or out.
     */
    public void anim(boolean isShow) {
        if (isShow) {
            mViewShadow.setVisibility(View.VISIBLE);
            ObjectAnimator startAnimator = ObjectAnimator.ofFloat(mRvList, "translationY",
                    -mHeight, 0);
            startAnimator.setDuration(300).start();

            ObjectAnimator shadowAnimator = ObjectAnimator.ofFloat(mViewShadow, "alpha", 0, 1);
            shadowAnimator.setDuration(300).start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRvList, "translationY",
                    0, -mHeight);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Calls the superclass dismiss directly, because the overridden dismiss would
                    // only start another animation.
                    StorePopupWindow.super.dismiss();
                }
            });
            animator.setDuration(300).start();

            ObjectAnimator shadowAnimator = ObjectAnimator.ofFloat(mViewShadow, "alpha", 1, 0);
            shadowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewShadow.setVisibility(View.GONE);
                }
            });
            shadowAnimator.setDuration(300).start();
        }
    }

    public void setDatas(List datas) {
        // Null leaves the current items, and the slide distance, unchanged.
        if (datas == null) return;
        mDatas.clear();
        mDatas.addAll(datas);
        // Adds px2dip(60), px2dip(36) and the item count divided by 3.0; e.g. density 2 with 7
        // items gives 120 + 72 + 2.33 = 194.33, truncated to 194.
        mHeight = (int) (px2dip(60) + px2dip(36) + mDatas.size() / 3.0);
        mAdapter.notifyDataSetChanged();
    }

    public int px2dip(int pxValue) {
        // Multiplies by density and rounds to the nearest int, the same as in StoreAddPopupWindow.
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    public void setOnPopDataListener(OnPopDataListener listener) {
        this.mOnPopDataListener = listener;
    }

    class SortAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        /**
         * Starts at 0, so the first item is highlighted until the user picks another.
         */
        private int mCurrentPosition = 0;

        public SortAdapter(List<Object> data) {
            super(R.layout.item_store_sort, data);
        }

        /**
         * Refreshes every row, because both the old and the new selection need restyling.
         */
        public void setPosition(int position) {
            this.mCurrentPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Object item) {
            final TextView textText = helper.getView(R.id.tv_text);
            // The label text comes only from the listener; without one, rows show just the
            // highlight styling.
            if (mOnPopDataListener != null) {
                mOnPopDataListener.convertData(item, textText);
            }
            if (mCurrentPosition == helper.getAdapterPosition()) {
                textText.setBackgroundResource(R.drawable.round_3_bg_white2border_orange);
                textText.setTextColor(Color.parseColor("#ff5f16"));
            } else {
                textText.setBackgroundResource(R.drawable.round_3_bg_white2border_gray);
                textText.setTextColor(Color.parseColor("#999999"));
            }
            textText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected item keeps the selection and reports null instead of
                    // the item.
                    if (helper.getAdapterPosition() == mCurrentPosition) {
                        if (mOnPopDataListener != null) {
                            mOnPopDataListener.clickSortPosition(null);
                        }
                        return;
                    }
                    setPosition(helper.getAdapterPosition());
                    if (mOnPopDataListener != null) {
                        mOnPopDataListener.clickSortPosition(item);
                    }
                }
            });
        }
    }

    public interface OnPopDataListener {
        void convertData(Object item, TextView textView);

        void clickSortPosition(Object object);
    }
}

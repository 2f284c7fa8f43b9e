/*
 * A drop-down grid menu of promotion types: a three-column list slides down from above while a
 * shadow fades in, and to hide, the list slides back up while the shadow fades out. setData
 * supplies the items and fixes how far the list slides. The adapter highlights the item at
 * mPosition. Tapping an item reports it to the listener, makes it the highlighted one and hides
 * the menu, and tapping the shadow also hides it. The listener hears currentState before every
 * show or hide animation starts.
 */
package com.eldatia.b2b.module.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.home_entity.PromotionTypeBean;

import java.util.List;

public class TypeMenuView extends FrameLayout {
    private List<PromotionTypeBean> mDatas;
    private MyAdapter mAdapter;
    private View mViewShadow;
    /**
     * Distance in pixels the list slides; it stays 0 until setData runs, so before that the list
     * does not move and only the shadow fades.
     */
    private int mHeight;
    /**
     * Index of the highlighted item; it starts at 0, so the first item is highlighted before any
     * tap.
     */
    private int mPosition;
    private OnPopItemClickListener mOnPopItemClickListener;
    private RecyclerView mRvList;

    public TypeMenuView(Context context) {
        this(context, null);
    }

    public TypeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View.inflate(getContext(), R.layout.layout_home_category_v2_pop, this);
        mRvList = findViewById(R.id.rv_list);
        mViewShadow = findViewById(R.id.shadow);
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mViewShadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow()) {
                    hide();
                }
            }
        });
    }


    public void show() {
        // Visibility stays VISIBLE until the hide animation ends, so a show call made during that
        // animation returns here and does nothing.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        anim(true);
    }


    public void hide() {
        // Any state other than GONE, including INVISIBLE, runs the hide animation.
        if (getVisibility() == View.GONE) {
            return;
        }
        anim(false);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void anim(boolean flag) {
        if (mOnPopItemClickListener != null) {
            mOnPopItemClickListener.currentState(flag);
        }
        if (flag) {
            setVisibility(VISIBLE);
            mViewShadow.setVisibility(VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRvList, "translationY", -mHeight, 0);
            animator.setDuration(300).start();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mViewShadow, "alpha", 0f, 1f);
            alphaAnimator.setDuration(300).start();
        } else {
            // Both hide animators last 300 ms; the whole view is set GONE when the slide ends, and
            // the shadow is set GONE when its fade ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRvList, "translationY", 0, -mHeight);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(GONE);
                }
            });
            animator.setDuration(300).start();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mViewShadow, "alpha", 1f, 0f);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewShadow.setVisibility(GONE);
                }
            });
            alphaAnimator.setDuration(300).start();
        }

    }

    public void setData(List<PromotionTypeBean> list) {
        this.mDatas = list;
        mAdapter = new MyAdapter(mDatas);
        // The integer division happens before the cast to double, so this is the count of full
        // rows; the next check adds one for a partly filled row.
        double rowCount = (mDatas.size()) / 3;
        if (mDatas.size() % 3 != 0) {
            rowCount += 1;
        }
        // Lists of up to three items, including an empty list, get exactly one row.
        rowCount = mDatas.size() > 3 ? rowCount : 1;
        // Example: 7 items give 2 + 1 = 3 rows; at density 2, px2dip(60) is 120 and px2dip(10) is
        // 20, so mHeight is 3 × 120 + 20 = 380.
        double height = px2dip(60) * rowCount + px2dip(10);
        mHeight = (int) height;
        mRvList.setAdapter(mAdapter);
    }

    public void setPosition(int position) {
        this.mPosition = position;
        // Needs setData to have run first, since mAdapter is only created there.
        mAdapter.notifyDataSetChanged();
    }

    public int px2dip(int pxValue) {
        // Multiplies by the display density and adds 0.5 so the cast rounds to the nearest
        // integer; at density 3, an input of 60 gives 180.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    public class MyAdapter extends BaseQuickAdapter<PromotionTypeBean, BaseViewHolder> {

        public MyAdapter(List<PromotionTypeBean> data) {
            super(R.layout.item_home_categoroy_v2_title_pop, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final PromotionTypeBean item) {
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setText(item.getName());
            // Each bind recomputes the colours from mPosition, so the notifyDataSetChanged call in
            // setPosition moves the highlight to the new item.
            if (mPosition == helper.getAdapterPosition()) {
                tvContent.setBackgroundResource(R.drawable.shape_f88210_radius_d2);
                tvContent.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tvContent.setBackgroundResource(R.drawable.shape_f8f8f8_5);
                tvContent.setTextColor(Color.parseColor("#333333"));
            }

            tvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it matches the item's current place in the adapter.
                    int adapterPosition = helper.getAdapterPosition();
                    if (mOnPopItemClickListener != null) {
                        mOnPopItemClickListener.titleClickItem(adapterPosition, item);
                    }
                    setPosition(adapterPosition);
                    hide();
                }
            });
        }

    }

    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.mOnPopItemClickListener = onPopItemClickListener;
    }

    public interface OnPopItemClickListener {
        void titleClickItem(int position, PromotionTypeBean item);

        /**
         * Called with true before showing and false before hiding, as each animation starts.
         */
        void currentState(boolean isShow);
    }
}

/*
 * Shows a three-column grid of categories as a drop-down panel over a shaded backdrop and animates
 * it in and out. setData must run first: it installs the adapter and computes mHeight, the
 * distance the grid slides from above. show, hide and a tap on the backdrop all go through anim,
 * which reports the new state to the listener before animating. Tapping a cell reports it to the
 * listener, marks it as the selected position, redraws the grid and hides the panel.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.category_entity.CategoryBean;

import java.util.List;

public class CategoryMenuView extends FrameLayout {
    private List<CategoryBean> mDatas;
    private RecyclerView mRvList;
    private MyAdapter mAdapter;
    /**
     * This is the grid's slide distance in pixels, set by setData. It is zero until then, so the
     * grid would not move.
     */
    private int mHeight;
    private View mViewShadow;
    /**
     * This is the index of the highlighted cell. It defaults to 0, so the first category is
     * highlighted until another is chosen.
     */
    private int mPosition;
    private OnPopItemClickListener mOnPopItemClickListener;

    public CategoryMenuView(Context context) {
        this(context, null);
    }

    public CategoryMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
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
                // Tapping the shaded area around the grid closes the panel.
                if (isShow()) hide();
            }
        });
    }

    public void show() {
        if (getVisibility() == VISIBLE) return;
        anim(true);
    }

    public void hide() {
        if (getVisibility() == GONE) return;
        anim(false);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The listener hears the new state before any animation starts. On show, the view becomes
     * visible first so the 300 ms slide and fade can be seen. On hide, the view and the backdrop
     * are set GONE only when their animations end, so isShow stays true, and show() returns early,
     * until then.
     */
    public void anim(boolean isShow) {
        if (mOnPopItemClickListener != null) {
            mOnPopItemClickListener.currentState(isShow);
        }
        if (isShow) {
            setVisibility(VISIBLE);
            mViewShadow.setVisibility(VISIBLE);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mRvList, "translationY", -mHeight, 0f);
            animator1.setDuration(300).start();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mViewShadow, "alpha", 0f, 1f);
            animator2.setDuration(300).start();
        } else {
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(mRvList, "translationY", 0f, -mHeight);
            animator3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(GONE);
                }
            });
            animator3.setDuration(300).start();
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(mViewShadow, "alpha", 1f, 0f);
            animator4.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewShadow.setVisibility(GONE);
                }
            });
            animator4.setDuration(300).start();
        }
    }

    /**
     * The list must not be null, since its size is read. For example, with density 2 and 7 items,
     * 7 / 3 gives 2 rows and the remainder adds a third, so mHeight is 120 * 3 + 20 = 380. With 3
     * or fewer items, including none, one row is used, giving 140.
     */
    public void setData(List<CategoryBean> list) {
        this.mDatas = list;
        mAdapter = new MyAdapter(list);
        // number of grid rows, three items per row, rounded up
        double floor = (double) (mDatas.size() / 3);
        double i = 1;
        if (mDatas.size() % 3 != 0) {
            floor = floor + 1;
        }
        if (mDatas.size() > 3) {
            mHeight = (int) (px2dip(60) * floor + px2dip(10));
        } else {
            mHeight = (int) (px2dip(60) * i + px2dip(10));
        }
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Requires setData to have run, because it redraws through mAdapter. Every cell is rebound so
     * that both the old and the new highlight update.
     */
    public void setPosition(int position) {
        mPosition = position;
        mAdapter.notifyDataSetChanged();
    }

    public class MyAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<CategoryBean> data) {
            super(R.layout.item_home_categoroy_v2_title_pop, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CategoryBean item) {
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setText(item.getCategoryName());
            // Only the cell whose current adapter position equals mPosition gets the highlighted
            // drawable and orange text. All others get the grey style.
            if (mPosition == helper.getAdapterPosition()) {
                tvContent.setBackgroundResource(R.drawable.round_5_bg_fce6d9);
                tvContent.setTextColor(Color.parseColor("#ff7600"));
            } else {
                tvContent.setBackgroundResource(R.drawable.round_5_bg_f7f7f7);
                tvContent.setTextColor(Color.parseColor("#333333"));
            }
            tvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the cell was bound. The
                    // listener is told first, then the highlight moves and the panel hides.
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

    /**
     * Multiplies by the screen density and rounds to the nearest integer. With density 3, 60
     * becomes 180.5 and is truncated to 180.
     */
    public int px2dip(int pxValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        mOnPopItemClickListener = listener;
    }

    public interface OnPopItemClickListener {
        void titleClickItem(int position, CategoryBean item);

        /**
         * anim calls this with true when the panel opens and with false when it starts closing.
         */
        void currentState(boolean isShow);
    }
}

/*
 * Shows a three-column grid of categories in a popup that slides down from its anchor while a
 * separate shadow view fades in, then slides back up while the shadow fades out. setData builds
 * the adapter and computes the slide distance, so it has to run before setPosition. The shadow
 * view is shown and hidden with the popup and acts as the tap-to-close area. The listener hears of
 * each item tap and of each show or hide.
 */
package com.eldatia.b2b.module.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.category_entity.CategoryBean;

import java.util.List;

public class HomeCategoryPopupWindow extends PopupWindow {

    private Context mContext;
    private View mViewShadow;
    private RecyclerView mRvList;
    private List<CategoryBean> mDatas;
    private MyAdapter mAdapter;
    private int mPosition;
    private int mHeight;
    private OnPopItemClickListener mOnPopItemClickListener;

    public HomeCategoryPopupWindow(Context context, View viewShadow) {
        mViewShadow = viewShadow;
        this.mContext = context;
        // Neither focus nor outside touches close the window, so closing goes through the shadow
        // view's click handler below or through an item tap.
        this.setFocusable(false);
        this.setOutsideTouchable(false);

        // Style 0 turns off the window's own animation, so only the ObjectAnimators in anim move
        // the content.
        this.setAnimationStyle(0);
        // The popup is the screen width less the density-scaled value of 80.
        this.setWidth(getScreenWidth(context) - px2dip(80));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.update();
        mViewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        View view = View.inflate(context, R.layout.layout_home_category_v2_pop, null);
        mRvList = view.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        this.setContentView(view);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Returning early keeps a second call from restarting the slide-in on a window that is
        // already visible.
        if (isShowing())
            return;
        super.showAsDropDown(anchor, xoff, yoff);
        anim(true);
    }

    /**
     * Passing false closes at once: the listener gets false, the shadow is hidden and the window
     * is removed with no animation. Passing true takes the animated path.
     */
    public void dismiss(boolean isAnim) {
        if (isAnim) {
            dismiss();
        } else {
            mOnPopItemClickListener.currentState(false);
            mViewShadow.setVisibility(View.GONE);
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // This is the animated close, and it does nothing when the window is not showing. The
        // window itself is removed only when the slide-up animation ends.
        if (!isShowing())
            return;
        anim(false);
    }

    /**
     * Passing true animates opening and false animates closing. Both run for 300 ms, slide the
     * list by mHeight pixels and fade the shadow, and the listener is told the new state before
     * anything moves. Until setData sets mHeight it is 0, so the list does not slide.
     */
    public void anim(boolean flag) {
        if (mOnPopItemClickListener != null) {
            mOnPopItemClickListener.currentState(flag);
        }
        if (flag) {
            mViewShadow.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mRvList, "translationY", -mHeight, 0).setDuration(300).start();
            ObjectAnimator.ofFloat(mViewShadow, "alpha", 0, 1).setDuration(300).start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRvList, "translationY", 0, -mHeight);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // super.dismiss is needed here because this class's own dismiss would start
                    // the closing animation again instead of removing the window.
                    HomeCategoryPopupWindow.super.dismiss();
                }
            });
            animator.setDuration(300).start();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mViewShadow, "alpha", 1, 0);
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The shadow is set to GONE only after its fade ends, so it stays visible
                    // while fading.
                    mViewShadow.setVisibility(View.GONE);
                }
            });
            animator2.setDuration(300).start();
        }
    }

    public void setData(List<CategoryBean> datas) {
        mDatas = datas;
        mAdapter = new MyAdapter(mDatas);
        // The row count is the item count divided by 3 in integers, plus one row when that
        // quotient is not a multiple of 3, and exactly one row for up to 3 items. For 7 items, 7/3
        // = 2 and 2 % 3 != 0, so there are 3 rows. At density 2 that gives 120 * 3 + 20 = 380
        // pixels.
        double row = mDatas.size() / 3;
        if (row % 3 != 0) {
            row = row + 1;
        }
        if (mDatas.size() <= 3) {
            row = 1d;
        }   
        mHeight = (int) (px2dip(60) * row + px2dip(10));
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Moves the highlight to position and redraws every item. It needs setData first, because
     * mAdapter is created there.
     */
    public void setPosition(int position) {
        mPosition = position;
        mAdapter.notifyDataSetChanged();
    }

    public int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.widthPixels;
    }

    /**
     * Multiplies by the display density and rounds to the nearest int; for example, 80 at density
     * 3 gives 240.
     */
    public int px2dip(int px) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }


    public class MyAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
        public MyAdapter(List<CategoryBean> data) {
            super(R.layout.item_home_categoroy_v2_title_pop, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryBean item) {
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setText(item.getCategoryName());
            // mPosition starts at 0, so the first item is highlighted until setPosition changes
            // it.
            if (mPosition == helper.getAdapterPosition()) {
                tvContent.setBackgroundResource(R.drawable.round_5_bg_fce6d9);
                tvContent.setTextColor(Color.parseColor("#ff7600"));
            } else {
                tvContent.setBackgroundResource(R.drawable.round_5_bg_f7f7f7);
                tvContent.setTextColor(Color.parseColor("#333333"));
            }
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than bind time, so it matches the
                    // item's current place in the list.
                    final int pos = helper.getAdapterPosition();
                    if (mOnPopItemClickListener != null) {
                        mOnPopItemClickListener.titleClickItem(pos, item);
                    }
                    setPosition(pos);
                    // 隐藏当前popupwindow
                    dismiss();
                }
            });
        }
    }


    public void setOnPopItemClickListener(OnPopItemClickListener l) {
        this.mOnPopItemClickListener = l;
    }

    /**
     * Receives the tapped item with its position, and true when the popup opens or false when it
     * closes.
     */
    public interface OnPopItemClickListener {
        void titleClickItem(int position, CategoryBean categoryBean);

        void currentState(boolean newState);
    }
}

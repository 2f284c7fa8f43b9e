/*
 * Popup list of income types that opens below an anchor view, with a shadow view faded in and out
 * around it. The constructor builds the PopupWindow and a RecyclerView adapter that reads the
 * caller's list directly, so callers call notifyDataSetChanged after they change that list.
 * showPopWindow fades the shadow in and shows the popup. Tapping a row reports it to
 * OnSelectIncomeTypeListener and dismisses, and every dismissal fades the shadow out and calls
 * popupDismiss. The row whose id matches the value from setSelectedItemId is drawn in the primary
 * color.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.home_entity.IncomeTypeBean;

import java.util.List;

/**
 * 图表期望点击类型
 */

public class ExpectedPopuWindow{

    private BasicActivity mContext;
    private PopupWindow mPopupWindow;
    private RecyclerView mRecyclerView;

    /**
     * Caller-owned list that is kept as given and read on every bind; a null list shows no rows.
     */
    private List<IncomeTypeBean> mIncomeTypeBeanList;
    private Adapter mAdapter;
    private OnSelectIncomeTypeListener onSelectIncomeTypeListener;
    /**
     * Compared case-insensitively with each bean's id during binding, so set it before showing the
     * popup or call notifyDataSetChanged afterwards.
     */
    private String selectItemId;
    /**
     * Overlay that is faded in on show and faded out on dismiss; both paths animate it, so it must
     * be non-null.
     */
    private View mViewShadow;

    public ExpectedPopuWindow(BasicActivity context, List<IncomeTypeBean> incomeTypeBeanList, View shadow) {
        mContext = context;
        mIncomeTypeBeanList = incomeTypeBeanList;
        mViewShadow = shadow;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_income_type_v3, null);
        // The popup is a fixed 115 dp wide and focusable; its MATCH_PARENT height is replaced on
        // API 24 and above in showPopWindow.
        mPopupWindow = new PopupWindow(view, UIHelper.dip2px(115), ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Taps on the popup's root view outside the rows dismiss it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // Runs on every dismissal, whatever the cause; the shadow becomes GONE only after its 300
        // ms fade to alpha 0 ends, and popupDismiss fires at the start of that fade.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator anim = ObjectAnimator.ofFloat(mViewShadow, "alpha", 1f, 0f);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mViewShadow.setVisibility(View.GONE);
                    }
                });
                anim.setDuration(300).start();
                if (onSelectIncomeTypeListener != null) {
                    onSelectIncomeTypeListener.popupDismiss();
                }
            }
        });
        mPopupWindow.setTouchable(true);    // 设置popupwindow可点击
        mPopupWindow.setFocusable(true);    // 设置popupwindow focusable(如果希望点击返回按钮dismiss的话，这里必须设置为true)
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));   // 设置popupwindow显示的背景，0xffffff是白色，透明度为0

        initView(view);
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mAdapter = new Adapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void showPopWindow(View parentView) {
        // The shadow is made visible before its 0-to-1 alpha fade so that the fade can be seen.
        mViewShadow.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mViewShadow, "alpha", 0f, 1f);
       anim.addListener(new AnimatorListenerAdapter() {
           @Override
           public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
           }
       });
        anim.setDuration(300).start();

        // 弹窗高度取锚点下方到屏幕底部的剩余高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The height is the display height minus the anchor's visible bottom, so a 1920 px
            // display with the anchor ending at 400 px gives 1520 px; below API 24 the
            // MATCH_PARENT height stays.
            Rect visibleRect = new Rect();
            parentView.getGlobalVisibleRect(visibleRect);
            int sh = this.mContext.getResources().getDisplayMetrics().heightPixels - visibleRect.bottom;
            mPopupWindow.setHeight(sh);
        }

        mPopupWindow.showAsDropDown(parentView);
    }

    /**
     * selectIncomeType carries the tapped bean, and popupDismiss fires on every dismissal,
     * including the one that follows a selection.
     */
    public interface OnSelectIncomeTypeListener {
        void selectIncomeType(IncomeTypeBean bean);
        void popupDismiss();
    }

    public void setOnSelectIncomeTypeListener(OnSelectIncomeTypeListener onSelectIncomeTypeListener) {
        this.onSelectIncomeTypeListener = onSelectIncomeTypeListener;
    }

    public void setSelectedItemId(String selectedItemId) {
        this.selectItemId = selectedItemId;
    }

    /**
     * Only rebinds the rows; call it after changing the shared list or the selected id.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ExpectedPopuWindow.this.mContext).inflate(R.layout.item_income_type_v3, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Null entries skip binding entirely, so a recycled holder keeps its previous text,
            // color and click listener.
            IncomeTypeBean bean = mIncomeTypeBeanList.get(position);
            if (bean == null) {
                return;
            }
            // A null selectItemId matches no row, so every row keeps the default color.
            if (bean.getId().equalsIgnoreCase(selectItemId)){
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }else {
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            }
            holder.tvName.setText(TextUtils.isEmpty(bean.getText()) ? "" : bean.getText());
            // A new listener replaces the old one on each bind, so a recycled row reports the bean
            // it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectIncomeTypeListener != null) {
                        onSelectIncomeTypeListener.selectIncomeType(bean);
                    }
                    // Dismissing after the callback also runs the dismiss listener, so
                    // popupDismiss follows selectIncomeType.
                    mPopupWindow.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mIncomeTypeBeanList == null ? 0 : mIncomeTypeBeanList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }


}

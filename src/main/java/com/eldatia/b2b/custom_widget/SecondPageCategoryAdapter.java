/*
 * Shows second-level category entries as tab-like text cells and keeps one position marked as
 * selected. While collapsed it shows at most mShowMaxNum entries. convert styles each cell from
 * the adapter's text size, its text-colour state list and a rounded two-state background, then
 * sets the view's selected flag so both state lists switch together. Clicking an unselected cell
 * stores its position, rebinds the list through notifyDataSetChanged and passes the parent tab
 * bean, the item and the position to the listener. getCount and the expand setters share isExpand,
 * so toggling rebinds with a larger or smaller count.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.common.R;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.List;

public class SecondPageCategoryAdapter extends CommonAdapter<ActivityBeanData.SecondTabBean> {

    /**
     * Parent tab handed back on clicks; if it was never set, an empty TabBean is created on the
     * first click so the listener never receives null.
     */
    private ActivityBeanData.TabBean tabBean;
    /**
     * Starts at 0, so the first cell is selected until a click or setter changes it.
     */
    private int mSelectPosition;
    private ColorStateList mColorStateList;
    private int mTextSize;
    private OnItemClickListener mListener;
    private int mNormalColor;
    private int mSelectColor;
    private StateListDrawable mStateListDrawable;
    /**
     * Collapsed by default, so getCount caps the list at mShowMaxNum (4 unless changed).
     */
    private boolean isExpand = false;
    private int mShowMaxNum = 4;

    public SecondPageCategoryAdapter(Context context, List<ActivityBeanData.SecondTabBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mTextSize = 14;
        setTextColor(0xff666666, 0xffde3428);
        mNormalColor = 0xffFFFFFF;
        mSelectColor = 0x88000000;
    }

    public void setTabBean(ActivityBeanData.TabBean tabBean) {
        this.tabBean = tabBean;
    }

    @Override
    public void convert(ViewHolder holder, final ActivityBeanData.SecondTabBean item, final int position) {
        TextView view = holder.getView(R.id.tv_name);
        view.setTextSize(mTextSize);
        view.setText(item.getName());

        // The background is built only when the view has none, so a recycled cell keeps the
        // drawable it first received; colours set later through setBgStateListColor apply only to
        // cells without a background.
        if (view.getBackground() == null) {
            view.setBackgroundDrawable(createStateListDrawable(mNormalColor, mSelectColor));
        }

        if (mColorStateList != null) {
            view.setTextColor(mColorStateList);
        }


        // The selected flag drives both mColorStateList and the StateListDrawable, so text and
        // background change together.
        if (position == mSelectPosition) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the already selected cell does nothing, and the listener is not
                // called.
                if (mSelectPosition == position) {
                    return;
                }
                // position is the one captured when this cell was bound; the setter rebinds every
                // visible cell before the listener runs.
                setmSelectPosition(position);
                if (mListener != null) {
                    if (tabBean == null) {
                        tabBean = new ActivityBeanData.TabBean();
                    }
                    mListener.onItemClick(tabBean, item, position);
                }
            }
        });
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Example: with 6 items it returns 4 while collapsed and 6 when expanded; with 3 items it
        // returns 3 either way.
        if (!isExpand && count > mShowMaxNum) {
            return mShowMaxNum;
        }

        return count;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
        notifyDataSetChanged();
    }

    public void toggleExpand() {
        isExpand = !isExpand;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public int getmSelectPosition() {
        return mSelectPosition;
    }

    /**
     * No range check; a position outside the list simply leaves no cell selected.
     */
    public void setmSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
        notifyDataSetChanged();
    }

    /**
     * 设置textView 文本颜色
     *
     * @param normalColor 未选中时颜色 eg:0xffaabbcc;
     * @param selectColor 选中时颜色 eg:0xffaabbcc;
     */
    public void setTextColor(int normalColor, int selectColor) {
        // ColorStateList uses the first matching state set, and the empty set matches every state,
        // so the selected colour must come first.
        int[] colors = new int[]{selectColor, normalColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        mColorStateList = new ColorStateList(states, colors);
    }

    public int getmTextSize() {
        return mTextSize;
    }

    public void setmTextSize(int mTextSize) {
        // Zero or negative sizes are ignored and the previous size is kept.
        if (mTextSize > 0) {
            this.mTextSize = mTextSize;
        }
    }


    /**
     * 设置tab背景颜色
     *
     * @param normalColor 默认情况下的背景颜色 0xffaabbcc
     * @param selectColor 选中状态下的背景颜色 0xffddeeff
     */
    public void setBgStateListColor(int normalColor, int selectColor) {
        // Only stored here; the colours are used when a cell that has no background is bound.
        mNormalColor = normalColor;
        mSelectColor = selectColor;
    }

    private StateListDrawable createStateListDrawable(int normalColor, int selectColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setColor(selectColor);
        checkedDrawable.setCornerRadius(UIHelper.dip2px(15));
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(UIHelper.dip2px(15));

        // The selected entry is added before the empty catch-all state, because StateListDrawable
        // picks the first entry that matches.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, checkedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);

        return stateListDrawable;
    }

    public int getmShowMaxNum() {
        return mShowMaxNum;
    }

    public void setmShowMaxNum(int mShowMaxNum) {
        // Does not rebind; the new cap shows on the next notifyDataSetChanged.
        this.mShowMaxNum = mShowMaxNum;
    }

    public interface OnItemClickListener {
        public void onItemClick(ActivityBeanData.TabBean tabBean, ActivityBeanData.SecondTabBean secondTabBean, int position);
    }

}

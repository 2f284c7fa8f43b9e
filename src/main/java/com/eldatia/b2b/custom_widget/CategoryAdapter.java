/*
 * Adapter for a horizontal strip of labels in which exactly one position is selected at a time.
 * Subclasses fill each label in bindData and may override onItemClick. A click or
 * setmSelectedPosition changes the selection, scrolls that item toward the middle of the
 * RecyclerView and rebinds every item. Only the selected item then shows the selected text colour,
 * the left icon and the bottom line. onCreateViewHolder reads the styling setters, so they only
 * affect holders created after the call. The RecyclerView must use a LinearLayoutManager, because
 * both scroll paths cast to it.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

import java.util.List;

public abstract class CategoryAdapter <T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * May be null, in which case getItemCount reports zero.
     */
    List<T> mList;
    Context mContext;
    /**
     * Starts at 0, so the first item shows as selected before any click.
     */
    private int mSelectedPosition = 0;
    private RecyclerView mRecyclerView;


    private String leftIconUrl;//左侧icon图片链接

    /**
     * Written only in setmSelectedPosition and only when the target view is on screen. It grows
     * with the scroll distance.
     */
    public int duration;

    private DisplayMetrics mDis;

    private int margin;
    private int padding;
    private ColorStateList mColorStateList;
    private int mLineColor;
    private int mTextSize;
    private int mLineHeight;
    private boolean isShowLine;
    private boolean isWeight;

    public CategoryAdapter(RecyclerView recyclerView, List<T> list){
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mList = list;
        mDis = mContext.getResources().getDisplayMetrics();
        // The margin, padding and line height are 5, 5 and 3 dp converted to px. At density 3 that
        // gives 15, 15 and 9 px.
        margin = (int) (mDis.density*5);
        padding = (int) (mDis.density*5);
        mLineHeight = (int) (mDis.density*3);
        mLineColor = mContext.getResources().getColor(R.color.colorPrimary);
        mTextSize = 15;
        // By default the text is dark grey, and the selected text matches the line colour.
        setTextColor(0xff333333,mLineColor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_relative_category,parent,false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        // With setWeight and fewer than four items, the items share the display width equally
        // after margins. For example, 1080 px with 3 items and a 15 px margin gives (1080 - 90) /
        // 3 = 330 px each.
        if(isWeight && getItemCount()<4){
            int width = (UIHelper.getDisplayWidth() - getItemCount()*2*margin)/getItemCount();
            params.width = width;
        }
        View vLine = view.findViewById(R.id.v_line);
        vLine.getLayoutParams().height = mLineHeight;
        vLine.setBackgroundColor(mLineColor);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setPadding(padding,0,padding,0);
        if(mColorStateList!=null){
            tvName.setTextColor(mColorStateList);
        }
        tvName.setTextSize(mTextSize);
        // The icon image is loaded once, when the holder is created. Whether it shows is decided
        // on each bind.
        if(!TextUtils.isEmpty(leftIconUrl)){
            SimpleDraweeView simpleDraweeView = view.findViewById(R.id.iv_left_icon);
            simpleDraweeView.setImageURI(leftIconUrl);
        }

        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        final T category = mList.get(position);
        TextView mTvCategoryName = productViewHolder.mTvCategoryName;
        bindData(mTvCategoryName,category);
        final View itemView = holder.itemView;
        // The line is reset to wrap_content before measuring, so a width left over from a recycled
        // holder's earlier bind does not drive the new measurement.
        productViewHolder.mBottomLine.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if(mSelectedPosition == position){
            mTvCategoryName.setSelected(true);
            if (isShowLine) {
                productViewHolder.mBottomLine.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.mBottomLine.setVisibility(View.INVISIBLE);
            }
            if(!TextUtils.isEmpty(leftIconUrl)){
                productViewHolder.mLeftIcon.setVisibility(View.VISIBLE);
            }else {
                productViewHolder.mLeftIcon.setVisibility(View.GONE);
            }
            // The item is measured without constraints to get its natural width, which the bottom
            // line then copies.
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }else {
            mTvCategoryName.setSelected(false);
            productViewHolder.mLeftIcon.setVisibility(View.GONE);
            productViewHolder.mBottomLine.setVisibility(View.INVISIBLE);
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        // The line spans the whole measured item width.
        productViewHolder.mBottomLine.getLayoutParams().width = itemView.getMeasuredWidth();
        mTvCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the item that is already selected does nothing, so onItemClick fires
                // only when the selection changes.
                if(mSelectedPosition !=position){
                    setmSelectedPosition(position);
                    onItemClick(category,position);
                }

            }
        });
    }

    abstract  public void bindData(TextView textView,T t);

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    public void setmSelectedPosition(final int position) {
        // Selecting the current position again skips both the scroll and the rebind.
        if(mSelectedPosition==position){
            return;
        }
        mSelectedPosition = position;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        View childAt = linearLayoutManager.findViewByPosition(position);
        if(childAt!=null){
            // 将选中项滚动到列表中间
            int smoothStep = childAt.getLeft() - mRecyclerView.getMeasuredWidth()/2 + childAt.getMeasuredWidth()/2;
            // Example: child left 600, list width 1080 and child width 200 give smoothStep = 600 -
            // 540 + 100 = 160 px to the right. duration is then (160 / 1080 + 1) * 300 ≈ 344 ms.
            // Items left of centre give a negative step and a shorter duration.
            duration = (int) (((float) smoothStep / mRecyclerView.getMeasuredWidth() + 1) * 300);
            mRecyclerView.smoothScrollBy(smoothStep,0);
        }else {
            // When the target is not laid out there is no view to measure, so its width is
            // estimated from the item's toString. For example, list 1080, estimated width 200 and
            // margin 15 give an offset of (1080 - 200) / 2 - 15 = 425 px.
            linearLayoutManager.scrollToPositionWithOffset(position, (int) ((mRecyclerView.getMeasuredWidth() - getTextWidth(mContext,mList.get(position).toString()))/2 - margin));
        }
        // A full rebind is needed because both the old and the new selection change appearance.
        notifyDataSetChanged();
    }

    public void setNoScrollPosition(int position) {
        // Unlike setmSelectedPosition, this always applies and rebinds, even for the same
        // position. It aligns the item to the left edge without animation.
        mSelectedPosition = position;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(mSelectedPosition,0);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList!=null?mList.size():0;
    }

    public void setLeftIconImageUrl(String iconImageUrl){
        this.leftIconUrl = iconImageUrl;
    }

    /**
     * 设置底线的高度
     * @param height 单位px
     */
    public void setLineHeight(int height) {
        // Values of zero or less are ignored.
        if(height>0){
            mLineHeight = height;
        }
    }

    /**
     * 设置底线的颜色
     * @param color
     */
    public void setLineColor(int color){
        mLineColor = color;
    }

    /**
     * 设置文字之间的margin
     * @param margin 单位dp
     */
    public void setMargin(int margin){
        // The dp value is converted to px and truncated. At density 2.75, 3 dp gives 8 px.
        this.margin = (int) (margin*mDis.density);
    }

    /**
     * 设置文字之内的内边距
     * @param padding 单位dp
     */
    public void setPadding(int padding) {
        this.padding = (int) (padding*mDis.density);
    }

    /**
     * 设置文字大小
     * @param textSize 单位sp
     */
    public void setTextSize(int textSize) {
        // Values of zero or less are ignored. The size is applied in sp by TextView.setTextSize.
        if(textSize>0){
            mTextSize = textSize;
        }
    }

    /**
     * 设置文字颜色
     * @param colorNormal
     * @param colorSelected
     */
    public void setTextColor(int colorNormal, int colorSelected) {
        // The selected colour comes first because ColorStateList takes the first matching state
        // set. The empty set matches every other state.
        int[] normalColor = {colorSelected, colorNormal};
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}
                , new int[]{}};
        mColorStateList = new ColorStateList(states, normalColor);
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    /**
     * 设置是否显示指示横线
     * @param showLine
     */
    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    /**
     * 点击事件回调
     * @param t
     * @param position
     */
    public void onItemClick(T t, int position) {

    }

    /**
     * 设置宽度为平并份
     */
    public void setWeight() {
        // This cannot be turned off once set.
        isWeight = true;
    }

    public float getTextWidth(Context context,String name){
        TextPaint textPaint = new TextPaint();
        // The sp size is converted to px with scaledDensity. The result is the text width plus
        // padding on both sides plus 20 dp when an icon URL is set.
        textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity*mTextSize);
        return textPaint.measureText(name)+padding*2 + (TextUtils.isEmpty(leftIconUrl)?0:(20*mDis.density));
    }

    /**
     * Holds the label, icon and line views, looked up once per created item.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder{
        public TextView mTvCategoryName;
        public ImageView mLeftIcon;
        public View mBottomLine;

        public ProductViewHolder(View itemView) {
            super(itemView);
            mTvCategoryName = itemView.findViewById(R.id.tv_name);
            mLeftIcon = itemView.findViewById(R.id.iv_left_icon);
            mBottomLine = itemView.findViewById(R.id.v_line);
        }
    }
}

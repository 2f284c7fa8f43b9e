/*
 * A row of tab views that tags each child with its index, forwards child clicks to an
 * OnItemClickListener as that index, and tracks one selected position. selecteChild and
 * resetChildState set the selected flag on each child, or on a child's own children when that
 * child is a group. dispatchDraw can draw an underline under the selected position, one
 * screen-width slice per child, and animView scales the two inner views of each tab by a fraction.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StateLinearLayout extends LinearLayout {

    private Paint mPaint;

    public StateLinearLayout(Context context) {
        super(context);
        init();
    }

    public StateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ChildViewClikListener mListener = new ChildViewClikListener();

    DisplayMetrics dm ;
    private int mLineWidth ;

    private void init() {
        dm = getResources().getDisplayMetrics();
        mPaint = new Paint();
        // Default underline color, replaceable through setLineColor; the stroke is 2dp thick.
        mPaint.setColor(0xfff75b47);
        float width = dm.density * 2;
        mPaint.setStrokeWidth(width);
    }
    public void setLineColor(int color) {
        mPaint.setColor(color);
    }
    private int mPosition;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The index stored as the tag is what ChildViewClikListener casts back to Integer and
            // reports.
            this.getChildAt(i).setTag(i);
            this.getChildAt(i).setOnClickListener(mListener);
        }
        if (count >= 1) {
            getChildAt(0).setSelected(true);
        }

        if (count > 0) {
            // Each tab gets an equal share of the screen width, not of this layout's width: 1080
            // px over 4 children gives 270.
            mLineWidth = dm.widthPixels / count;
        }
    }

    public void resetChildState() {
        // -1 means no selection; if the underline is drawn, it then spans x from -mLineWidth to 0,
        // outside the visible area.
        this.mPosition=-1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view =getChildAt(i);
            // For group children, their own children are deselected one by one rather than the
            // group itself.
            if(view instanceof ViewGroup){
                ViewGroup viewGroup =(ViewGroup)view;
                int childCount =viewGroup.getChildCount();
                for(int k=0;k<childCount;k++){
                    viewGroup.getChildAt(k).setSelected(false);
                }
            }else{
                view.setSelected(false);
            }

        }
    }
    public void selecteChild(int position) {
        this.mPosition=position;
        // Positions at or beyond the child count select nothing, but they are still stored and
        // used by the underline.
        if(getChildCount()>position){
            View view =getChildAt(position);
            if(view instanceof ViewGroup){
                ViewGroup viewGroup =(ViewGroup)view;
                int childCount =viewGroup.getChildCount();
                for(int k=0;k<childCount;k++){
                    viewGroup.getChildAt(k).setSelected(true);
                }
            }else{
                view.setSelected(true);
            }
        }
        invalidate();
    }
    public int getSeletedPosition(){
        return mPosition;
    }





    private class ChildViewClikListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if(mItemListener!=null){
                mItemListener.onItemClick((Integer)v.getTag());
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The underline runs from mLineWidth * position to mLineWidth * (position + 1), 1dp above
        // the bottom; for example, position 2 with 270 px slices spans 540 to 810.
        if(mIsDrawBottomLine){
            canvas.drawLine(mLineWidth*mPosition,getMeasuredHeight()-(dm.density*1),(mLineWidth*(mPosition+1)),getMeasuredHeight()-(dm.density*1),mPaint);
        }

    }

    public interface OnItemClickListener{
        void  onItemClick(int position);
    }
    private OnItemClickListener  mItemListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemListener=listener;
    }


    private boolean mIsDrawBottomLine =false;
    public void setmIsDrawBottomLine(boolean isDrawBottomLine) {
        this.mIsDrawBottomLine = isDrawBottomLine;
    }

    public void animView(float fraction) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View tabView = this.getChildAt(i);
            if (tabView instanceof  ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)tabView;
                // Only groups with at least two children are animated; child 0 is treated as the
                // count view and child 1 as the name.
                if(viewGroup.getChildCount()<2){
                    continue;
                }
                View tvCount = viewGroup.getChildAt(0);
                View tvName = viewGroup.getChildAt(1);
                // Fraction 0 gives alpha 1, text size 11 and no bottom padding; 0.5 gives alpha
                // 0.45, size 12.5 and 2.5dp of padding truncated to pixels; 1 gives size 14 and
                // 5dp of padding.
                tvCount.setAlpha(1 - 1.1f * fraction);
                if (tvName instanceof TextView) {
                    ((TextView) tvName).setTextSize(11+3*fraction);
                    tvName.setPadding(0, 0, 0, (int) (5 * fraction * getResources().getDisplayMetrics().density));
                }

            }
        }

    }
}

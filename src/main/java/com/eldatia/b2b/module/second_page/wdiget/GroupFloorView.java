/*
 * Stacks a TextTitleView above a PageConvBannerViewWithArrow, both built from the same bean, as
 * one vertical RecyclerView row. When the banner reports empty data, the whole floor hides. The
 * setVisibility override then collapses its layout params to zero size, so the hidden row takes no
 * space.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torsanix.model.common_entity.ActivityBeanData;

public class GroupFloorView extends LinearLayout {
    private TextTitleView mTitleView;
    private PageConvBannerViewWithArrow mContentView;
    private ActivityBeanData.ActivityItemBean mDataBean;

    public GroupFloorView(Context context, ActivityBeanData.ActivityItemBean data) {
        super(context);
        mDataBean = data;
        initFloorLayout();
    }

    private void initFloorLayout(){
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mTitleView = new TextTitleView(getContext(),mDataBean);
        mContentView = new PageConvBannerViewWithArrow(getContext(), mDataBean);
        // The banner's emptyData callback hides the whole floor, title included.
        mContentView.setDataChangeListener(new PageConvBannerViewWithArrow.DataChangeListener() {
            @Override
            public void emptyData() {
                setVisibility(View.GONE);
            }
        });
        this.setOrientation(LinearLayout.VERTICAL);
        this.addView(mTitleView);
        this.addView(mContentView);
    }

    @Override
    public void setVisibility(int visibility) {
        boolean isGone = visibility == View.GONE;
        // The cast relies on the RecyclerView params set in initFloorLayout. Besides GONE, the
        // width and height are zeroed; showing the floor again restores full width and
        // wrap-content height.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        if(!isGone){
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width =  RecyclerView.LayoutParams.MATCH_PARENT;
            super.setVisibility(View.VISIBLE);
        }else{
            super.setVisibility(View.GONE);
            params.height = 0;
            params.width =  0;
        }
        setLayoutParams(params);
    }
}

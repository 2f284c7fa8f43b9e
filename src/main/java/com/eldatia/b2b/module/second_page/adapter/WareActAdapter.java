/*
 * Builds a horizontal strip of pictures from one floor's ad list. The constructor fixes a single
 * cell width from the screen width, the number of cells to show and the floor's outer borders, and
 * each picture cell is created with that width and the given height. Binding loads a thumbnail
 * sized to the same width and height, and makes a tap open the ad's target through
 * SecondPageListener. After setmNeedMore(true), the count grows by one, and that final position
 * uses the "more" layout, which binds nothing.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * Horizontal list of ad pictures of one floor, each cell as tall as the floor, maxShowNum cells to
 * a screen, with an optional trailing "more" cell that is added only when mNeedMore is set.
 */
public class WareActAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Differs from the 0 that super.getItemViewType returns, which is the type picture cells use.
     */
    private static final int TYPE_MORE = 100;
    Context mContext;
    List<ActivityBeanData.ActBean> mList;
    int mWidth = 0;
    int mHeight = 0;
    private boolean mNeedMore = false;

    public WareActAdapter(Context context, ActivityBeanData.ActivityItemBean dataBean, int height) {
        mContext = context;
        mList = dataBean.getAdsList();
        mHeight = height;
        // An empty maxShowNum becomes 0, which the width formula below treats as 4 cells to a
        // screen.
        float maxShowNum = TextUtils.isEmpty(dataBean.getMaxShowNum()) ? 0 : Float.valueOf(dataBean.getMaxShowNum());
        int borderLeft = 0;
        int borderRight = 0;
        List<Integer> border = dataBean.getExternalBorder();
        // A four-value border uses its second value for the right side and its fourth for the
        // left; any other non-empty list uses its first value for both sides.
        if (!ListUtils.isEmpty(border)) {
            if (border.size() == 4) {
                borderRight = UIHelper.dip2px(border.get(1));
                borderLeft = UIHelper.dip2px(border.get(3));
            } else {
                borderRight = borderLeft = UIHelper.dip2px(border.get(0));
            }
        }
        // Example: a 1080 px screen, maxShowNum "2.5" and borders of 20 px on each side give 1080
        // / 2.5 − 40 = 392 px per cell; with maxShowNum empty it would be 1080 / 4 − 40 = 230.
        mWidth = (int) (UIHelper.getDisplayWidth() / (maxShowNum == 0 ? 4.f : maxShowNum) - (borderLeft + borderRight));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new MoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_more, parent, false));
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_secondpage, parent, false);
        // Sizes are set only at creation; recycled holders keep them, since mWidth and mHeight
        // never change after the constructor.
        view.getLayoutParams().width = mWidth;
        view.findViewById(R.id.image).getLayoutParams().height = mHeight;
        return new ActViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The more cell has no entry in mList and must return before mList.get, whose size its
        // position equals.
        if (getItemViewType(position) == TYPE_MORE) {
            return;
        }
        final ActivityBeanData.ActBean act = mList.get(position);
        ActViewHolder actHolder = (ActViewHolder) holder;
        GenericDraweeHierarchy hierarchy = actHolder.image.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // The thumbnail URL asks for the small image at the cell's exact width and height, which
        // FIT_XY above stretches to fill the cell.
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(act.getActPicUrl(), UrlUtil.TARGET_SMALL, mWidth, mHeight), actHolder.image);
        actHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // act is final so the listener keeps the ad bound at this position at bind time.
                new SecondPageListener(mContext, act.getActName(), act.getJumpType(), act.getParams()).onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = mList != null ? mList.size() : 0;
        // A null mList counts as empty, and the more cell is still counted when mNeedMore is set.
        return mNeedMore ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (mNeedMore && position == getItemCount() - 1) {
            return TYPE_MORE;
        }
        return super.getItemViewType(position);
    }

    /**
     * No notify call is made here, so a change shows only once the adapter is bound or notified
     * again.
     */
    public void setmNeedMore(boolean mNeedMore) {
        this.mNeedMore = mNeedMore;
    }

    class ActViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public ActViewHolder(View itemView) {
            super(itemView);
            image = Utils.findViewById(itemView, R.id.image);
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Drives an expandable category list in which each HomeCategoryListBean is a group header and its
 * getNode() entries are the children. One selection, either a group alone or a group plus one
 * child, is kept in two fields and drawn in a highlight colour, while other rows use the normal
 * text colour. Callers change the selection with setPosition, which redraws the list, and receive
 * child taps through OnChildItemClickListener.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;

import java.util.List;

public class HomeCommoditySortAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<HomeCategoryListBean> mExDatas;
    private OnChildItemClickListener mOnChildItemClickListener;

    public interface OnChildItemClickListener {
        void childItemClick(CategoryBean bean, int groupPostion, int childPosition);
    }

    public void setOnChildItemClickListener(OnChildItemClickListener l) {
        mOnChildItemClickListener = l;
    }

    /**
     * Both fields at -1 means nothing is selected. A group index with child -1 means the group
     * header itself is selected.
     */
    private int mGroupPostion = -1, mChildPosition = -1;

    public HomeCommoditySortAdapter(Context context, List<HomeCategoryListBean> mExDatas) {
        mContext = context;
        this.mExDatas = mExDatas;

    }

    /**
     * Stores the selection and calls notifyDataSetChanged so visible rows rebind with the new
     * colours. For example, setPosition(2, -1) highlights the header of group 2, while
     * setPosition(2, 0) highlights its first child and leaves the header in the normal colour.
     */
    public void setPosition(int groupPostion, int childPostion) {
        mGroupPostion = groupPostion;
        mChildPosition = childPostion;
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return mExDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero for an empty list or a null group entry instead of calling getNode() on it.
        if (mExDatas.size() == 0) {
            return 0;
        }
        if (mExDatas.get(groupPosition) == null) {
            return 0;
        }
        return mExDatas.get(groupPosition).getNode().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Keeps the views found in an inflated row so recycled rows skip findViewById. mLine is only
     * looked up for child rows.
     */
    static class MyHolder {
        TextView mTvName;
        View mLine;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = View.inflate(mContext, R.layout.item_home_commodity_sort, null);
            myHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        myHolder.mTvName.setBackgroundColor(Color.WHITE);
        myHolder.mTvName.setText(mExDatas.get(groupPosition).getCategoryName());
        if (mGroupPostion == groupPosition && mChildPosition == -1) {
            myHolder.mTvName.setTextColor(Color.parseColor("#f88210"));
        } else {
            myHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.c_333333));
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = View.inflate(mContext, R.layout.item_home_commodity_sort, null);
            myHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            myHolder.mLine = convertView.findViewById(R.id.line);

            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        // A child is highlighted only when both its group index and child index match the stored
        // selection.
        if (mGroupPostion == groupPosition && childPosition == mChildPosition) {
            myHolder.mTvName.setTextColor(Color.parseColor("#f88210"));
        } else {
            myHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.c_333333));
        }
        // The 30dp left margin on the divider and the matching text padding indent child rows
        // against group headers. They are reapplied on every bind, like the rest of the row
        // styling.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myHolder.mLine.getLayoutParams();
        layoutParams.setMargins(UIHelper.dip2px(30), 0, 0, 0);
        myHolder.mLine.setLayoutParams(layoutParams);
        myHolder.mTvName.setBackgroundColor(Color.parseColor("#fafafa"));
        myHolder.mTvName.setPadding(UIHelper.dip2px(30), 0, 0, 0);
        myHolder.mTvName.setText(mExDatas.get(groupPosition).getNode().get(childPosition).getCategoryName());

        // At tap time the listener looks up the node again from the captured positions and passes
        // it to the caller together with those positions. Nothing happens when no listener is set.
        myHolder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChildItemClickListener != null) {
                    mOnChildItemClickListener.childItemClick(mExDatas.get(groupPosition).getNode().get(childPosition), groupPosition, childPosition);
                }
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


}

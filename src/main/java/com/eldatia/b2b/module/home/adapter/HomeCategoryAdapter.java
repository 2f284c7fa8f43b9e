/*
 * Feeds an ExpandableListView of categories: each HomeCategoryListBean is a group, and its
 * getNode() list supplies the CategoryBean children. The selected group index mGroupPosition and
 * the selected child index mChildPositon decide how every row looks. The selected group and its
 * children are drawn on white with primary-colored highlights, and all other rows are drawn on
 * light grey with dark text. The setters store a new selection and call notifyDataSetChanged so
 * that all visible rows are redrawn, while mLastGroupPosition keeps the previously selected group
 * for callers.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.List;

public class HomeCategoryAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Held as given; a null list reports zero groups, but getChildrenCount, getGroup and getChild
     * assume it is non-null.
     */
    private List<HomeCategoryListBean> mDatas;
    private int mGroupPosition = 0;
    private int mLastGroupPosition = 0;
    /**
     * Index of the highlighted child; it is compared only within the selected group.
     */
    private int mChildPositon = 0;

    public HomeCategoryAdapter(Context context, List<HomeCategoryListBean> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public int getGroupCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose node list is null counts as having no children.
        return mDatas.get(groupPosition).getNode() == null ? 0 : mDatas.get(groupPosition).getNode().size();
    }

    @Override
    public HomeCategoryListBean getGroup(int groupPosition) {
        // Indexes past the end fall back to the last group, so index 7 with 5 groups returns group
        // 4; with no groups this asks for index -1 and throws.
        if (groupPosition >= getGroupCount()) {
            return mDatas.get(getGroupCount() - 1);
        }
        return mDatas.get(groupPosition);
    }

    @Override
    public CategoryBean getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getNode().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds returns false, so the list cannot track rows by id.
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The three inner views are looked up once and cached in a ViewHolder tag, then reused
        // whenever convertView is recycled.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_home_categoroy, null);
            // Height of 60dp converted to pixels; at density 2.0 it is 120px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (60 * MyDisplayMetrics.getDensity())));
            holder = new ViewHolder();
            holder.mLinearView = convertView.findViewById(R.id.v_linear);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mSpliterView = convertView.findViewById(R.id.right_line_spliter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeCategoryListBean group = getGroup(groupPosition);
        holder.mNameTv.setText(group.getCategoryName());
        if (mGroupPosition == groupPosition) {
            // When the selected group is expanded and has children, it hides its indicator and
            // shows the splitter, because one of its child rows carries the indicator instead;
            // when collapsed or childless, the group itself shows the indicator and hides the
            // splitter.
            if (isExpanded && getChildrenCount(groupPosition) != 0) {
                holder.mNameTv.setBackgroundColor(Color.WHITE);
                holder.mLinearView.setVisibility(View.INVISIBLE);
                holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.mSpliterView.setVisibility(View.VISIBLE);
            } else {
                holder.mNameTv.setBackgroundColor(Color.WHITE);
                holder.mLinearView.setVisibility(View.VISIBLE);
                holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.mSpliterView.setVisibility(View.GONE);
            }
        } else {
            // Unselected groups get the grey background, dark text, a hidden indicator and a
            // visible splitter.
            holder.mNameTv.setBackgroundColor(0xFFEEEEEE);
            holder.mLinearView.setVisibility(View.INVISIBLE);
            holder.mNameTv.setTextColor(0xFF333333);
            holder.mSpliterView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_home_categoroy, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (60 * MyDisplayMetrics.getDensity())));
            holder = new ViewHolder();
            holder.mLinearView = convertView.findViewById(R.id.v_linear);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mSpliterView = convertView.findViewById(R.id.right_line_spliter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CategoryBean child = getChild(groupPosition, childPosition);
        holder.mNameTv.setText(child.getCategoryName());
        // setTextSize(float) takes scaled pixels, so child rows use 12sp text.
        holder.mNameTv.setTextSize(12.f);
        if (mGroupPosition == groupPosition) {
            holder.mNameTv.setBackgroundColor(Color.WHITE);
            // Only the child at mChildPositon inside the selected group gets the indicator and
            // primary-colored text; the other children of that group stay white with dark text.
            if (mChildPositon == childPosition) {
                holder.mLinearView.setVisibility(View.VISIBLE);
                holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.mSpliterView.setVisibility(View.GONE);
            } else {
                holder.mLinearView.setVisibility(View.INVISIBLE);
                holder.mNameTv.setTextColor(0xFF333333);
                holder.mSpliterView.setVisibility(View.VISIBLE);
            }
        } else {
            // Children of unselected groups are drawn the same way as unselected groups.
            holder.mNameTv.setBackgroundColor(0xFFEEEEEE);
            holder.mLinearView.setVisibility(View.INVISIBLE);
            holder.mNameTv.setTextColor(0xFF333333);
            holder.mSpliterView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder {
        TextView mNameTv;
        View mLinearView;
        View mSpliterView;
    }

    public int getmChildPositon() {
        return mChildPositon;
    }

    public void setmChildPositon(int mChildPositon) {
        this.mChildPositon = mChildPositon;
        // Redraws all rows, so the previously highlighted child and the new one both update.
        notifyDataSetChanged();
    }

    public int getmGroupPosition() {
        return mGroupPosition;
    }

    public void setmGroupPosition(int mGroupPosition) {
        // The outgoing group is saved before it is overwritten, so getmLastGroupPosition returns
        // the previous selection.
        this.mLastGroupPosition = this.mGroupPosition;
        this.mGroupPosition = mGroupPosition;
        notifyDataSetChanged();
    }

    public void setmGroupPositionByRefresh(int mGroupPosition) {
        this.mLastGroupPosition = this.mGroupPosition;
        this.mGroupPosition = mGroupPosition;
        // The new group index is also copied into the child index, so selecting group 2 this way
        // highlights child 2 of that group.
        this.mChildPositon = mGroupPosition;
        notifyDataSetChanged();
    }

    public int getmLastGroupPosition() {
        return mLastGroupPosition;
    }

    public void setmLastGroupPosition(int mLastGroupPosition) {
        // Unlike the other setters, this one does not redraw, because neither row-drawing method
        // reads the last group index.
        this.mLastGroupPosition = mLastGroupPosition;
    }
}

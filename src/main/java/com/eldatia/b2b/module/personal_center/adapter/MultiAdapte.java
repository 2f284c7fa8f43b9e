/*
 * Backs a photo picker grid. Each stored path shows as a local-file image with a delete control,
 * and while fewer than mMaxNum paths are held, an extra trailing cell shows an add button.
 * getCount and getItem create that extra cell, and convert recognises it because its position
 * equals the data size. Tapping any image opens MultiImageSelectorActivity for a result with
 * mRequestCode and mMaxNum, so the hosting Activity receives the selection; delete removes the
 * path and redraws.
 */
package com.eldatia.b2b.module.personal_center.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class MultiAdapte extends CommonAdapter<String> {
    private int mRequestCode = 0;
    /**
     * Maximum number of photos, 9 unless setRequestCodeAndMaxNum changes it. It also decides
     * whether the add cell exists.
     */
    private int mMaxNum      = 9;
    private List<String> mSelectedPaths = new ArrayList<>();

    public MultiAdapte(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    /**
     * Stores the given list reference. It is sent as the selector's preselected list, so it must
     * be an ArrayList or the cast at click time fails.
     */
    public void setSelectedPaths(List<String> selectedPaths) {
        mSelectedPaths = selectedPaths;
    }

    @Override
    public void convert(final ViewHolder holder, final String photoPath, int position) {
        SimpleDraweeView photoIcon = (SimpleDraweeView) holder.getView(R.id.icon);
        TextView tips = (TextView) holder.getView(R.id.tips);
        TextView delete = (TextView) holder.getView(R.id.delete);
        // With 3 paths and a maximum of 9, getCount is 4 and position 3 is the add cell. Once 9
        // paths are held, there is no extra cell.
        if (mDatas.size() == holder.getPosition() && mDatas.size() != mMaxNum) {
            tips.setVisibility(View.INVISIBLE);
            delete.setVisibility(View.INVISIBLE);
            Uri imageUri = Uri.parse("res://drawable/" + R.drawable.btn_add_photo);
            photoIcon.setTag(imageUri);
            photoIcon.setImageURI(imageUri);
        } else {
            tips.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            // An empty path in a real photo cell falls back to the default drawable.
            if (TextUtils.isEmpty(photoPath)) {
                Uri imageUri = Uri.parse("res://drawable/" + R.drawable.default_photo);
                photoIcon.setTag(imageUri);
                photoIcon.setImageURI(imageUri);
            } else {
                Uri imageUri = Uri.parse("file://" + photoPath);
                photoIcon.setTag(imageUri);
                photoIcon.setImageURI(imageUri);
            }
        }
        photoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity to start the selector for a result, so this adapter
                // must be built with an Activity context.
                Intent intent = new Intent();
                intent.setClass(mContext, MultiImageSelectorActivity.class);
                // 是否显示摄像头
                intent.putExtra("show_camera", true);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", mMaxNum);
                // 默认选择
                if (mDatas != null && mDatas.size() > 0) {
                    // Preselected paths are sent only when the adapter already holds photos.
                    intent.putStringArrayListExtra("default_list", (ArrayList<String>) mSelectedPaths);
                }
                ((Activity) mContext).startActivityForResult(intent, mRequestCode);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the holder's current position and refreshes. This also brings back
                // the add cell once the list drops below mMaxNum.
                mDatas.remove(holder.getPosition());
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getCount() {
        int count = super.getCount();
        // Adds one slot for the add cell while below the limit, so 0 photos give 1 cell.
        return count < mMaxNum ? count + 1 : count;
    }

    @Override
    public String getItem(int position) {
        // The add cell maps to an empty string instead of indexing past the end of mDatas.
        if (mDatas.size() == position && mDatas.size() != mMaxNum) {
            return "";
        }
        return super.getItem(position);
    }

    /**
     * Call before the grid is shown. A different maxNum changes both the selector's limit and when
     * the add cell appears.
     */
    public void setRequestCodeAndMaxNum(int requestCode, int maxNum) {
        mRequestCode = requestCode;
        mMaxNum = maxNum;
    }

}

/*
 * Backs the picker grid. When mShowCamera is set, position 0 is a camera cell and every later
 * position maps to mImages at position − 1; otherwise positions map directly. Two view types keep
 * camera cells and image cells from being recycled into each other. Check marks are read from
 * mSelectedPaths, which setData binds to the caller's list, so the caller changes the selection
 * and then calls notifyDataSetChanged.
 */
package com.eldatia.b2b.module.image_select.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.image_select.bean.Image;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：可选的拍照格在最前，其后是图片；多选时显示勾选标记
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * View type values must stay within 0 to getViewTypeCount() − 1.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    private final Context mContext;
    private final boolean mShowCamera;
    private final boolean mShowIndicator;
    /**
     * The list is empty until setData is called, so getCount is 0, or 1 with only the camera cell,
     * before loading.
     */
    private List<Image> mImages = new ArrayList<>();
    private List<String> mSelectedPaths = new ArrayList<>();

    public ImageGridAdapter(Context context, boolean showCamera, boolean showIndicator) {
        mContext = context;
        mShowCamera = showCamera;
        mShowIndicator = showIndicator;
    }

    /**
     * @param selectedPaths 选中的路径，与界面共用同一个列表
     */
    public void setData(List<Image> images, List<String> selectedPaths) {
        // Both lists are kept by reference, not copied.
        mImages = images;
        mSelectedPaths = selectedPaths;
        notifyDataSetChanged();
    }

    public boolean isCameraPosition(int position) {
        return mShowCamera && position == 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isCameraPosition(position) ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public int getCount() {
        // For example, 20 images with the camera shown give 21 cells.
        return mShowCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int position) {
        if (isCameraPosition(position)) {
            // The camera cell has no Image, so callers must check isCameraPosition before they use
            // the result.
            return null;
        }
        // For example, with the camera shown, position 3 maps to mImages index 2.
        return mImages.get(mShowCamera ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isCameraPosition(position)) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_multi_image_selector, parent, false);
                // The camera cell reuses the image layout with the check mark hidden. Because of
                // the separate view types, a recycled view here is always a camera cell, so hiding
                // it once when inflated is enough.
                convertView.findViewById(R.id.checkmark).setVisibility(View.GONE);
            }
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_multi_image_selector, parent, false);
            // Image cells hide the camera label once, when they are inflated.
            convertView.findViewById(R.id.tv_camera).setVisibility(View.GONE);
        }
        Image image = getItem(position);
        SimpleDraweeView imageView = convertView.findViewById(R.id.image);
        CheckBox checkmark = convertView.findViewById(R.id.checkmark);
        imageView.setImageURI(Uri.fromFile(new File(image.path)));
        if (mShowIndicator) {
            checkmark.setVisibility(View.VISIBLE);
            // The checked state is recomputed on every bind, so a recycled cell never keeps
            // another image's check.
            checkmark.setChecked(mSelectedPaths.contains(image.path));
        } else {
            checkmark.setVisibility(View.GONE);
        }
        return convertView;
    }
}

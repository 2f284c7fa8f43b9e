/*
 * Shows a grid of up to five product images plus a trailing add cell, shown whenever the list
 * holds four or fewer entries. Each entry is either a remote URL starting with "http" or a local
 * file path. Local paths are shown through a FileProvider content URI above API 23, and through a
 * file URI on API 23 and below. The add cell starts the image picker for the remaining slots.
 * Other cells delete their image or open the full list in the photo browser. getNeedPostUrlList
 * and getHttpUrlList split the list by that "http" prefix.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.common.activity.BrowsePhotoActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品上传图片
 */
public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.ViewHolder> {

    private Activity mContext;
    private List<String> mImageUrlList;

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imagePro; //商品图片
        ImageView imageDelete; //商品图片删除

        public ViewHolder(View itemView) {
            super(itemView);
            imagePro = (SimpleDraweeView) itemView.findViewById(R.id.image_pro);
            imageDelete = (ImageView) itemView.findViewById(R.id.image_delete);
        }
    }

    public ProductImageAdapter(Activity context, List<String> imageUrlList) {
        mContext = context;
        mImageUrlList = imageUrlList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =
                LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_product_release_image, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The choice follows hasAddImage, which uses the same size limit as getItemCount, so the
        // last position is the add cell exactly when one is counted.
        if (hasAddImage()){
            bindViewWithAdd(holder, position);
        }else{
            bindViewNormal(holder, position);
        }
    }

    private void bindViewWithAdd(ViewHolder holder, int position) {
        // The add cell hides the delete icon and replaces the click listener, because a recycled
        // holder may still carry an image cell's listeners.
        if (position == getItemCount() - 1){
            holder.imageDelete.setVisibility(View.GONE);
            //添加图片按钮
            holder.imagePro.setImageURI("");
            //打开图片选择页面
            holder.imagePro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 启动MultiImageSelectorActivity
                    Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);

                    // 显示拍照入口
                    intent.putExtra("show_camera", true);

                    /**
                     * 选择模式
                     */
                    intent.putExtra("select_count_mode", 1);
                    /**
                     * 最大选择图片数量
                     */
                    intent.putExtra("max_select_count", 5 - getCurrentSize());

                    // The picker result returns to the activity's onActivityResult with request
                    // code 1. The limit passed above is 5 minus the current count, e.g. 3 images
                    // allow 2 more.
                    mContext.startActivityForResult(intent, 1);
                }
            });
        }else{
            bindViewNormal(holder, position);
        }
    }

    private void bindViewNormal(final ViewHolder holder, final int position) {
        // Visibility is reset here because a recycled holder may have been an add cell with the
        // delete icon hidden.
        holder.imageDelete.setVisibility(View.VISIBLE);
        //显示商品图片
        if (!TextUtils.isEmpty(mImageUrlList.get(position))){
            if (mImageUrlList.get(position).startsWith("http")){
                holder.imagePro.setImageURI(mImageUrlList.get(position));
            }else{
                Uri imageUri = null;
                // Above API 23 a local path is wrapped with the app's FileProvider authority; on
                // API 23 and below a plain file URI is used.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile(mContext, "com.eldatia.b2b.file_provider", new File(mImageUrlList.get(position)));
                } else {
                    imageUri = Uri.fromFile(new File(mImageUrlList.get(position)));
                }
                holder.imagePro.setImageURI(imageUri);
            }
        }else{
            holder.imagePro.setImageURI("");
        }
        //删除商品图片
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and a holder no longer bound to the adapter
                // is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mImageUrlList.remove(adapterPosition);
                // A full refresh is needed because removing an entry moves the add cell and every
                // later index.
                ProductImageAdapter.this.notifyDataSetChanged();
            }
        });
        //点击商品图片浏览
        holder.imagePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a displayable URI list for all images, converting local paths the same
                // way as when binding.
                List<String> urlList = new ArrayList<String>();
                for (String imageUrl : mImageUrlList) {
                    if (!imageUrl.startsWith("http")){
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                            imageUrl = FileProvider.getUriForFile(mContext,"com.eldatia.b2b.file_provider",new File(imageUrl)).toString();
                        }else{
                            imageUrl = Uri.fromFile(new File(imageUrl)).toString();
                        }
                    }
                    urlList.add(imageUrl);
                }
                // The browser opens at the position given when this cell was bound.
                BrowsePhotoActivity.startMe(mContext, urlList,position,true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows only the add cell. The count is capped at 5, so 3 images give 4 cells
        // and 5 or more give exactly 5.
        if (mImageUrlList==null){
            return 1;
        }
        if (mImageUrlList.size() > 4){
            return 5;
        }
        return mImageUrlList.size() + 1;
    }

    /**
     * 判断是否显示添加照片按钮
     */
    public boolean hasAddImage(){
        if (mImageUrlList == null){
            return true;
        }
        // True for 0 to 4 images, matching the extra cell that getItemCount adds.
        return mImageUrlList.size() <= 4;
    }

    /**
     * 获取当前的大小
     */
    private int getCurrentSize(){
        return mImageUrlList == null ? 0 : mImageUrlList.size();
    }

    /**
     * 编辑商品添加的图片
     *
     * @param photoPathList
     */
    public void addNewData(List<String> photoPathList) {
        if (mImageUrlList == null){
            mImageUrlList = new ArrayList<>();
        }
        // New paths are appended after the existing images.
        mImageUrlList.addAll(photoPathList);
        notifyDataSetChanged();
    }

    public void updateNewData(List<String> photoPathList) {
        if (mImageUrlList == null){
            mImageUrlList = new ArrayList<>();
        }
        // Replaces the contents of the current list rather than swapping in the given list; a null
        // argument leaves the list empty.
        mImageUrlList.clear();
        if (photoPathList != null){
            mImageUrlList.addAll(photoPathList);
        }
        notifyDataSetChanged();
    }

    public List<String> getImageUrlList(){
        return mImageUrlList;
    }

    public List<String> getNeedPostUrlList(){
        List<String> list = new ArrayList<>();
        // Keeps only entries that do not start with "http", which are the local file paths.
        for (String url : mImageUrlList) {
            if (url.startsWith("http")){
                continue;
            }
            list.add(url);
        }
        return list;
    }

    public List<String> getHttpUrlList(){
        List<String> list = new ArrayList<>();
        // Keeps only the entries starting with "http", in list order.
        for (String url : mImageUrlList) {
            if (url.startsWith("http")){
                list.add(url);
            }
        }
        return list;
    }
}

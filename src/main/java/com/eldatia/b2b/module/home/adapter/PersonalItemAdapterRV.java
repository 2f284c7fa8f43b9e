/*
 * Binds personal menu items in a RecyclerView, one grid_item_personal cell per list entry.
 * onBindViewHolder picks the cell's picture from the icon value: 0 blanks it, 1 to 3 load URLs
 * cached by CacheConfigOperation, and any other value is treated as a drawable resource id. Each
 * bind tags the image with the icon value and installs a click handler that forwards that image
 * view to the listener set through setOnItemClickListener. It also paints the cell white. The
 * OnItemClickListener interface declared here is also the listener type MainMyV2Adapter accepts.
 */
package com.eldatia.b2b.module.home.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.user_entity.PersonalItemBean;

import java.util.List;

public class PersonalItemAdapterRV extends RecyclerView.Adapter<PersonalItemAdapterRV.ViewHolder> {
    private List<PersonalItemBean> mDatas;
    private OnItemClickListener onItemClickListener;
    /**
     * Created in the constructor; its cached picture URLs are read on every bind.
     */
    CacheConfigOperation operation;

    public PersonalItemAdapterRV(List<PersonalItemBean> datas) {
        mDatas = datas;
        operation = new CacheConfigOperation();
    }


    @Override
    public PersonalItemAdapterRV.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout, so viewType is not consulted.
        View view = View.inflate(parent.getContext(),R.layout.grid_item_personal,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions index mDatas directly; getItemCount keeps them within its size.
        PersonalItemBean bean = mDatas.get(position);
        // Resetting the drawable, tag and title keeps a recycled holder from showing a previous
        // entry.
        if (bean.getIcon() == 0) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setTag(null);
            holder.textName.setText("");
        } else {
            holder.textName.setText(bean.getTitle());
            // A URL is loaded only when it is non-empty: 1 reads score info, 2 market study and 3
            // business know.
            if (1 == bean.getIcon()) {
                if (!TextUtils.isEmpty(operation.getScoreInfo().getPicUrl())) {
                    FrescoUtils.showThumb(operation.getScoreInfo().getPicUrl(), holder.imageView);
                }
            } else if (2 == bean.getIcon()) {
                if (!TextUtils.isEmpty(operation.getMarketStudy().getPicUrl())) {
                    FrescoUtils.showThumb(operation.getMarketStudy().getPicUrl(), holder.imageView);
                }
            } else if (3 == bean.getIcon()) {
                if (!TextUtils.isEmpty(operation.getBusinessKnow().getPicUrl())) {
                    FrescoUtils.showThumb(operation.getBusinessKnow().getPicUrl(), holder.imageView);
                }
            } else {
                // The res URI path is the icon value, so it must be a drawable resource id.
                Uri uri = Uri.parse("res://drawable/" + bean.getIcon());
                holder.imageView.setImageURI(uri);
            }
            holder.imageView.setTag(bean.getIcon());
        }
        // holder is final so the click handler can use it. The listener field is read at click
        // time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.imageView);
                }
            }
        });

        // The background is set on every bind, whatever the item.
        holder.itemView.setBackgroundColor(Color.WHITE);
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty grid rather than an exception from size().
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ImageView imageView);
    }

    /**
     * Caches the icon and title views, found once per inflated cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imageView;
        private TextView textName;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = ((SimpleDraweeView) itemView.findViewById(R.id.grid_personal_icon));
            textName = ((TextView) itemView.findViewById(R.id.grid_personal_name));
        }
    }
}

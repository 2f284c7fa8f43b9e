/*
 * Binds industry categories to grid cells, each showing a title and a 90 dp thumbnail. Taps are
 * reported by adapter position through an optional OnItemClickListener. setData appends to the
 * internal list and refreshes, and getItemCount counts that list.
 */
package com.eldatia.b2b.module.category.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * Starts empty and non-null; setData only appends, so each call adds to the rows already
     * shown.
     */
    private List<IndustryCategoryEntity> categoryList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_industry, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        IndustryCategoryEntity industryEntity = categoryList.get(position);
        // A null entry returns early, so a recycled cell keeps its previous title, image and click
        // listener.
        if (industryEntity == null) {
            return;
        }
        // A null or empty title is shown as an empty string.
        holder.categoryNameTv.setText(TextUtils.isEmpty(industryEntity.getTitle()) ? "" : industryEntity.getTitle());
        // Asks UrlUtil for the small image variant sized 90 dp square and loads it with Fresco.
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(industryEntity.getPic(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(90), UIHelper.dip2px(90)), holder.categoryIconSdv);
        // The listener field is read at tap time, so one set after binding still takes effect; the
        // position is fixed when the cell is bound.
        holder.containerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null; it is non-null as declared.
        return categoryList == null ? 0 : categoryList.size();
    }

    public void setData(List<IndustryCategoryEntity> categoryList) {
        // Null or empty input is ignored and no refresh is triggered.
        if (this.categoryList != null && categoryList != null && categoryList.size() > 0) {
            this.categoryList.addAll(categoryList);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView categoryIconSdv;
        public TextView categoryNameTv;
        public LinearLayout containerLl;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryIconSdv = itemView.findViewById(R.id.id_sdv_category_icon);
            categoryNameTv = itemView.findViewById(R.id.id_tv_category_name);
            containerLl = itemView.findViewById(R.id.id_ll_container);
        }
    }

    /**
     * Null until setOnItemClickListener is called; taps are dropped until then.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}

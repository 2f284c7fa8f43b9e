/*
 * Shows a paged list of shops with an image, name and profile, and lets the user toggle any number
 * of them. Each tap flips the bean's isSelect flag and adds the bean to or removes it from
 * mSelectShop. The selection therefore survives rebinding and can be read back as storage ids
 * through getSelectIds.
 */
package com.eldatia.b2b.module.account.user_register.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.product_entity.BusinessItemListBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectShopListAdapter extends BaseAdapter<BusinessItemListBean.ListBean, BaseViewHolder> {

    /**
     * Holds the selected beans, kept in step with each bean's isSelect flag by the click handler.
     * Membership depends on the bean's equals and hashCode.
     */
    private Set<BusinessItemListBean.ListBean> mSelectShop = new HashSet<>();

    public SelectShopListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_select_shop);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BusinessItemListBean.ListBean item) {

        FrescoUtils.showThumbQiNiu(item.getImageUrl(), (SimpleDraweeView) holder.getView(R.id.sd_image), 80, 80);
        holder.setText(R.id.tv_name, item.getStorageName());
        holder.setText(R.id.tv_description, item.getStorageProfile());
        // Selection is restored from the bean rather than from the view, because a recycled view
        // may still carry another row's selected state.
        holder.itemView.setSelected(item.isSelect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelect) {
                    v.setSelected(false);
                    item.isSelect = false;
                    mSelectShop.remove(item);
                } else {
                    v.setSelected(true);
                    item.isSelect = true;
                    mSelectShop.add(item);
                }
            }
        });
    }


    public Set<BusinessItemListBean.ListBean> getSelectShop() {
        return mSelectShop;
    }


    /**
     * Builds a new list on each call and skips null entries. The order follows HashSet iteration,
     * not the order in which shops were tapped.
     */
    public List<String> getSelectIds() {
        List<String> list = new ArrayList<>();
        for (BusinessItemListBean.ListBean bean : mSelectShop) {
            if (bean != null) {
                list.add(bean.getStorageId());
            }
        }
        return list;
    }
}

/*
 * Lists product units as tappable rows showing each unit's name, and hands the tapped unit to a
 * registered listener. It can also find the first unit whose sort letters start with a given
 * character.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;

import java.util.List;

/**
 * 选择商品单位
 */

public class SelectProductUnitAdapter extends RecyclerView.Adapter<SelectProductUnitAdapter.ViewHolderUnit> {


    private OnItemUnitClickListener onItemUnitClickListener;

    public void setOnItemUnitClickListener(OnItemUnitClickListener onItemUnitClickListener) {
        this.onItemUnitClickListener = onItemUnitClickListener;

    }

    private List<ProductUnits> mData;

    public SelectProductUnitAdapter(List<ProductUnits> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolderUnit onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_product_type, parent, false);
        return new ViewHolderUnit(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderUnit holder, final int position) {
        //绑定数据
        holder.tvUnit.setText(mData.get(position).getName());
        // The click handler captures the position from bind time. With no listener set, taps are
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 暴露给外部
                if (null != onItemUnitClickListener) {
                    onItemUnitClickListener.UnitChoose(mData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    class ViewHolderUnit extends RecyclerView.ViewHolder {


        private TextView tvUnit;

        public ViewHolderUnit(View itemView) {
            super(itemView);
            tvUnit = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnItemUnitClickListener {

        void UnitChoose(ProductUnits gradeUnit);
    }

    /**
     * Matches the upper-cased first character of each unit's sort letters against the section
     * code. For example, with units sorted "a", "b", "b", section 'B' returns 1, and no match
     * returns -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mData.size(); i++) {
            String sortString = mData.get(i).getSortLetters();
            char firstChar = sortString.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


}

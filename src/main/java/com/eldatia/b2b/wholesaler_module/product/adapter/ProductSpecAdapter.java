/*
 * Shows a product's spec groups as a vertical list, where each row has the group name and a nested
 * flow-laid list of checkboxes, one per value. Both list levels share one insertion-ordered map
 * from group name to chosen values. Each inner adapter reads that map to tick its boxes and edits
 * it on every toggle, then passes the whole map and the details of any removal to the registered
 * listener. Callers fill the map with addSelectedBatch or addSelectedBatchDefault before rows
 * bind, and read it back through getSelectedProductBatch or isAllBatchSelected.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.layout_manager.FlowLayoutManager;
import com.eldatia.b2b.wholesaler_module.product.layout_manager.SpaceItemDecoration;
import com.torsanix.model.wholesaler_entity.product_entity.ProductBatch;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 规格
 */
public class ProductSpecAdapter extends RecyclerView.Adapter<ProductSpecAdapter.ViewHolderSpec> {


    private Context mContext;
    private List<ProductBatch> mProductBatchList;
    /**
     * Details of the most recent uncheck, written by changeSelectedBatch and sent to the listener
     * right after each toggle; the flag is cleared on checks and on rejected unchecks.
     */
    private String batchValueRemoved;
    private boolean isBatchValueRemoved;
    private String batchNameRemoved;


    public ProductSpecAdapter(Context context, List<ProductBatch> productBatchList) {
        this.mContext = context;
        this.mProductBatchList = productBatchList;
    }

    /**
     * Group name to chosen values, shared by every inner adapter; insertion order keeps groups in
     * the order they were first selected or seeded.
     */
    private LinkedHashMap<String, List<String>> mSelectedProductBatch = new LinkedHashMap<>();
    private OnSelectedBatchChangeListener onSelectedBatchChangeListener;

    @NonNull
    @Override
    public ViewHolderSpec onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_spec, parent, false);
        return new ViewHolderSpec(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolderSpec holder, int position) {
        holder.tvSpecName.setText(mProductBatchList.get(position).getName());
        // A new holder has no layout manager yet, so its first bind adds 10dp and 12dp spacing; a
        // rebind of a recycled holder adds a zero-spacing decoration before the layout manager is
        // replaced.
        if (holder.recyclerView.getLayoutManager() == null) {
            holder.recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, UIHelper.dip2px(10), UIHelper.dip2px(12)));
        } else {
            holder.recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, UIHelper.dip2px(0), UIHelper.dip2px(0)));
        }
        holder.recyclerView.setLayoutManager(new FlowLayoutManager());
        holder.recyclerView.setNestedScrollingEnabled(false);
        // A fresh inner adapter per bind carries the group name, which is the key it uses in the
        // shared map.
        holder.recyclerView.setAdapter(new ItemSpecAdapter(mProductBatchList.get(position).getName(), mProductBatchList.get(position).getValues()));

    }

    @Override
    public int getItemCount() {
        return mProductBatchList == null ? 0 : mProductBatchList.size();
    }

    static class ViewHolderSpec extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView tvSpecName;


        public ViewHolderSpec(@NonNull View itemView) {
            super(itemView);
            tvSpecName = itemView.findViewById(R.id.tv_spec_name);
            recyclerView = itemView.findViewById(R.id.recyclerView);

        }
    }

    /**
     * One per spec group; it reads and edits the outer adapter's shared map and fires the outer
     * listener, which is why it is an inner, non-static class.
     */
    public class ItemSpecAdapter extends RecyclerView.Adapter<ItemSpecAdapter.ViewHolderItemSpec> {

        private String name;
        private List<String> decs;

        public ItemSpecAdapter(String name, List<String> decs) {
            this.name = name;
            this.decs = decs;
        }

        @NonNull
        @Override
        public ViewHolderItemSpec onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item's root layout params from XML are not
            // applied.
            View view = View.inflate(mContext, R.layout.item_product_spec_item, null);
            return new ViewHolderItemSpec(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolderItemSpec holder, final int position) {
            holder.cbSpec.setText(decs.get(position));
            // The box state comes only from the shared map, so rebinding restores selections that
            // were seeded or toggled earlier.
            if (isCheckedValue(name, decs.get(position))) {
                holder.cbSpec.setChecked(true);
            } else {
                holder.cbSpec.setChecked(false);
            }
            holder.cbSpec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition is read at toggle time rather than using the bound
                    // position, so it matches the row's current place.
                    changeSelectedBatch(isChecked, holder.getAdapterPosition(), holder.cbSpec);
                    if (null != onSelectedBatchChangeListener) {
                        // The listener receives the live map, not a copy, plus the removal fields
                        // as changeSelectedBatch just left them.
                        onSelectedBatchChangeListener.bacthChanged(mSelectedProductBatch, isBatchValueRemoved, batchValueRemoved, batchNameRemoved);
                    }

                }
            });

        }

        /**
         * 选择的规格改变
         *
         * @param isChecked
         * @param position
         * @param view
         */
        private void changeSelectedBatch(boolean isChecked, int position, CheckBox view) {
            //选中
            if (isChecked) {
                // Checking adds the value to the group's list without duplicates, or creates a
                // one-element list when the group is not yet in the map.
                if (mSelectedProductBatch.containsKey(name)) {
                    if (!mSelectedProductBatch.get(name).contains(decs.get(position))) {
                        mSelectedProductBatch.get(name).add(decs.get(position));
                    }
                } else {
                    List<String> values = new ArrayList<>();
                    values.add(decs.get(position));
                    mSelectedProductBatch.put(name, values);
                }
                isBatchValueRemoved = false;
            } else {
                //取消
                if (mSelectedProductBatch.containsKey(name)) {
                    // A group must keep one value. If the only stored value is being unchecked,
                    // the box is re-ticked and a toast is shown. Re-ticking fires onCheckedChanged
                    // again with isChecked true, which finds the value already stored, so the map
                    // is unchanged and the listener is called a second time.
                    if (mSelectedProductBatch.get(name).size() == 1) {
                        if (mSelectedProductBatch.get(name).get(0).equals(decs.get(position))) {
                            view.setChecked(true);
                            ToastUtils.show(mContext, "至少要选择一个规格");
                            isBatchValueRemoved = false;
                            return;
                        }
                    } else {
                        // With two or more values, for example Red and Blue, unchecking Blue
                        // records Blue and the group name, then leaves only Red.
                        batchValueRemoved = decs.get(position);
                        batchNameRemoved = name;
                        mSelectedProductBatch.get(name).remove(decs.get(position));
                        isBatchValueRemoved = true;
                    }
                } else {
                    // Unchecking in a group that has no map entry changes nothing in the map.
                    isBatchValueRemoved = false;
                }
            }
        }

        /**
         * True when the group has an entry whose list holds an equal string.
         */
        private boolean isCheckedValue(String name, String batchValue) {
            if (mSelectedProductBatch.containsKey(name)) {
                for (String values : mSelectedProductBatch.get(name)) {
                    if (values.equals(batchValue)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return decs == null ? 0 : decs.size();
        }

        class ViewHolderItemSpec extends RecyclerView.ViewHolder {
            private CheckBox cbSpec;

            public ViewHolderItemSpec(View itemView) {
                super(itemView);
                cbSpec = itemView.findViewById(R.id.rb_spec);
            }
        }
    }

    /**
     * Drops map entries whose group name is no longer in the current batch list, then returns the
     * map itself, so later toggles still change what the caller holds.
     */
    public LinkedHashMap<String, List<String>> getSelectedProductBatch() {
        Iterator<String> iterator = mSelectedProductBatch.keySet().iterator();
        while (iterator.hasNext()) {
            if (!isContainsBatch(iterator.next())) {
                iterator.remove();
            }

        }
        return mSelectedProductBatch;
    }

    /**
     * Compares names with equals, so a batch with a null name throws here.
     */
    private boolean isContainsBatch(String selectedBatchName) {
        for (ProductBatch batch : mProductBatchList) {
            if (batch.getName().equals(selectedBatchName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares counts only. With 2 groups and a map holding 2 names this returns true, and it is
     * false for an empty or null group list.
     */
    public boolean isAllBatchSelected() {
        if (ListUtils.isEmpty(mProductBatchList)) {
            return false;
        }
        if (mProductBatchList.size() > mSelectedProductBatch.size()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 勾选规格
     *
     * @param productBatchList
     */
    public void addSelectedBatch(List<ProductBatch> productBatchList) {
        // Stores each batch's values under its name, replacing any earlier selection for that
        // name. This method and the default-seeding one do not notify the adapter, so rows already
        // bound keep their boxes until they are rebound.
        if (ListUtils.isEmpty(productBatchList)) {
            return;
        }
        for (ProductBatch item : productBatchList) {
            mSelectedProductBatch.put(item.getName(), item.getValues());
        }
    }

    /**
     * 默认勾选第一个规格
     */
    public void addSelectedBatchDefault(List<ProductBatch> productBatchList) {
        // Selects only the first value of each group. A group with no values gets no entry, which
        // leaves isAllBatchSelected false.
        if (ListUtils.isEmpty(productBatchList)) {
            return;
        }
        for (ProductBatch item : productBatchList) {
            List<String> values = new ArrayList<>();
            if (ListUtils.isEmpty(item.getValues())) {
                continue;
            }
            values.add(item.getValues().get(0));
            mSelectedProductBatch.put(item.getName(), values);
        }
    }


    /**
     * Clears and refills the list in place, so a list passed to the constructor is also changed; a
     * null argument leaves it empty.
     */
    public void updateData(List<ProductBatch> productBatchList) {
        if (mProductBatchList == null) {
            mProductBatchList = new ArrayList<>();
        }
        mProductBatchList.clear();
        if (productBatchList != null) {
            mProductBatchList.addAll(productBatchList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void addData(List<ProductBatch> productBatchList) {
        if (mProductBatchList == null) {
            mProductBatchList = new ArrayList<>();
        }
        mProductBatchList.addAll(productBatchList);
        notifyDataSetChanged();
    }

    public void setOnSelectedBatchChangeListener(OnSelectedBatchChangeListener onSelectedChangeListener) {
        this.onSelectedBatchChangeListener = onSelectedChangeListener;
    }


    /**
     * Called after every toggle, including rejected unchecks, with the removal flag showing
     * whether a value was actually taken out.
     */
    public interface OnSelectedBatchChangeListener {
        void bacthChanged(LinkedHashMap<String, List<String>> selectedBatchs, boolean isBatchValueRemoved
                , String batchValueRemoved, String batchNameRemoved);
    }
}

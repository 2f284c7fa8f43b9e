/*
 * Multi-type list adapter that stores each item's extra string in a list parallel to the items, so
 * a string such as an index letter can be turned into a list position.
 */
package com.eldatia.b2b.module.account.bind_card.adapter;

import com.eldatia.b2b.base_adapter.multiple_adapter.MultiTypeAdapter;
import com.torsanix.model.basic_entity.TypeItem;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BankNameListAdapter extends MultiTypeAdapter {
    private List<String> mExtraList = new ArrayList<>();


    public List<TypeItem> getDataLs() {
        return mDataLs;
    }

    private List<TypeItem> mDataLs;

    /**
     * Index i of mExtraList matches item i, so indexOf on that list gives an adapter position.
     */
    public BankNameListAdapter(List<TypeItem> typeItems){
        super(typeItems);
        for (int i = 0; i < typeItems.size(); i++){
            mExtraList.add(typeItems.get(i).extra);
        }
    }

    /**
     * Returns the list built in the constructor; callers use indexOf on it to find the first
     * matching row.
     */
    public List<String> getExtraList() {
        if (ListUtils.isEmpty(mExtraList)){
            List<String> extra = new ArrayList<>();
            for (int i = 0; i < mDataLs.size(); i++){
                extra.add(mDataLs.get(i).extra);
            }
        }

        return mExtraList;
    }
}

/*
 * Multi-type adapter for the pay-way list, with a header delegate and a body delegate. The body
 * delegate gets the same data list so it can tell whether more than one group is present.
 */
package com.eldatia.b2b.module.o2o.order.adapter;

import android.content.Context;

import com.eldatia.b2b.base_adapter.recyclerview.MultiItemTypeAdapter;
import com.torsanix.model.o2o_entity.category_entity.PayWayBean;

import java.util.List;

/**
 * 选择支付方式
 */
public class PayWaySelectDialogAdapter extends MultiItemTypeAdapter<PayWayBean> {


    public PayWaySelectDialogAdapter(Context context, List<PayWayBean> datas) {
        super(context, datas);
        addItemViewDelegate(new PayWayHeadItemDelegate());
        addItemViewDelegate(new PayWayBodyItemDelegate(datas));
    }


}

/*
 * Shows Bluetooth devices grouped under header rows in one flat list: the delegate takes the row
 * type from each entity's getItemType, the two registered types map to the header and device
 * layouts, and convert fills a row by casting to the bean of that type. notifyExpandDataChange
 * rebuilds the flat list from the headers' subItems after devices change.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.bluetooth.BlueTooThBean;
import com.torsanix.model.wholesaler_entity.bluetooth.BlueTooThHeadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表：分组头（已配对 / 未配对）下面跟着组内的设备
 */
public class ExpandAdapter extends BaseAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_DEVICE = 1;

    public ExpandAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {
            @Override
            protected int getItemType(MultiItemEntity entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_HEAD, R.layout.item_bluetooth_head)
                .registerItemType(TYPE_DEVICE, R.layout.item_bluetooth_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // An entity of type 0 must be a BlueTooThHeadBean and one of type 1 a BlueTooThBean, or
        // the cast throws; other types bind nothing.
        switch (helper.getItemViewType()) {
            case TYPE_HEAD:
                BlueTooThHeadBean head = (BlueTooThHeadBean) item;
                helper.setText(R.id.tv_name, head.name)
                        .setText(R.id.tv_state, head.isLoading ? "搜索中..." : "");
                break;
            case TYPE_DEVICE:
                BlueTooThBean device = (BlueTooThBean) item;
                helper.setText(R.id.tv_name, device.name)
                        .setText(R.id.tv_address, device.address)
                        .setText(R.id.tv_state, device.state);
                break;
        }
    }

    /**
     * 分组内的设备变了（subItems 被整个替换）：按分组顺序重排列表，展开的分组后面跟着它的设备
     */
    public void notifyExpandDataChange() {
        List<MultiItemEntity> rows = new ArrayList<>();
        // Only headers are kept from the current rows; old device rows are dropped and replaced by
        // each expanded header's current subItems. E.g. [H1, D1, H2] with H1 expanded holding [D2,
        // D3] becomes [H1, D2, D3, H2].
        for (MultiItemEntity item : getData()) {
            if (item instanceof BlueTooThHeadBean) {
                BlueTooThHeadBean head = (BlueTooThHeadBean) item;
                rows.add(head);
                if (head.isExpanded() && head.subItems != null) {
                    rows.addAll(head.subItems);
                }
            }
        }
        // The new list is built in full before the adapter's own list is cleared, because that
        // list is the one iterated above.
        getData().clear();
        getData().addAll(rows);
        notifyDataSetChanged();
    }
}

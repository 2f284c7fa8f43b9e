/*
 * Flattens a page of month-grouped subsidy records into one list of header rows and child rows so
 * that a single RecyclerView can show them. setOrAddData appends the raw beans to originData and
 * builds the display list. Each bean becomes a header tagged VIEW_TYPE_GROUP_ITEM, followed by one
 * clone per entry in its items list tagged VIEW_TYPE_SUB_ITEM. On every row, first holds the
 * group's index and second holds the child's index. The multi-type delegate reads the type tag to
 * pick a layout, and convert uses second to choose which child entry a clone row shows.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.income_details.activity.WaitPlatformDetailActivity;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformSubsidyBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WaitPlatformSubsidyAdapter extends BaseAdapter<WaitPlatformSubsidyBean, BaseViewHolder> {

    public static final int VIEW_TYPE_GROUP_ITEM = 0;
    public static final int VIEW_TYPE_SUB_ITEM = 1;
    private List<WaitPlatformSubsidyBean> originData = new ArrayList<>();

    public WaitPlatformSubsidyAdapter(RecyclerView objectRecyclerView) {
        super(objectRecyclerView);

        // The layout is chosen from the type tag that setOrAddData writes, and only tags 0 and 1
        // are registered to layouts here, so beans must pass through setOrAddData before they are
        // displayed.
        setMultiTypeDelegate(new MultiTypeDelegate<WaitPlatformSubsidyBean>() {
            @Override
            protected int getItemType(WaitPlatformSubsidyBean entity) {
                return entity.type;
            }
        });

        getMultiTypeDelegate().registerItemType(VIEW_TYPE_GROUP_ITEM, R.layout.item_wait_platform_subsidy_head);
        getMultiTypeDelegate().registerItemType(VIEW_TYPE_SUB_ITEM, R.layout.item_wait_platform_subsidy_content);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final WaitPlatformSubsidyBean item) {

        if (helper.getItemViewType() == VIEW_TYPE_GROUP_ITEM) {
            helper.setChecked(R.id.cb_check, item.isSelected());
            helper.setText(R.id.cb_check, String.format("%s年%s月", item.getYear(), item.getMonth()));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle changes the header bean and its checkbox directly, without
                    // notifying the adapter. Because the header row is the same object that was
                    // added to originData, the selection can be read back from getOriginData.
                    item.setSelected(!item.isSelected());
                    helper.setChecked(R.id.cb_check, item.isSelected());
                }
            });
        } else if (helper.getItemViewType() == VIEW_TYPE_SUB_ITEM) {
            // second is the child index that setOrAddData gave this clone row, so it selects the
            // row's own entry from the group's items.
            final WaitPlatformSubsidyBean.ItemsBean itemsBean = item.getItems().get(item.second);
            helper.setText(R.id.tv_type, itemsBean.getIncomeType().getDescription());
            helper.setText(R.id.tv_money, String.format(Locale.CHINA, "¥%.2f", itemsBean.getAmount()));
            // The last child of a group gets a white background whose first four radius values are
            // 0 and whose last four are 6dp. Every other child gets the bottom-line layer
            // drawable.
            if (item.second == item.getItems().size() - 1) {
                //最后一个
                helper.itemView.setBackground(DrawableUtils.generateShape(
                        Color.WHITE,
                        new float[]{0, 0, 0, 0, UIHelper.dip2pxF(6), UIHelper.dip2pxF(6), UIHelper.dip2pxF(6), UIHelper.dip2pxF(6)}));
            } else {
                helper.itemView.setBackgroundResource(R.drawable.layer_list_bottem_line_margin_12);
            }

            // The detail page receives the clone row's bean, which carries the group's first index
            // and this child's second index.
            helper.setOnClickListener(R.id.btn_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转详情页
                    WaitPlatformDetailActivity.start(mContext, item);
                }
            });

        }
    }

    @Override
    public void setOrAddData(List<WaitPlatformSubsidyBean> data, int pageIndex, int pageSize) {
        // For pageIndex 1 or below, originData is cleared and group indices start at 0. Later
        // pages start counting from mData.size(), which counts both header and child rows. For
        // example, if page 1 held 2 groups with 3 children each, it produced 8 rows, so the first
        // group of page 2 gets first = 8.
        int startCount = 0;
        List<WaitPlatformSubsidyBean> mWapperList = new ArrayList<>();
        if (pageIndex <= 1) {
            originData.clear();
        } else {
            startCount = mData.size();
        }

        // A null or empty page still reaches super.setOrAddData, but with an empty wrapped list.
        if (!ListUtils.isEmpty(data)) {
            originData.addAll(data);
            //包装数据
            int counter = 0;
            for (int i = 0, len = data.size(); i < len; i++) {

                WaitPlatformSubsidyBean item = data.get(i);
                counter = i + startCount;
                item.first = counter;
                item.type = VIEW_TYPE_GROUP_ITEM;
                mWapperList.add(item);

                if (!ListUtils.isEmpty(item.getItems())) {
                    for (int j = 0, size = item.getItems().size(); j < size; j++) {
                        // Each child row is a clone of its group bean, so it shows the group's
                        // data. Only first, second and type are set separately on each clone.
                        WaitPlatformSubsidyBean clone = item.clone();
                        clone.first = counter;
                        clone.second = j;
                        clone.type = VIEW_TYPE_SUB_ITEM;
                        mWapperList.add(clone);
                    }
                }
            }
        }

        // The base class receives the flattened header-and-child rows, not the raw page.
        super.setOrAddData(mWapperList, pageIndex, pageSize);

    }

    public List<WaitPlatformSubsidyBean> getOriginData() {
        return originData;
    }

    /**
     * This replaces the list reference, so later calls to setOrAddData clear and append to
     * whichever list was set here.
     */
    public void setOriginData(List<WaitPlatformSubsidyBean> originData) {
        this.originData = originData;
    }
}

/*
 * Shows a grid of product image tiles with a trailing "add" tile for either main images
 * (TYPE_LOGO, capped at 5) or detail images (TYPE_DESC, capped at 20). In main-image mode the
 * RecyclerView holds one item ahead of the data, so getPosition and onMove shift adapter positions
 * down by one to index mData. convert sizes each tile to a quarter of the screen width, chooses
 * the add or image face, and passes clicks, delete and long-press drag to OnItemListener. onMove,
 * from ItemDragCallback, reorders mData while dragging, and clearView rebinds everything shortly
 * after the drop. updateData and editUpdate append images in place of the add tile and put it back
 * while there is room.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.custom_widget.ProgressImageView;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.callback.ItemDragCallback;
import com.torsanix.model.product_entity.CommodityReleaseImgBean;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.List;

public class CommodityReleaseImgAdapter extends BaseQuickAdapter<CommodityReleaseImgBean,
        BaseViewHolder> implements ItemDragCallback {

    /**
     * TYPE_IMG and TYPE_ADD are values of a bean's type field; TYPE_LOGO and TYPE_DESC are values
     * of mType. TYPE_ADD and TYPE_LOGO share 1 but belong to different fields.
     */
    public static final int TYPE_IMG = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_LOGO = 1;//商品主图
    public static final int TYPE_DESC = 2;//商品详情

    /**
     * Defaults to TYPE_LOGO; convert, getPosition, updateData and the tile labels all read it.
     */
    private int mType = 1;
    private OnItemListener mOnItemListener;

    private Handler mHandler = new Handler();
    private Handler mHandle = new Handler();

    public CommodityReleaseImgAdapter(@Nullable List<CommodityReleaseImgBean> data) {
        super(R.layout.item_commodity_release_img, data);
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommodityReleaseImgBean item) {

        // Quarter of the screen width after a 14dp margin, e.g. a 1080px screen at density 3 gives
        // (1080 - 42) / 4 = 259px per tile, and the inner image and add boxes are 10dp (30px)
        // smaller at 229px.
        int itemWidth = (MyDisplayMetrics.getDisPlayMetrics().widthPixels - UIHelper.dip2px
                (14)) / 4;

        final ProgressImageView progressImage = helper.getView(R.id.piv);
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        RelativeLayout rlImg = helper.getView(R.id.rl_img);
        RelativeLayout rlRootImg = helper.getView(R.id.rl_root_img);

        ViewGroup.LayoutParams paramsImg = rlImg.getLayoutParams();
        paramsImg.width = itemWidth - UIHelper.dip2px(10);
        paramsImg.height = itemWidth - UIHelper.dip2px(10);
        rlImg.requestLayout();

        LinearLayout llRootAdd = helper.getView(R.id.ll_root_add);
        ViewGroup.LayoutParams paramsAdd = llRootAdd.getLayoutParams();
        paramsAdd.width = itemWidth - UIHelper.dip2px(10);
        paramsAdd.height = itemWidth - UIHelper.dip2px(10);
        llRootAdd.requestLayout();

        ViewGroup.LayoutParams paramsRoot = rlRoot.getLayoutParams();
        paramsRoot.width = itemWidth;
        paramsRoot.height = itemWidth;
        rlRoot.requestLayout();

        TextView tvMain = helper.getView(R.id.tv_main);

        // Adapter position 1 is the first data entry in main-image mode, so only that tile gets
        // the main-image label.
        tvMain.setVisibility(mType == TYPE_LOGO && (helper.getAdapterPosition() - 1) == 0 ?
                View.VISIBLE : View.GONE);//显示主图

        ImageView ivAdd = helper.getView(R.id.iv_add);
        TextView tvCount = helper.getView(R.id.tv_count);
        TextView tvAddDesc = helper.getView(R.id.tv_add_desc);

        // A single entry means the list holds only the add tile: it gets the large icon and no
        // counter.
        if (mData.size() == 1) {
            ivAdd.setImageResource(R.drawable.ic_add_max);
            tvCount.setVisibility(View.GONE);
        } else {
            ivAdd.setImageResource(R.drawable.ic_add_min);
            tvCount.setVisibility(View.VISIBLE);
        }

        tvAddDesc.setText(mData.size() >= 2 ? "添加细节图" : (mType == TYPE_LOGO ? "添加主图" :
                "添加明细"));

        // Subtracts one for the add tile, e.g. three images plus the add tile in main-image mode
        // shows "3/5".
        tvCount.setText((mData.size() - 1) + "/" + (mType == TYPE_LOGO ? 5 : 20));

        // Only main-image mode registers the long press that asks the listener to start a drag, so
        // onMove only runs there.
        if (mType == TYPE_LOGO) {
            rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mOnItemListener != null) {
                        mOnItemListener.startDrag(helper);
                    }
                    return true;
                }
            });
        }

        // Reads the entry at the header-shifted position rather than the bound item; in main-image
        // mode adapter position 3 maps to mData index 2.
        if (mData.get(getPosition(helper)).type == TYPE_ADD) {
            llRootAdd.setVisibility(View.VISIBLE);
            rlRootImg.setVisibility(View.GONE);
            // The add tile clears the image view with null and size 0.
            progressImage.setData(null, 0);
        } else {
            progressImage.setData(item, itemWidth - UIHelper.dip2px(10));
            llRootAdd.setVisibility(View.GONE);
            rlRootImg.setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After removing the entry, puts an add tile back at the end if the new last entry
                // is an image, e.g. deleting one of five full main images leaves four images plus
                // an add tile.
                mData.remove(getPosition(helper));

                CommodityReleaseImgBean last = mData.get(mData.size() - 1);

                if (last.type != CommodityReleaseImgAdapter.TYPE_ADD) {
                    CommodityReleaseImgBean addBean = new CommodityReleaseImgBean();
                    addBean.type = CommodityReleaseImgAdapter.TYPE_ADD;
                    mData.add(addBean);
                }

                notifyDataSetChanged();
            }
        });

        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The add tile asks the listener to pick photos for the current mode; any other
                // tile reports the mode and its data position.
                if (item.type == TYPE_ADD) {//添加逻辑

                    if (mOnItemListener != null) {
                        mOnItemListener.openPhoto(mType);
                    }

                    return;
                }

                if (mOnItemListener != null) {
                    mOnItemListener.itemClick(mType, getPosition(helper));
                }
            }
        });

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder
            source, RecyclerView.ViewHolder target) {

        // Adapter position 0 is the header, which can be neither dragged nor dropped onto.
        if (source.getAdapterPosition() == 0) {//第一项为说明item
            return false;
        }

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        if (toPosition == 0) {
            return false;
        }

        // The trailing add tile is also no drop target: a target whose data index (toPosition - 1)
        // is the last index is refused while that entry is the add tile.
        if (mData.get(mData.size() - 1).type == TYPE_ADD && (toPosition - 1) ==
                (mData.size() - 1)) {
            return false;
        }

        // Moves in data indexes but notifies in adapter positions, e.g. dragging from position 2
        // to 4 moves mData[1] to index 3.
        CommodityReleaseImgBean item = mData.remove(fromPosition - 1);
        mData.add(toPosition - 1, item);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // notifyItemMoved does not rebind, so the main-image label and counters stay on their old
        // tiles until this full refresh, which runs 250ms after the drop.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();//拖动结束后刷新一次
            }
        }, 250);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    }

    /**
     * Maps an adapter position to an mData index; only main-image mode has the one-item offset.
     */
    private int getPosition(BaseViewHolder helper) {
        return mType == TYPE_LOGO ? helper.getAdapterPosition() - 1 : helper.getAdapterPosition();
    }

    /**
     * Expects the last entry to be the add tile, which is dropped before appending. A new add tile
     * is added only while the list is below the cap, e.g. in main-image mode two images plus the
     * add tile, given two more, becomes four images plus the add tile, since 4 < 5.
     */
    public void updateData(List<CommodityReleaseImgBean> list) {
        if (list == null) {
            return;
        }

        mData.remove(mData.size() - 1);//去掉最后一个添加项
        mData.addAll(list);

        int count = mType == TYPE_LOGO ? 5 : 20;

        if (mData.size() < count) {
            CommodityReleaseImgBean addBean = new CommodityReleaseImgBean();
            addBean.type = TYPE_ADD;
            mData.add(addBean);
        }

        notifyDataSetChanged();
    }


    /**
     * Wraps each URL in a TYPE_IMG bean with upLoadUrl set, replacing the trailing entry. The add
     * tile comes back only when fewer than 5 entries remain, whatever mType is.
     */
    public void editUpdate(List<String> list) {

        if (list == null) {
            return;
        }

        //编辑回显数据
        mData.remove(mData.size() - 1);

        int size = list.size();

        for (int i = 0; i < size; i++) {
            CommodityReleaseImgBean addBean = new CommodityReleaseImgBean();
            addBean.type = TYPE_IMG;
            addBean.upLoadUrl = list.get(i);
            mData.add(addBean);
        }

        if (mData.size() < 5) {
            CommodityReleaseImgBean addBean = new CommodityReleaseImgBean();
            addBean.type = TYPE_ADD;
            mData.add(addBean);
        }

        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mOnItemListener = listener;
    }

    /**
     * itemClick gets the mode and the data position, openPhoto gets the mode, and startDrag gets
     * the pressed holder.
     */
    public interface OnItemListener {
        void itemClick(int type, int position);

        void openPhoto(int type);

        void startDrag(RecyclerView.ViewHolder holder);
    }

}

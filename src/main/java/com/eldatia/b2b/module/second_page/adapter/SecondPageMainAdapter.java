/*
 * Feeds a RecyclerView whose rows come in two bands: first the treeData entries, then the
 * mBottomProduct list drawn as grid or list cells depending on isGrid. Each treeData entry is a
 * TreeBean whose type is either TYPE_PRODUCT or the key of a prebuilt activity view.
 * addActivityView keys registered views from 300000 and hands them to holders unchanged.
 * setChangeData splices a block of changeable rows right after a given tree row and reports the
 * shifts to the HeaderAndFooterWrapper. On a GridLayoutManager, tree rows span the full width and
 * bottom products take one span each. Only addBottomProduct notifies; the other add, clear and
 * setter methods leave refreshing to the caller.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.module.second_page.wdiget.CategoryGlobalScrollView;
import com.eldatia.b2b.module.second_page.wdiget.HighReturnListView;
import com.eldatia.b2b.module.second_page.wdiget.IFlowView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.ProductViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.second_page_entity.TreeBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二消首页具有路由功能的适配器
 **/

public class SecondPageMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These share the values 1 and 2 with TYPE_PRODUCT and TYPE_PRODUCT_LIST, so
     * onCreateViewHolder inflates item_list_good both for tree product rows and for bottom list
     * rows.
     */
    public static final int TYPE_DATA_FROM_GLOBAL_SCROLL_TAB_LIST = 1;
    public static final int TYPE_DATA_FROM_WARE_PRODUCT_LIST = 2;
    /**
     * 普通商品
     */
    public static final int TYPE_PRODUCT = 1;
    /**
     * 列表商品
     */
    public static final int TYPE_PRODUCT_LIST = 2;
    /**
     * 方格商品
     */
    public static final int TYPE_PRODUCT_GRID = 3;
    public static final int TYPE_BIG_PRODUCT = 4;

    /**
     * 活动view 的开始 key
     */
    private static final int BASE_ITEM_TYPE_ACTIVITY = 300000;
    /**
     * Any view type at or above this is created as a non-recyclable holder around a setChangeData
     * view; types from 300000 up to just below it come from addActivityView.
     */
    private static final int BASE_ITEM_TYPE_CHANGE_ACTIVITY = 600000;
    /**
     * 活动中会变化改变的商品，大模块需要注意！
     */
    private static final int BASE_ITEM_TYPE_CHANGE_ACTIVITY_PRODUCT = 800000;

    /**
     * Maps each registered activity key to the single View instance that every holder of that type
     * wraps.
     */
    private SparseArrayCompat<View> mActivityViews = new SparseArrayCompat<>();
    /**
     * Holds the current setChangeData block: component views under 600000 + n and null
     * placeholders under 800000 + tree index for product rows, so its size equals the number of
     * rows the block occupies in treeData.
     */
    private SparseArrayCompat<View> mChangeActivityViews = new SparseArrayCompat<>();

    // 滚动的单独逻辑
    private CategoryGlobalScrollView mCategoryGlobalScrollView;
    // 高返活动
    private HighReturnListView mHighReturnListView;
    List<IFlowView> mFlowView = new ArrayList<>();

    // 方格子左右间距
    private int margin;
    // 标题、价格颜色
    private int titleColor;
    private int priceColor;

    /**
     * Caches the tree index found for an activity view and is cleared whenever rows can shift.
     */
    private HashMap<View, Integer> mViewPositionMap = new HashMap<>();
    Context context;

    List<TreeBean> treeData;
    List<ActivityBeanData.ActivityItemBean> mDatas;
    List<ProductBean> mBottomProduct;
    LayoutInflater mInflater;
    private ComponentUtils utils;
    private boolean isGrid = true;
    /**
     * Computed once in the constructor, while margin is still 0, so a later setMargin does not
     * change it.
     */
    private final int mImageWidth;// 设置图片的宽和高

    public SecondPageMainAdapter(Context _context) {
        context = _context;
        treeData = new ArrayList<>();
        mDatas = new ArrayList<>();
        mBottomProduct = new ArrayList<>();
        mInflater = LayoutInflater.from(_context);
        // E.g. on a 1080 px screen where dip2px(5) gives 15: (1080 - 15 - 0) / 2 = 532 px per grid
        // column.
        mImageWidth = (UIHelper.getDisplayWidth() - UIHelper.dip2px(5) - margin * 2) / 2;
        utils = new ComponentUtils(context);
    }

    public void addTreeData(List<TreeBean> list) {
        // Null or empty lists are ignored, and nothing is notified, yet getItemCount and the row
        // types change at once.
        if (!ListUtils.isEmpty(list)) {
            treeData.addAll(list);
        }
    }

    public void addOneTreeData(TreeBean data) {
        treeData.add(data);
    }

    public void clearTreeData() {
        treeData.clear();
    }

    public void addFloorData(List<ActivityBeanData.ActivityItemBean> mDatas) {
        if (!ListUtils.isEmpty(mDatas))
            this.mDatas.addAll(mDatas);
    }

    public void clearFloorData() {
        this.mDatas.clear();
    }

    public void clearChangeActivityView() {
        mChangeActivityViews.clear();
    }

    public void clearAllData() {
        // Resets both view registries, the tree rows, the floor data and the bottom products
        // without notifying the RecyclerView.
        clearActivityView();
        clearChangeActivityView();
        clearTreeData();
        clearFloorData();
        clearBottomProduct();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_DATA_FROM_GLOBAL_SCROLL_TAB_LIST:
            case TYPE_DATA_FROM_WARE_PRODUCT_LIST:
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_list_good);
                break;
            case TYPE_PRODUCT_GRID:
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_grid_product);
                break;
            case TYPE_BIG_PRODUCT:
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_grid_product);
                break;
            default:
                // Such a holder wraps the view that setChangeData stored and is kept out of
                // recycling, so that single instance is never rebound to another position; product
                // placeholders never reach here because their rows use TYPE_PRODUCT.
                if (viewType >= BASE_ITEM_TYPE_CHANGE_ACTIVITY) {// 会变化的 activity，比如 大活动
                    holder = ViewHolder.createViewHolder(parent.getContext(), mChangeActivityViews.get(viewType));
                    holder.setIsRecyclable(false);
                } else {
                    // Any other type is an activity key and wraps the View registered under it by
                    // addActivityView.
                    holder = ViewHolder.createViewHolder(parent.getContext(), mActivityViews.get(viewType));
                }
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int nType = getItemViewType(position);
        // Activity rows have no branch, since their views were built before registration and need
        // no binding.
        switch (nType) {
            case TYPE_PRODUCT:
                TreeBean tBean = treeData.get(position);
                ProductBean pbean;
                // dataType decides how deep the path into mDatas goes: 1 walks floor, tab floor
                // and ware; 2 walks floor and ware; anything else walks floor, tab, tab floor and
                // ware, the four indices setChangeData fills.
                switch (tBean.dataType) {
                    case 1:
                        pbean = mDatas.get(tBean.first).getTabFloorList().get(tBean.second).getWaresList().get(tBean.third);
                        break;
                    case 2:
                        pbean = mDatas.get(tBean.first).getWaresList().get(tBean.second);
                        break;
                    default:
                        pbean = mDatas.get(tBean.first).getTabList().get(tBean.second).getTabFloorList().get(tBean.third).getWaresList().get(tBean.four);
                }
                setProductDataForView((ViewHolder) holder, pbean);
                break;
            case TYPE_PRODUCT_LIST:
                // Bottom products start right after the tree rows; e.g. with 10 tree rows,
                // position 12 binds mBottomProduct.get(2).
                int afterPosition = position - treeData.size();
                ProductBean listProductBean = mBottomProduct.get(afterPosition);
                setProductDataForView((ViewHolder) holder, listProductBean);
                break;
            case TYPE_PRODUCT_GRID:
                int afterPositionGridView = position - treeData.size();
                ProductBean gridProductBean = mBottomProduct.get(afterPositionGridView);
                setProductDataForGridView((ViewHolder) holder, gridProductBean, position);
                break;
        }
    }

    private void setProductDataForGridView(ViewHolder holder, final ProductBean commodity, int position) {
        if (margin > 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            if (params == null)
                params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Parity comes from the absolute adapter position, tree rows included; e.g. position
            // 12 gets the left margin and 13 the right.
            if (position % 2 == 0) {// 左
                params.leftMargin = margin;
                params.rightMargin = 0;
            } else {// 右
                params.leftMargin = 0;
                params.rightMargin = margin;
            }
        }
        // 图片 名称
        if (priceColor != 0)
            holder.setTextColor(R.id.txt_good_price, priceColor);// 价格

        SimpleDraweeView imgGoodView = (SimpleDraweeView) holder.getView(R.id.img_good);// 商品图片
        // The height is forced to the column width so the image is square, matching the size
        // requested from FrescoUtils.
        imgGoodView.getLayoutParams().height = mImageWidth;
        FrescoUtils.showThumbQiNiuPx(commodity.getImage(), imgGoodView, mImageWidth, mImageWidth);
        TextView txtGoodNameView = (TextView) holder.getView(R.id.txt_good_name);// 商品名称
        if (titleColor != 0)
            txtGoodNameView.setTextColor(titleColor);
        ProductViewUtils.setGridViewTag(holder, commodity, false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String storageId = commodity.getStorageId();
                if (TextUtils.isEmpty(storageId))
                    storageId = StorageOperation.getInstance().getStorageId();

                ProductDetailActivity.startMe(context, commodity.getProductId(), storageId);
            }
        });
    }

    private void setProductDataForView(ViewHolder holder, final ProductBean commodity) {
        if (margin > 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            if (params == null)
                params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
        }
        // List cells request a fixed 122 by 122 thumbnail whatever the screen width.
        FrescoUtils.showThumbQiNiu(commodity.getImage(), (SimpleDraweeView) holder.getView(R.id.img_good), 122, 122);
        if (priceColor != 0)
            holder.setTextColor(R.id.txt_good_price, priceColor);// 价格
        TextView txtGoodNameView = (TextView) holder.getView(R.id.txt_good_name);// 商品名称
        if (titleColor != 0)
            txtGoodNameView.setTextColor(titleColor);
        holder.setText(R.id.item_desc, commodity.getSkuDesc());
        // Box products show a pack-size line of label, quantity, sale unit, slash and carton unit;
        // other cells hide it because holders are reused.
        if (commodity.isBox()) {
            holder.setVisible(R.id.tv_box_sku, View.VISIBLE);
            holder.setText(R.id.tv_box_sku, getBoxSpannable("箱规    " + commodity.getUnitQuantity()
                    + commodity.getSaleUnit() + "/" + commodity.getCartonUnit()));
        } else
            holder.setVisible(R.id.tv_box_sku, View.GONE);
        ProductViewUtils.setListViewTag(holder, commodity);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String storageId = commodity.getStorageId();
                if (TextUtils.isEmpty(storageId))
                    storageId = StorageOperation.getInstance().getStorageId();
                ProductDetailActivity.startMe(context, commodity.getProductId(), storageId);
            }
        });

    }

    private SpannableString getBoxSpannable(String keyword) {
        SpannableString ss = new SpannableString(keyword);
        int mGreyColor = 0xFF999999;
        ForegroundColorSpan span = new ForegroundColorSpan(mGreyColor);
        // Greys only the first two characters, the label at the start of the pack-size line; the
        // quantity and units keep the view's color.
        ss.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    public int getItemViewType(int position) {
        // Everything past the tree rows is a bottom product; inside the tree the stored type
        // decides, either TYPE_PRODUCT or an activity key.
        if (position >= getTreeDataSize()) {// 下方商品布局切换 部分
            if (isGrid)
                return TYPE_PRODUCT_GRID;
            else
                return TYPE_PRODUCT_LIST;
        }
        return treeData.get(position).type;
    }


    public int addActivityView(View view) {
        // Keys grow with the registration count; e.g. the third view added gets 300002, and
        // clearActivityView restarts them at 300000.
        int position = mActivityViews.size() + BASE_ITEM_TYPE_ACTIVITY;
        mActivityViews.put(position, view);
        if (view instanceof CategoryGlobalScrollView) {
            mCategoryGlobalScrollView = (CategoryGlobalScrollView) view;
        }
        // A view implementing IFlowView is not checked against HighReturnListView, while the
        // CategoryGlobalScrollView check runs on its own.
        if (view instanceof IFlowView) {
            mFlowView.add((IFlowView) view);
        } else if (view instanceof HighReturnListView) {
            mHighReturnListView = (HighReturnListView) view;
        }
        return position;
    }

    public void clearActivityView() {
        mActivityViews.clear();
        mCategoryGlobalScrollView = null;
        mHighReturnListView = null;
        mFlowView.clear();
        mViewPositionMap.clear();
    }

    @Override
    public int getItemCount() {
        return treeData == null ? 0 : getTreeDataSize() + mBottomProduct.size();
    }

    public void clearBottomProduct() {
        mBottomProduct.clear();
    }

    public void addBottomProduct(List<ProductBean> bottomProduct) {
        // Unlike the other add methods this refreshes the whole list, but only when something was
        // added.
        if (!ListUtils.isEmpty(bottomProduct)) {
            mBottomProduct.addAll(bottomProduct);
            notifyDataSetChanged();
        }
    }

    public List<ProductBean> getBottomProduct() {
        return mBottomProduct;
    }

    /**
     * Matches by simple class name, so same-named classes from different packages match too; the
     * first hit in key order wins, and the unchecked cast fails at the caller if T differs.
     */
    public <T> T findHeadViewByType(Class clazz) {
        int size = mActivityViews.size();
        for (int i = 0; i < size; i++) {
            View view = mActivityViews.valueAt(i);
            String simpleName = view.getClass().getSimpleName();
            if (simpleName.equals(clazz.getSimpleName())) {
                return (T) view;
            }
        }
        return null;
    }

    /**
     * Built fresh from the registry on each call, unlike getFlowViews, which returns the list
     * filled by addActivityView.
     */
    public List<IFlowView> findFlowView() {
        int size = mActivityViews.size();
        List<IFlowView> listData = new ArrayList();
        for (int i = 0; i < size; i++) {
            View view = mActivityViews.valueAt(i);
            if (view instanceof IFlowView)
                listData.add((IFlowView) view);
        }
        return listData;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setTitleAndPriceColor(int titleColor, int priceColor) {
        this.titleColor = titleColor;
        this.priceColor = priceColor;
    }

    /**
     * @param position    在 treeData 中的位置
     * @param changeDatas 内部组件数据
     */
    public void setChangeData(int dataPosition, int position, List<ActivityBeanData.ActivityItemBean> changeDatas,
                              HeaderAndFooterWrapper mHeaderAndWrapper, int tabPositon) {
        // Cached tree indices go stale once rows below are removed or inserted, so the cache is
        // dropped first.
        mViewPositionMap.clear();
        if (!ListUtils.isEmpty(changeDatas)) {
            // The previous block is expected to sit right after position; removing at position + 1
            // count times takes it out row by row, with one row per component view and per product
            // placeholder.
            if (mChangeActivityViews.size() > 0) {
                int count = mChangeActivityViews.size();
                for (int i = 0; i < count; i++) {
                    treeData.remove(position + 1);
                }
                mHeaderAndWrapper.notifyItemRangeRemoved(position + 1, count);
                mHeaderAndWrapper.notifyItemRangeChanged(position + 1, treeData.size() - (position + 1));
                mChangeActivityViews.clear();
            }
            int size = changeDatas.size();
            // 获取 dataPosition 的 changDatas
            int pos = 0;
            for (int i = 0; i < size; i++) {
                ActivityBeanData.ActivityItemBean activityBean = changeDatas.get(i);
                // Taken before this item adds any product placeholders, so a component key is
                // 600000 plus the number of entries already in the block.
                int index = BASE_ITEM_TYPE_CHANGE_ACTIVITY + mChangeActivityViews.size();
                if ("vertical_product".equals(activityBean.getTemplate())) {// 是商品的话，不存在根布局
                    if (!ListUtils.isEmpty(activityBean.getWaresList())) {
                        int length = activityBean.getWaresList().size();
                        for (int j = 0; j < length; j++) {
                            TreeBean bean = new TreeBean();
                            bean.type = TYPE_PRODUCT;
                            bean.first = dataPosition;
                            bean.second = tabPositon;
                            bean.third = i;
                            bean.four = j;
                            // pos holds the extra rows that earlier product groups took beyond the
                            // one slot counted by i. E.g. position 5 with [component, 3-ware
                            // group, component]: the component lands at 6 as 600000, the wares at
                            // 7, 8 and 9 with pos becoming 2, and the last component at 5+1+2+2 =
                            // 10 as 600004.
                            int treeIndex = position + 1 + i + j + pos;
                            treeData.add(treeIndex, bean);
                            // The null placeholder exists only so the block size counts this row;
                            // keying it by tree index keeps keys distinct within one call.
                            mChangeActivityViews.put(treeIndex + BASE_ITEM_TYPE_CHANGE_ACTIVITY_PRODUCT, null);
                        }
                        // activityBean.getWaresList().size() -1 即可
                        pos = pos + (activityBean.getWaresList().size() - 1);
                    } else {
                        // An empty group adds no row, so the slot counted by i is taken back.
                        pos = pos - 1;
                    }
                } else {
                    mChangeActivityViews.put(index, utils.getComponentView(activityBean));
                    TreeBean bean = new TreeBean();
                    bean.type = index;
                    bean.first = dataPosition;
                    bean.second = i;
                    treeData.add(position + 1 + i + pos, bean);
                }
            }
            // The inserted count is the block size, and the change notice then rebinds every row
            // after position, since their indices shifted.
            mHeaderAndWrapper.notifyItemRangeInserted(position + 1, mChangeActivityViews.size());
            mHeaderAndWrapper.notifyItemRangeChanged(position + 1, treeData.size() - (position + 1));
        } else {
            // Null or empty data only removes the previous block; the rows after it get no change
            // notice here.
            if (mChangeActivityViews.size() > 0) {
                int count = mChangeActivityViews.size();
                for (int i = 0; i < count; i++) {
                    treeData.remove(position + 1);
                }
                mHeaderAndWrapper.notifyItemRangeRemoved(position + 1, count);
                mChangeActivityViews.clear();
            }
        }
    }

    public int getActivityViewPosition(View view) {
        // A cached index is returned directly; otherwise the view's key is found and treeData is
        // scanned for the first row of that type, which is then cached.
        if (mViewPositionMap.get(view) != null) {
            return mViewPositionMap.get(view);
        }
        int position = mActivityViews.indexOfValue(view);
        int dataPosition = mActivityViews.keyAt(position);
        int size = getTreeDataSize();
        for (int i = 0; i < size; i++) {
            if (treeData.get(i).type == dataPosition) {
                mViewPositionMap.put(view, i);
                return i;
            }
        }
        // With no tree row of that type, the view's index inside the registry is returned instead
        // of a tree position.
        return position;
    }

    public int getChangeActivityViewSize() {
        return mChangeActivityViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Tree rows take the full span so activity views stretch across; bottom products use
            // one span each, forming the grid columns.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < getTreeDataSize() ? gridLayoutManager.getSpanCount() : 1;
                }
            });

            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public void isGrid(boolean bGrid) {
        // Only flips the flag; getItemViewType reads it on the next bind, so callers must notify.
        isGrid = bGrid;
    }

    public int getTreeDataSize() {
        return treeData.size();
    }

    public CategoryGlobalScrollView getCategoryGlobalScrollView() {
        return mCategoryGlobalScrollView;
    }

    public List<IFlowView> getFlowViews() {
        return mFlowView;
    }

    public HighReturnListView getHighReturnListView() {
        return mHighReturnListView;
    }
}

/*
 * Feeds a RecyclerView by flattening two sources into one position range: treeData entries fill
 * the first positions, and mBottomProduct products follow them. Each tree entry points into the
 * floor data mDatas through its index fields first/second/third/four, and its type doubles as the
 * view type. Small type constants inflate product or shop layouts, while large keys pick pre-built
 * views held in mActivityViews or mChangeActivityViews. setChangeData splices a block of component
 * and product rows in after a given row and reports the change through a HeaderAndFooterWrapper;
 * clearAllData resets every list and view map.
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
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.activity.CompanyDataActivity;
import com.eldatia.b2b.module.home.widget.ShowImageView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.module.second_page.wdiget.CategoryGlobalScrollView;
import com.eldatia.b2b.module.second_page.wdiget.HighReturnListView;
import com.eldatia.b2b.module.second_page.wdiget.IDestroyView;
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

public class SecondPageMainV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types at or below 5 inflate a layout per row; every larger value is a key into one of
     * the two view maps below.
     */
    public static final int TYPE_PRODUCT = 1; //一行单个商品
    public static final int TYPE_PRODUCT_LIST = 2;
    public static final int TYPE_PRODUCT_GRID = 3;
    public static final int TYPE_BIG_PRODUCT = 4;
    public static final int TYPE_SHOP_LIST = 5; //店铺类型

    /**
     * Header/component views keyed by BASE_ITEM_TYPE_ACTIVITY plus the insertion count; the
     * matching tree entry carries that key as its type.
     */
    private SparseArrayCompat<View> mActivityViews = new SparseArrayCompat<>();
    /**
     * Holds rows inserted by setChangeData: component views keyed from 600000, plus null
     * placeholders keyed from 800000 for each product row, so that size() equals the number of
     * tree rows the block occupies.
     */
    private SparseArrayCompat<View> mChangeActivityViews = new SparseArrayCompat<>();
    /**
     * Views registered for teardown, keyed 0..n-1 in insertion order; clearDestroyView calls
     * onDestroy on each.
     */
    private SparseArrayCompat<IDestroyView> mDestroyViews = new SparseArrayCompat<>();

    /**
     * Key ranges keep the view types apart: activity keys start at 300000, change keys at 600000,
     * and onCreateViewHolder routes anything at or above 600000 to mChangeActivityViews.
     */
    private static final int BASE_ITEM_TYPE_ACTIVITY = 300000;
    private static final int BASE_ITEM_TYPE_CHANGE_ACTIVITY = 600000;
    private static final int BASE_ITEM_TYPE_CHANGE_ACTIVITY_PRODUCT = 800000;
    /**
     * Index entries for the leading positions; the adapter position of an entry is its list index.
     */
    List<TreeBean> treeData;
    private ComponentUtils utils;
    List<ActivityBeanData.ActivityItemBean> mDatas;
    List<ProductBean> mBottomProduct;
    LayoutInflater mInflater;
    private CategoryGlobalScrollView mCategoryGlobalScrollView;
    private HighReturnListView mHighReturnListView;
    List<IFlowView> mFlowView = new ArrayList<>();

    private String mTemplateIndex;
    Context context;
    private int margin;
    private int titleColor;
    private int priceColor;
    private int productSpace;

    /**
     * Side of the square grid image: half of the screen width minus the gap and both margins,
     * fixed at construction.
     */
    private final int mImageWidth;
    /**
     * Caches adapter positions found by getActivityViewPosition; it is cleared whenever rows shift
     * so stale positions are not returned.
     */
    private HashMap<View, Integer> mViewPositionMap = new HashMap<>();


    public SecondPageMainV2Adapter(Context context) {
        this.context = context;
        treeData = new ArrayList<>();
        mDatas = new ArrayList<>();
        mBottomProduct = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        productSpace = UIHelper.dip2px(5f);
        // margin is still its default of zero at this point, so a later setMargin changes list-row
        // margins but not this width. Example: 1080 px screen, 15 px gap gives (1080 - 15 - 0) / 2
        // = 532.
        mImageWidth = (UIHelper.getDisplayWidth() - productSpace - margin * 2) / 2;
        utils = new ComponentUtils(context);

    }

    /**
     * Unlike addBottomProduct, the tree and floor mutators below send no change notifications, so
     * callers must notify after them.
     */
    public void addTreeData(List<TreeBean> data) {
        if (!ListUtils.isEmpty(data)) {
            treeData.addAll(data);
        }
    }

    public void addOneTreeData(TreeBean treeBean) {
        treeData.add(treeBean);
    }

    public void addOneTreeData(int position, TreeBean treeBean) {
        treeData.add(position, treeBean);
    }

    public void clearTreeData() {
        treeData.clear();
    }

    public void addFloorData(List<ActivityBeanData.ActivityItemBean> floorData) {
        if (!ListUtils.isEmpty(floorData)) {
            mDatas.addAll(floorData);
        }
    }

    public void clearFloorData() {
        mDatas.clear();
    }

    public void clearChangeActivityView() {
        mChangeActivityViews.clear();
    }

    /**
     * Reads the size once before the loop, then empties the map after every view has been told to
     * destroy itself.
     */
    public void clearDestroyView() {
        int size = mDestroyViews.size();
        for (int index = 0; index < size; index++) {
            mDestroyViews.valueAt(index).onDestroy();
        }
        mDestroyViews.clear();
    }

    /**
     * Clears the view maps before the data lists so no destroyable view outlives its rows.
     */
    public void clearAllData() {
        clearActivityView();
        clearChangeActivityView();
        clearDestroyView();
        clearTreeData();
        clearFloorData();
        clearBottomProduct();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case TYPE_PRODUCT:
            case TYPE_PRODUCT_LIST:
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_list_good);
                break;
            case TYPE_PRODUCT_GRID:
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_home_grid_product);
                break;
            case TYPE_BIG_PRODUCT:
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_grid_product);
                break;
            case TYPE_SHOP_LIST:
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_index_shop);
                break;
            default:
                // Non-product types are pre-built views, so the holder wraps the stored view
                // instead of inflating a layout.
                if (viewType >= BASE_ITEM_TYPE_CHANGE_ACTIVITY) {
                    holder = ViewHolder.createViewHolder(parent.getContext(), mChangeActivityViews.get(viewType));
                    // A change view exists as one instance per key, so recycling it into another
                    // position is prevented.
                    holder.setIsRecyclable(false);
                } else {
                    holder = ViewHolder.createViewHolder(parent.getContext(), mActivityViews.get(viewType));
                }
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below treeData.size() resolve through a TreeBean, and positions from that size
        // upward index mBottomProduct directly.
        ProductBean commodity;
        int viewType = getItemViewType(position);
        switch (viewType) {

            case TYPE_PRODUCT_LIST:
                // Example: 10 tree entries, position 12 gives bottom index 2; only bottom index 0
                // gets the first-row flag.
                int totalBottomPosition = position - treeData.size();
                commodity = mBottomProduct.get(totalBottomPosition);
                setProductDataForView((ViewHolder) holder, commodity, totalBottomPosition == 0);
                break;
            case TYPE_PRODUCT_GRID:
                commodity = getProductBean(position);
                // Grid rows can come from the tree (first indexes mDatas, second indexes that
                // floor's waresList) or from the bottom products; getProductBean already chose the
                // source.
                if (position >= treeData.size()) {
                    setProductDataForGridView2((ViewHolder) holder, commodity, position);
                } else {
                    TreeBean bean = treeData.get(position);
                    boolean top = false;
                    if (!"1".equals(mTemplateIndex)) {
                        top = bean.second % 2 == 0;
                    }
                    ActivityBeanData.ActivityItemBean activityBeanData = mDatas.get(bean.first);
                    setProductDataForGridView2((ViewHolder) holder, commodity, position);

                }
                break;
            case TYPE_PRODUCT:
                TreeBean treeBean = treeData.get(position);
                boolean isFirst = false;
                // dataType selects how deep the index path goes: scroll-tab lists use three
                // levels, plain ware lists two, and any other value walks tabList, tabFloorList
                // and waresList with all four indices.
                switch (treeBean.dataType) {
                    case TYPE_DATA_FROM_GLOBAL_SCROLL_TAB_LIST:
                        commodity = mDatas.get(treeBean.first).getTabFloorList().get(treeBean.second).getWaresList().get(treeBean.third);
                        break;
                    case TYPE_DATA_FROM_WARE_PRODUCT_LIST:
                        commodity = mDatas.get(treeBean.first).getWaresList().get(treeBean.second);
                        // Only the first product of a plain ware list counts as the first row.
                        isFirst = treeBean.second == 0;
                        break;
                    default:
                        commodity = mDatas.get(treeBean.first).getTabList().get(treeBean.second).getTabFloorList().get(treeBean.third).getWaresList().get(treeBean.four);
                        break;
                }
                setProductDataForView((ViewHolder) holder, commodity, isFirst);
                break;
            case TYPE_SHOP_LIST:
                // For shops, first picks the floor and second picks the entry in its adsList.
                TreeBean shopTreeBean = treeData.get(position);
                ActivityBeanData.ActivityItemBean activityItemBean = mDatas.get(shopTreeBean.first);
                setShopDataForView((ViewHolder) holder, activityItemBean.getAdsList().get(shopTreeBean.second));
                break;
            default:
                break;
        }
    }


    /**
     * Binds one shop row; its expanded state is stored on the ActBean itself, so it survives
     * rebinding and scrolling.
     */
    private void setShopDataForView(ViewHolder holder, final ActivityBeanData.ActBean actBean) {
        FrescoUtils.showThumbQiNiu(actBean.getActPicUrl(), (SimpleDraweeView) holder.getView(R.id.sd_image), 80, 80);
        holder.setText(R.id.tv_name, actBean.getActName());
        holder.setText(R.id.tv_description, actBean.getStorageProfile());
        final ShowImageView showImageView = (ShowImageView) holder.getView(R.id.showImageView);
        showImageView.setData(actBean.getStorageAlbum());
        holder.setChecked(R.id.ck_expand, actBean.isExpand);
        // With no album the toggle and divider are hidden regardless of isExpand; otherwise the
        // album visibility follows the stored flag.
        if (ListUtils.isEmpty(actBean.getStorageAlbum())) {
            showImageView.setVisibility(View.GONE);
            holder.setVisible(R.id.ck_expand, false);
            holder.setVisible(R.id.v_line, false);
        } else {
            if (actBean.isExpand) {
                showImageView.setVisibility(View.VISIBLE);
            } else {
                showImageView.setVisibility(View.GONE);
            }
            holder.setVisible(R.id.v_line, true);
            holder.setVisible(R.id.ck_expand, true);
        }
        // The toggle flips the stored flag and updates only this album view, without rebinding the
        // row.
        holder.setOnClickListener(R.id.ck_expand, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actBean.isExpand = !actBean.isExpand;
                if (actBean.isExpand) {
                    showImageView.setVisibility(View.VISIBLE);
                } else {
                    showImageView.setVisibility(View.GONE);
                }
            }
        });
        // Opens the company page with the first params entry; a row with no params does nothing on
        // tap.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(actBean.getParams())) {
                    CompanyDataActivity.start(context, actBean.getParams().get(0));
                }
            }
        });
    }

    /**
     * Resolves the product for a grid position: bottom positions index mBottomProduct, tree
     * positions read mDatas[first].waresList[second].
     */
    private ProductBean getProductBean(int position) {
        ProductBean commodity;
        if (position >= treeData.size()) {
            int totalBottomPosition = position - treeData.size();
            commodity = mBottomProduct.get(totalBottomPosition);
        } else {
            TreeBean bean = treeData.get(position);
            ActivityBeanData.ActivityItemBean dataBean = mDatas.get(bean.first);
            ProductBean temp = dataBean.getWaresList().get(bean.second);
            commodity = temp;
        }
        return commodity;
    }

    /**
     * Sets margins by column parity, sizes the image square, applies optional colours and tags,
     * and wires the tap to the product detail page.
     */
    private void setProductDataForGridView2(ViewHolder holder, final ProductBean commodity, int position) {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = 0;
        // For tree rows an even second index is the left column and gets 2 dp on its right; an odd
        // index gets 2 dp on its left, so the pair shares a 4 dp gutter.
        if (position < treeData.size()) {
            try {
                if (treeData.get(position).second % 2 == 0) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = UIHelper.dip2px(2f);
                } else {
                    layoutParams.leftMargin = UIHelper.dip2px(2f);
                    layoutParams.rightMargin = 0;
                }
            } catch (Exception e) {
                // If reading the tree entry throws, parity falls back to the offset from the end
                // of the tree.
                int totalBottomPosition = position - treeData.size();
                if (totalBottomPosition % 2 == 0) {
                    layoutParams.leftMargin = UIHelper.dip2px(12f);
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = UIHelper.dip2px(12f);
                }

            }
        }else {
            int totalBottomPosition = position - treeData.size();
            // The first two bottom products form the first grid row, so both get the 10 dp top
            // gap.
            if(totalBottomPosition == 0 || totalBottomPosition == 1) {
                layoutParams.topMargin = UIHelper.dip2px(10f);
            }
            // Bottom products alternate columns by index: even ones get 12 dp on the outer left,
            // odd ones 12 dp on the outer right.
            if (totalBottomPosition % 2 == 0) {
                layoutParams.leftMargin = UIHelper.dip2px(12f);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = UIHelper.dip2px(12f);
            }

        }
        // A colour of zero means none was set, so the layout's own colour is kept.
        if (priceColor != 0) {
            holder.setTextColor(R.id.txt_good_price, priceColor);
        }

        SimpleDraweeView img_good = holder.getView(R.id.img_good);
        // Forces a square image at mImageWidth and requests an image sized to match.
        img_good.getLayoutParams().height = mImageWidth;
        String url = UrlUtil.wrapImageByType(commodity.getImage(), UrlUtil.TARGET_MIDDLE,
                mImageWidth, mImageWidth);
        FrescoUtils.showThumb(url, (SimpleDraweeView) holder.getView(R.id.img_good), mImageWidth, mImageWidth);
        TextView topicGoodsName = holder.getView(R.id.txt_good_name);
        if (titleColor != 0) {
            topicGoodsName.setTextColor(titleColor);
        }
        ProductViewUtils.setGridViewTag(holder, commodity, false);

        // Products without their own storage id fall back to the current storage id from
        // StorageOperation.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String storageId = commodity.getStorageId();
                if (TextUtils.isEmpty(storageId)) {
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                ProductDetailActivity.startMe(context, commodity.getProductId(), storageId);
            }
        });
    }


    /**
     * Variant that takes explicit flags: each true flag adds productSpace on that side and each
     * false one sets it to zero, while the left margin is left as it was.
     */
    private void setProductDataForGridView(ViewHolder holder, final ProductBean commodity, int position, boolean top, boolean right, boolean bottom) {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.rightMargin = right ? productSpace : 0;
        layoutParams.bottomMargin = bottom ? productSpace : 0;
        layoutParams.topMargin = top ? productSpace : 0;
        if (priceColor != 0) {
            holder.setTextColor(R.id.txt_good_price, priceColor);
        }

        SimpleDraweeView img_good = holder.getView(R.id.img_good);
        img_good.getLayoutParams().height = mImageWidth;
        String url = UrlUtil.wrapImageByType(commodity.getImage(), UrlUtil.TARGET_MIDDLE,
                mImageWidth, mImageWidth);
        FrescoUtils.showThumb(url, (SimpleDraweeView) holder.getView(R.id.img_good), mImageWidth, mImageWidth);
        TextView topicGoodsName = holder.getView(R.id.txt_good_name);
        if (titleColor != 0) {
            topicGoodsName.setTextColor(titleColor);
        }
        ProductViewUtils.setGridViewTag(holder, commodity, false);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String storageId = commodity.getStorageId();
                if (TextUtils.isEmpty(storageId)) {
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                ProductDetailActivity.startMe(context, commodity.getProductId(), storageId);
            }
        });
    }


    /**
     * Binds one list row: side margins from setMargin, a 1 px top gap, a 122 x 122 thumbnail, the
     * SKU text and the optional box-spec line.
     */
    private void setProductDataForView(ViewHolder holder, final ProductBean commodity, boolean showTopPadding) {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = 1;
        FrescoUtils.showThumbQiNiu(commodity.getImage(), (SimpleDraweeView) holder.getView(R.id.img_good), 122, 122);
        if (priceColor != 0) {
            holder.setTextColor(R.id.txt_good_price, priceColor);
        }
        TextView topicGoodsName = (TextView) holder.getView(R.id.txt_good_name);
        if (titleColor != 0) {
            topicGoodsName.setTextColor(titleColor);
        }
        holder.setText(R.id.item_desc, commodity.getSkuDesc());
        // Box products show a line built from the unit quantity, sale unit and carton unit; other
        // products hide it.
        if (commodity.isBox()) {
            holder.setVisible(R.id.tv_box_sku, View.VISIBLE);
            holder.setText(R.id.tv_box_sku, getBoxSpannable("箱规    " + commodity.getUnitQuantity() + commodity.getSaleUnit() + "/" + commodity.getCartonUnit()));
        } else {
            holder.setVisible(R.id.tv_box_sku, View.GONE);
        }
        ProductViewUtils.setListViewTag(holder, commodity);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String storageId = commodity.getStorageId();
                if (TextUtils.isEmpty(storageId)) {
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                ProductDetailActivity.startMe(context, commodity.getProductId(), storageId);
            }
        });
    }

    /**
     * Greys the first two characters, the label of the box-spec line, with an opaque 0xFF999999
     * colour span.
     */
    private SpannableString getBoxSpannable(String value) {
        SpannableString spannableString = new SpannableString(value);
        ForegroundColorSpan what = new ForegroundColorSpan(0xFF999999);
        spannableString.setSpan(what, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the tree is a bottom product, shown as grid or list depending on
        // isGrid.
        if (position >= treeData.size()) {
            return isGrid ? TYPE_PRODUCT_GRID : TYPE_PRODUCT_LIST;
        }
        return treeData.get(position).type;
    }

    /**
     * Values for TreeBean.dataType, read by the TYPE_PRODUCT branch of onBindViewHolder.
     */
    public static final int TYPE_DATA_FROM_GLOBAL_SCROLL_TAB_LIST = 1;
    public static final int TYPE_DATA_FROM_WARE_PRODUCT_LIST = 2;
    public static final int TYPE_DATA_FROM_AD_LIST = 3;


    /**
     * Registers a header view and returns its view type, which the caller must store as a tree
     * entry's type. Example: with two views already added, the key is 300002.
     */
    public int addActivityView(View view) {
        int itemType = mActivityViews.size() + BASE_ITEM_TYPE_ACTIVITY;
        mActivityViews.put(itemType, view);
        if (view instanceof CategoryGlobalScrollView) {
            mCategoryGlobalScrollView = (CategoryGlobalScrollView) view;
        }
        // These checks form an else-if chain: a view that is an IFlowView is never also registered
        // as HighReturnListView or IDestroyView, while the CategoryGlobalScrollView check above
        // runs independently.
        if (view instanceof IFlowView) {
            mFlowView.add((IFlowView) view);
        } else if (view instanceof HighReturnListView) {
            mHighReturnListView = (HighReturnListView) view;
        } else if (view instanceof IDestroyView) {
            mDestroyViews.put(mDestroyViews.size(), (IDestroyView) view);
        }
        return itemType;
    }


    public void setTemplateIndex(String templateIndex) {
        this.mTemplateIndex = templateIndex;
    }

    /**
     * Also clears the position cache because it maps the views being dropped.
     */
    public void clearActivityView() {
        mActivityViews.clear();
        mCategoryGlobalScrollView = null;
        mHighReturnListView = null;
        mFlowView.clear();
        mViewPositionMap.clear();
    }

    @Override
    public int getItemCount() {
        // Tree rows plus bottom products; the bottom list is always non-null because the
        // constructor creates it.
        return treeData == null ? 0 : treeData.size() + mBottomProduct.size();
    }

    /**
     * Defaults to grid, affecting both the bottom-product view type and its span size.
     */
    private boolean isGrid = true;

    /**
     * 清空
     */
    public void clearBottomProduct() {
        mBottomProduct.clear();
    }


    /**
     * Appends and redraws the whole list; an empty or null list changes nothing and sends no
     * notification.
     */
    public void addBottomProduct(List<ProductBean> bottomProduct) {
        if (!ListUtils.isEmpty(bottomProduct)) {
            mBottomProduct.addAll(bottomProduct);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取所有底部商品
     */
    public List<ProductBean> getBottomProduct() {
        // Returns the live list, so changes to it change the adapter's rows directly.
        return mBottomProduct;
    }


    /**
     * 按类名查找已添加的头部View
     */
    public <T> T findHeadViewByType(Class classes) {
        T head = null;
        int size = mActivityViews.size();
        for (int index = 0; index < size; index++) {
            View view = mActivityViews.valueAt(index);
            // Matches on simple class name only, so a subclass does not match and the first view
            // in key order wins.
            if (view.getClass().getSimpleName().equals(classes.getSimpleName())) {
                head = (T) view;
                break;
            }
        }
        return head;
    }

    /**
     * Rebuilds the list from the current header views, unlike getFlowViews, which returns the list
     * filled in addActivityView.
     */
    public List<IFlowView> findFlowView() {
        int size = mActivityViews.size();
        List<IFlowView> flowViews = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            View view = mActivityViews.valueAt(index);
            if (view instanceof IFlowView) {
                flowViews.add((IFlowView) view);
            }
        }
        return flowViews;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }


    public void setTitleAndPriceColor(int titleColor, int priceColor) {
        this.titleColor = titleColor;
        this.priceColor = priceColor;

    }

    /**
     * Replaces the change block directly after tree row position. The old block must still sit at
     * position+1 onward, because removal drops exactly mChangeActivityViews.size() rows from
     * there.
     */
    public void setChangeData(int dataPosition, int position, List<ActivityBeanData.ActivityItemBean> adsList, HeaderAndFooterWrapper mHeaderAndWrapper, int tabPositon) {
        mViewPositionMap.clear();

        if (!ListUtils.isEmpty(adsList)) {
            // Removing at the same index repeatedly works because each removal shifts the next row
            // of the block into that slot.
            if (mChangeActivityViews.size() > 0) {
                int removeSize = mChangeActivityViews.size();
                for (int index = 0; index < removeSize; index++) {
                    treeData.remove(position + 1);
                }
                int insertPosition = position + 1;
                mHeaderAndWrapper.notifyItemRangeRemoved(insertPosition, removeSize);
                mHeaderAndWrapper.notifyItemRangeChanged(insertPosition, treeData.size() - insertPosition);
                mChangeActivityViews.clear();
            }
            int changeSize = adsList.size();
            int temp = 0;
            for (int index = 0; index < changeSize; index++) {
                ActivityBeanData.ActivityItemBean bean = adsList.get(index);
                // Key is taken from the current map size, so product placeholders added earlier in
                // the loop also advance it.
                int itemType = mChangeActivityViews.size() + BASE_ITEM_TYPE_CHANGE_ACTIVITY;
                // Product templates expand into one TYPE_PRODUCT row per ware, with the four
                // TreeBean fields forming the index path floor, tab, list item, ware.
                if ("vertical_product".equals(bean.getTemplate())) {
                    if (!ListUtils.isEmpty(bean.getWaresList())) {
                        int count = bean.getWaresList().size();
                        for (int innerIndex = 0; innerIndex < count; innerIndex++) {
                            TreeBean treeBean = new TreeBean();
                            treeBean.type = TYPE_PRODUCT;
                            treeBean.first = dataPosition;
                            treeBean.second = tabPositon;
                            treeBean.third = index;
                            treeBean.four = innerIndex;
                            // Example: position 5, item 0 a component, item 1 with 3 wares: item 0
                            // goes to 6, wares go to 7, 8, 9, then temp becomes 2 so a component
                            // at index 2 lands at 5+1+2+2 = 10.
                            final int p = position + 1 + index + innerIndex + temp;
                            treeData.add(p, treeBean);
                            mChangeActivityViews.put(p + BASE_ITEM_TYPE_CHANGE_ACTIVITY_PRODUCT, null);
                        }
                        // Each product item already used one slot through index, so only its extra
                        // wares shift later items.
                        temp += bean.getWaresList().size() - 1;
                    } else {
                        // An empty product item adds no rows, so later items shift back by the
                        // slot its index reserved.
                        temp -= 1;
                    }
                } else {
                    // Component items get a view built by ComponentUtils and a single tree row
                    // whose type is the new key.
                    mChangeActivityViews.put(itemType, utils.getComponentView(bean));
                    TreeBean treeBean = new TreeBean();
                    treeBean.type = itemType;
                    treeBean.first = dataPosition;
                    treeBean.second = index;
                    treeData.add(position + 1 + index + temp, treeBean);
                }
            }
            // Inserted count equals the map size because each row added above also added exactly
            // one map entry.
            int insertPosition = position + 1;
            mHeaderAndWrapper.notifyItemRangeInserted(insertPosition, mChangeActivityViews.size());
            mHeaderAndWrapper.notifyItemRangeChanged(insertPosition, treeData.size() - insertPosition);
        } else {

            // With an empty or null list the existing block is removed and nothing replaces it.
            if (mChangeActivityViews.size() > 0) {
                int removeSize = mChangeActivityViews.size();
                for (int index = 0; index < removeSize; index++) {
                    treeData.remove(position + 1);
                }
                mHeaderAndWrapper.notifyItemRangeRemoved(position + 1, removeSize);
                mChangeActivityViews.clear();
            }

        }
    }

    /**
     * 获取自定添加的View的位置
     */
    public int getActivityViewPosition(View view) {
        // Returns the cached position when the view was resolved before and no row shift has
        // cleared the cache.
        if (mViewPositionMap.get(view) != null) {
            return mViewPositionMap.get(view);
        }
        // Finds the view's key, then scans the tree for the first entry whose type equals it; if
        // none matches, the view's index in mActivityViews is returned instead.
        int position = mActivityViews.indexOfValue(view);
        int key = mActivityViews.keyAt(position);
        int treeSize = treeData.size();
        for (int index = 0; index < treeSize; index++) {
            TreeBean bean = treeData.get(index);
            if (bean.type == key) {
                mViewPositionMap.put(view, index);
                position = index;
                break;
            }
        }
        return position;
    }


    public int getChangeActivityViewSize() {
        return mChangeActivityViews.size();
    }


    public void isGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }


    public int getTreeDataSize() {
        return treeData.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Tree rows take the full width unless they are grid products; bottom products take one
        // span in grid mode and the full width in list mode.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position < treeData.size()) {
                        if (treeData.get(position).type == TYPE_PRODUCT_GRID) {
                            return 1;
                        }
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return isGrid ? 1 : gridLayoutManager.getSpanCount();
                    }
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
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


    /**
     * Returns null for bottom-product positions, which have no tree entry.
     */
    public TreeBean getTreeBean(int position) {
        if (position < treeData.size()) {
            return treeData.get(position);
        }
        return null;
    }

    /**
     * Searches with a probe entry that only sets first, so the match depends on TreeBean's equals;
     * indexOf returns -1 when nothing matches.
     */
    public int getTreeDataPosition(int positionIndex) {
        TreeBean treeBean = new TreeBean();
        treeBean.first = positionIndex;
        int position = treeData.indexOf(treeBean);
        return position;
    }


    /**
     * 移除对应的view
     */
    public void removePositionTreeBean(int positionIndex) {
        // Removes the first entry equal to a probe with first set to positionIndex, then drops
        // cached positions since later rows shift; no notification is sent.
        if (treeData == null) {
            return;
        }
        if (treeData.size() <= positionIndex) {
            return;
        }
        TreeBean treeBean = new TreeBean();
        treeBean.first = positionIndex;
        treeData.remove(treeBean);
        mViewPositionMap.clear();
    }


    /**
     * 获取Activity 的最后一个view
     */
    public View getLastActivityView() {
        // Returns the view with the largest key, which is the most recently added one, since keys
        // grow with each addition.
        if (mActivityViews.size() > 0) {
            return mActivityViews.valueAt(mActivityViews.size() - 1);
        }
        return null;
    }


}

/*
 * Feeds a RecyclerView with a buyer-zone page made of two parts: a flat list of TreeBean rows,
 * then a bottom list of either shops or products. Each TreeBean either marks a product row, whose
 * index fields lead into the floor data in mDatas, or carries a view-type key. Under that key sits
 * a prebuilt header view (from addActivityView) or a tab-switch view (from setChangeData).
 * getItemViewType, onCreateViewHolder and onBindViewHolder all split on position against
 * treeData.size(), so rows, floor data and view maps must be filled before a refresh. Only the
 * bottom-list adders and setChangeData send change notifications.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Tcore;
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

/**
 * 描述：买手区
 */

public class HomeBuyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View-type key ranges: header views get keys from 300000 up, tab-switch views from 600000 up,
	 * and per-row placeholders for tab-switch products from 800000 up, so they never collide with
	 * the small product types below.
	 */
	private static final int BASE_ITEM_TYPE_ACTIVITY = 300000;
	private static final int BASE_ITEM_TYPE_CHANGE_ACTIVITY = 600000;
	private static final int BASE_ITEM_TYPE_CHANGE_ACTIVITY_PRODUCT = 800000;
	/**
	 * View types for product and shop rows; TreeBean.type holds one of these or a key from the
	 * ranges above, and rows past the tree part get one of them from getItemViewType.
	 */
	public static final int TYPE_PRODUCT = 1;
	public static final int TYPE_PRODUCT_LIST = 2;
	public static final int TYPE_PRODUCT_GRID= 3;
	public static final int TYPE_BIG_PRODUCT = 4;
    public static final  int TYPE_SHOP_LIST=5;
	/**
	 * Values of TreeBean.dataType that pick the index path onBindViewHolder follows into mDatas; 3
	 * has no case of its own and takes the default four-level path.
	 */
	public static final int  TYPE_DATA_FROM_GLOBAL_SCROLL_TAB_LIST =1;//标签列表的数据
	public static final int TYPE_DATA_FROM_WARE_PRODUCT_LIST=2;//商品
	public static final int TYPE_DATA_FROM_AD_LIST=3;// 广告首页

	/**
	 * Header views by key; a key is only shown if some TreeBean in treeData carries it as its
	 * type.
	 */
	private SparseArrayCompat<View> mActivityViews = new SparseArrayCompat<>();
	/**
	 * Tab-switch views by key, plus null placeholders for product rows, so that size() equals the
	 * number of rows setChangeData last inserted after its anchor position.
	 */
	private SparseArrayCompat<View> mChangeActivityViews = new SparseArrayCompat<>();
	/**
	 * Views to be destroyed in clearDestroyView, keyed by registration order.
	 */
	private SparseArrayCompat<IDestroyView> mDestroyViews=new SparseArrayCompat<>();
	private CategoryGlobalScrollView mCategoryGlobalScrollView;
	List<IFlowView> mFlowView=new ArrayList<>();
	private HighReturnListView mHighReturnListView;
	Context context;
	List<TreeBean> treeData;//子类tab到底部的所有数据
	List<ActivityBeanData.ActivityItemBean> mDatas;
	List<ProductBean> mBottomProduct;
	List<ActivityBeanData.ActBean> mBottomShopList;//底部店铺
	LayoutInflater mInflater;
	private int margin;
	private int titleColor;
	private int priceColor;
	private int productSpace;
	/**
	 * Fixed at construction while margin is still 0, so a later setMargin never changes the grid
	 * image size.
	 */
	private final int mImageWidth;
	private String mTemplateIndex;
	/**
	 * Cache of header view to adapter position; cleared whenever rows are inserted or removed in a
	 * way that shifts positions.
	 */
	private HashMap<View,Integer> mViewPositionMap=new HashMap<>();
	/**
	 * Chooses grid or list layout for bottom products, both in getItemViewType and in the span
	 * lookup.
	 */
	private  boolean isGrid=true;
	private ComponentUtils utils;

	/**
	 * The tree mutators send no notifications; callers refresh the adapter themselves.
	 */
	public void addTreeData(List<TreeBean> treeData) {
		if(!ListUtils.isEmpty(treeData)){
			this.treeData.addAll(treeData);
		}
	}
	public void addOneTreeData(TreeBean bean) {
		this.treeData.add(bean);
	}
    /**
     * Inserting at pos shifts every later row, so cached header positions may no longer match.
     */
    public void addOneTreeData(int pos,TreeBean bean) {
        this.treeData.add(pos,bean);
    }
	public void clearTreeData() {
		this.treeData.clear();
	}

	public void addFloorData(List<ActivityBeanData.ActivityItemBean> floorData) {
		if(!ListUtils.isEmpty(floorData)){
			this.mDatas.addAll(floorData);
		}
	}

	public void clearFloorData() {
		this.mDatas.clear();
	}

	public void clearChangeActivityView(){
		mChangeActivityViews.clear();
	}
	/**
	 * Calls onDestroy on each registered view before dropping them, so the views can release their
	 * resources.
	 */
	public void clearDestroyView(){
		int size = mDestroyViews.size();
		for (int i = 0; i < size; i++) {
			IDestroyView iDestroyView= mDestroyViews.valueAt(i);
			iDestroyView.onDestroy();
		}
		mDestroyViews.clear();
	}
	/**
	 * Resets header views, tab-switch views, rows, floors and bottom products; the bottom shop
	 * list is left as is and no notification is sent.
	 */
	public void clearAllData() {
        clearActivityView();
        clearChangeActivityView();
        clearDestroyView();
		clearTreeData();
		clearFloorData();
		clearBottomProduct();
	}

	public HomeBuyerAdapter(Context context) {
		this.context = context;
		treeData = new ArrayList<>();
		mDatas = new ArrayList<>();
		mBottomProduct = new ArrayList<>();
		mBottomShopList=new ArrayList<>();
		mInflater = LayoutInflater.from(context);
		productSpace = UIHelper.dip2px(5);
		// Two grid columns share the display width minus one 5dp gap; for example, if dip2px(5)
		// gives 15 on a 1080-pixel display, each image is (1080 - 15) / 2 = 532 pixels wide.
		mImageWidth = (UIHelper.getDisplayWidth() - productSpace - margin * 2) / 2;
	    utils=new ComponentUtils(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder;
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
				holder = ViewHolder.createViewHolder(parent.getContext(), parent,R.layout.item_index_shop);
				break;
			default:
				// Keys from 600000 up (tab-switch views) are single view instances placed by
				// setChangeData and are kept out of recycling. Lower keys reuse the header view
				// stored by addActivityView.
				if(viewType>=BASE_ITEM_TYPE_CHANGE_ACTIVITY){
					holder = ViewHolder.createViewHolder(parent.getContext(), mChangeActivityViews.get(viewType));
					holder.setIsRecyclable(false);
				}else{
					holder = ViewHolder.createViewHolder(parent.getContext(), mActivityViews.get(viewType));
				}
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ProductBean productBean;
		switch (getItemViewType(position)) {
			case TYPE_PRODUCT:
				// The tree bean's dataType decides how deep the indices reach into the floor data;
				// beans built by setChangeData set no dataType and fill four, matching the default
				// path.
				TreeBean treeBean = treeData.get(position);
				int dataType = treeBean.dataType;
				boolean isFirst = false;
				switch (dataType) {
					case TYPE_DATA_FROM_GLOBAL_SCROLL_TAB_LIST:
						// Tab-list floors: floor first, tab floor second, product third.
						productBean = mDatas.get(treeBean.first).getTabFloorList().get(treeBean.second).getWaresList().get(treeBean.third);
						break;
					case TYPE_DATA_FROM_WARE_PRODUCT_LIST:
						productBean = mDatas.get(treeBean.first).getWaresList().get(treeBean.second);
						// Plain ware floors: floor first, product second; the floor's first
						// product is flagged.
						isFirst = treeBean.second == 0;
						break;
					default:
						productBean = mDatas.get(treeBean.first).getTabList().get(treeBean.second).getTabFloorList().get(treeBean.third).getWaresList().get(treeBean.four);
				}
				setProductDataForView((ViewHolder) holder, productBean,isFirst);
				break;
			case TYPE_PRODUCT_LIST:
                // Bottom products are indexed after the tree rows: with 8 tree rows, position 10
                // reads mBottomProduct[2].
                int  botPos=position - treeData.size();
				 productBean = mBottomProduct.get(botPos);
				setProductDataForView((ViewHolder) holder, productBean,botPos==0);
				break;
			case TYPE_PRODUCT_GRID:
                 // getProductBean resolves the product from either the bottom list or the floor's
                 // ware list, depending on which side of treeData.size() the position falls.
                 productBean=getProductBean(position);
			     if(position>=treeData.size()){
                     setProductDataForGridView2((ViewHolder) holder, productBean,position);
                 }
                 else
				 {
                     TreeBean _treeBean = treeData.get(position);
                     ActivityBeanData.ActivityItemBean activityItemBean = mDatas.get(_treeBean.first);
                     setProductDataForGridView2((ViewHolder) holder, productBean,position);
                 }
				break;
			case TYPE_SHOP_LIST:
                ActivityBeanData.ActBean bean=getShopBean(position);
                setShopDataForView((ViewHolder) holder,bean );
				break;
		}
	}

	private void setShopDataForView(final ViewHolder holder, final ActivityBeanData.ActBean actBean) {
        final RelativeLayout view = holder.getView(R.id.relative);
        // Shop rows are hidden when the stored "closeTJ" flag is set; visibility is first reset to
        // VISIBLE because a recycled holder may still be GONE from an earlier bind.
        boolean closeTJ = Tcore.getBoolean("closeTJ",false);
        view.setVisibility(View.VISIBLE);
        if (closeTJ){
            view.setVisibility(View.GONE);
        }
        FrescoUtils.showThumbQiNiu(actBean.getActPicUrl(),holder.<SimpleDraweeView>getView(R.id.sd_image),80,80);
        holder.setText(R.id.tv_name,actBean.getActName());
        holder.setText(R.id.tv_description,actBean.getStorageProfile());
        final ShowImageView showImageView=holder.getView(R.id.showImageView);
        showImageView.setData(actBean.getStorageAlbum());
        // The expand state lives on the bean, so a rebound or recycled row shows the album open or
        // closed as the user last left it.
        holder.setChecked(R.id.ck_expand,actBean.isExpand);
        // With no album images there is nothing to expand, so the album, the toggle and the
        // divider line are all hidden.
        if (ListUtils.isEmpty(actBean.getStorageAlbum())){
            showImageView.setVisibility(View.GONE);
            holder.setVisible(R.id.ck_expand,false);
            holder.setVisible(R.id.v_line, false);
        }else {
            if (actBean.isExpand){
                showImageView.setVisibility(View.VISIBLE);
            }else {
                showImageView.setVisibility(View.GONE);
            }
            holder.setVisible(R.id.v_line, true);
            holder.setVisible(R.id.ck_expand,true);
        }
        holder.setOnClickListener(R.id.ck_expand, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the bean's flag and shows or hides the album directly, without rebinding
                // the row.
                actBean.isExpand=!actBean.isExpand;
                if (actBean.isExpand){
                    showImageView.setVisibility(View.VISIBLE);
                }else {
                    showImageView.setVisibility(View.GONE);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the company page with the first param only when params exist; otherwise
                // the tap does nothing.
                if (!ListUtils.isEmpty(actBean.getParams())) {
                    CompanyDataActivity.start(context, actBean.getParams().get(0));
                }
            }
        });
    }
    /**
     * Positions past the tree rows index the bottom shop list; tree rows read the floor's ads list
     * with indices first and second.
     */
    private ActivityBeanData.ActBean getShopBean(int position) {
		ActivityBeanData.ActBean productBean;
		if (position>=treeData.size()){
			int y=position-treeData.size();
			productBean = mBottomShopList.get(y);
		}else {
			final TreeBean treeBean = treeData.get(position);
            productBean = mDatas.get(treeBean.first).getAdsList().get(treeBean.second);
		}
		return productBean;
	}
	private ProductBean getProductBean(int position) {
		ProductBean productBean;
        if (position>=treeData.size()){
			int y=position-treeData.size();
            productBean = mBottomProduct.get(y);
        }else {
            final TreeBean treeBean = treeData.get(position);
            productBean = mDatas.get(treeBean.first).getWaresList().get(treeBean.second);
        }
		return productBean;
	}

	/**
	 * Lays out one cell of the two-column product grid: side margins from the cell's column, a
	 * square image sized to mImageWidth, and a tap that opens the product detail.
	 */
	private void setProductDataForGridView2(ViewHolder holder, final ProductBean commodity,int postion) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.bottomMargin = 0;
		lp.topMargin = 0;
        // Bottom grid cells: x counts from the first bottom product. Cells 0 and 1 form the first
        // row and get a 10dp top gap; even x is the left column (12dp left margin), odd x the
        // right (12dp right margin). With 6 tree rows, position 9 gives x = 3: right column, no
        // top gap.
        if (postion>=treeData.size()){
			int x=postion - treeData.size();
            if (x==0||x==1){
                lp.topMargin = UIHelper.dip2px(10);
            }
            if (x%2==0){
                lp.leftMargin=UIHelper.dip2px(12);
                lp.rightMargin=0;
            }else {
                lp.leftMargin=0;
                lp.rightMargin=UIHelper.dip2px(12);
            }
        }else {
            TreeBean treeBean;
            try {
                treeBean=treeData.get(postion);
                // Inside a floor, column follows the product index second: even products sit on
                // the left with 2dp on their right, odd ones on the right with 2dp on their left,
                // leaving a 4dp gutter.
                if (treeBean.second%2==0){
                    lp.leftMargin=0;
                    lp.rightMargin=UIHelper.dip2px(2);
                }else {
                    lp.leftMargin=UIHelper.dip2px(2);
                    lp.rightMargin=0;
                }
            }catch (Exception e){
                int x=postion - treeData.size();
                if (x%2==0){
                    lp.leftMargin=UIHelper.dip2px(12);
                    lp.rightMargin=0;
                }else {
                    lp.leftMargin=0;
                    lp.rightMargin=UIHelper.dip2px(12);
                }
            }
        }
        if (priceColor != 0) {
            holder.setTextColor(R.id.txt_good_price, priceColor);
        }
        SimpleDraweeView view= (SimpleDraweeView) holder.getView(R.id.img_good);
        // The image is forced square: its height equals mImageWidth, and the URL asks for a
        // middle-size image at that width and height.
        ViewGroup.LayoutParams layoutParams= view.getLayoutParams();
        layoutParams.height=mImageWidth;
        String wrapImage = UrlUtil.wrapImageByType(commodity.getImage(), UrlUtil.TARGET_MIDDLE,mImageWidth,mImageWidth);
        FrescoUtils.showThumb(wrapImage, view,mImageWidth,mImageWidth );
        TextView productNameTv = (TextView) holder.getView(R.id.txt_good_name);
        if (titleColor != 0) {
            productNameTv.setTextColor(titleColor);
        }
        ProductViewUtils.setGridViewTag(holder, commodity, false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A product without its own storage id opens under the current storage id held by
                // StorageOperation.
                String storageId = commodity.getStorageId();
                if (TextUtils.isEmpty(storageId)){
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                ProductDetailActivity.startMe(context, commodity.getProductId(), storageId);
            }
        });
    }

    /**
     * Same cell binding as setProductDataForGridView2, except that the top, right and bottom
     * margins are switched on or off by the flags and each uses the 5dp productSpace.
     */
    private void setProductDataForGridView(final ViewHolder holder, final ProductBean commodity,int postion,
                                           boolean isTopMargin, boolean isRightMargin, boolean isBottomMargin ) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.rightMargin = isRightMargin ? productSpace : 0;
        lp.bottomMargin = isBottomMargin ? productSpace : 0;
		lp.topMargin = isTopMargin ? productSpace : 0;
        if (priceColor != 0) {
            holder.setTextColor(R.id.txt_good_price, priceColor);
        }
        SimpleDraweeView view= (SimpleDraweeView) holder.getView(R.id.img_good);
        ViewGroup.LayoutParams layoutParams= view.getLayoutParams();
        layoutParams.height=mImageWidth;
        String wrapImage = UrlUtil.wrapImageByType(commodity.getImage(), UrlUtil.TARGET_MIDDLE,mImageWidth,mImageWidth);
        FrescoUtils.showThumb(wrapImage, view,mImageWidth,mImageWidth );
        TextView productNameTv = (TextView) holder.getView(R.id.txt_good_name);
        if (titleColor != 0) {
            productNameTv.setTextColor(titleColor);
        }
        ProductViewUtils.setGridViewTag(holder, commodity, false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String storageId = commodity.getStorageId();
                if (TextUtils.isEmpty(storageId)){
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                ProductDetailActivity.startMe(context, commodity.getProductId(), storageId);
            }
        });
    }

    private void setProductDataForView(ViewHolder holder, final ProductBean commodity,boolean first) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        // A 1px top margin leaves a thin gap between stacked list rows; the side margins come from
        // setMargin.
        lp.topMargin = 1;

        SimpleDraweeView view= (SimpleDraweeView) holder.getView(R.id.img_good);
        // List thumbnails are requested at a fixed 122×122 size, unlike the grid cells.
        FrescoUtils.showThumbQiNiu(commodity.getImage(), view,122,122);
        if (priceColor != 0) {
            holder.setTextColor(R.id.txt_good_price, priceColor);
        }
        TextView productNameTv = (TextView) holder.getView(R.id.txt_good_name);
        if (titleColor != 0) {
            productNameTv.setTextColor(titleColor);
        }

        holder.setText(R.id.item_desc, commodity.getSkuDesc());
        if(commodity.isBox()){
            holder.setVisible(R.id.tv_box_sku,View.VISIBLE);
            // Builds the carton text from the product's own units; for example, 12, "瓶" and "箱"
            // give "箱规    12瓶/箱", whose first two characters getBoxSpannable greys out.
            String skuDesc = "箱规    " + commodity.getUnitQuantity() + commodity.getSaleUnit() + "/" + commodity.getCartonUnit();
            holder.setText(R.id.tv_box_sku,getBoxSpannable(skuDesc));
        }else{
            holder.setVisible(R.id.tv_box_sku,View.GONE);
        }
        ProductViewUtils.setListViewTag(holder, commodity);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String storageId = commodity.getStorageId();
                if (TextUtils.isEmpty(storageId)){
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                ProductDetailActivity.startMe(context, commodity.getProductId(), storageId);
            }
        });
    }

    private SpannableString getBoxSpannable(String skuDesc) {
        SpannableString spannableString = new SpannableString(skuDesc);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff999999);
        // Greys characters 0 and 1 only, which is the two-character carton label at the start of
        // the text.
        spannableString.setSpan(colorSpan,0,2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
	public int getItemViewType(int position) {
		// Rows past the tree part are shop rows whenever any shops are loaded; otherwise they are
		// product rows whose type follows isGrid.
		if(position>=treeData.size())
		{
			if (ListUtils.isEmpty(mBottomShopList)){
				if (isGrid){
					return TYPE_PRODUCT_GRID;
				}else {
					return TYPE_PRODUCT_LIST;
				}
			}
			 return  TYPE_SHOP_LIST;
		}
		return treeData.get(position).type;
	}

	public int addActivityView(View view) {
		// Keys follow the current count: the first view gets 300000, the second 300001, and after
		// clearActivityView they start again at 300000. The caller must add a TreeBean with the
		// returned key as its type for the view to appear.
		int viewKey = mActivityViews.size() + BASE_ITEM_TYPE_ACTIVITY;
		mActivityViews.put(viewKey, view);
		if(view instanceof  CategoryGlobalScrollView){
			mCategoryGlobalScrollView= (CategoryGlobalScrollView) view;
		}
		// The checks form an else-chain, so a flow view is never also registered for destruction,
		// and only views that are none of the earlier kinds land in mDestroyViews.
		if(view instanceof IFlowView){
			mFlowView.add((IFlowView) view);
		}else if(view instanceof HighReturnListView){
			mHighReturnListView= (HighReturnListView) view;
		}else if(view instanceof IDestroyView){
			mDestroyViews.put(mDestroyViews.size(),(IDestroyView)view);
		}
		return viewKey;
	}

	public void setTemplateIndex(String templateIndex){
		mTemplateIndex=templateIndex;
	}

	public void clearActivityView() {
		mActivityViews.clear();
		mCategoryGlobalScrollView=null;
		mHighReturnListView=null;
		mFlowView.clear();
		mViewPositionMap.clear();
	}

	@Override
	public int getItemCount() {
		// Counts the tree rows, then both bottom lists.
		return treeData == null ? 0 : treeData.size() + mBottomProduct.size()+mBottomShopList.size();
	}

	public void clearBottomProduct() {
		this.mBottomProduct.clear();
	}
	public void clearBottomShopList() {
		this.mBottomShopList.clear();
	}


	public void addBottomShopList(List<ActivityBeanData.ActBean> actBeen) {
		if(!ListUtils.isEmpty(actBeen)){
			this.mBottomShopList.addAll(actBeen);
			// The new shops are the last items, so the inserted range starts at the new count
			// minus the batch size; for example, 10 items after adding 4 gives range 6 to 9.
			notifyItemRangeInserted(getItemCount()-actBeen.size(),actBeen.size());
		}
	}
	public List<ActivityBeanData.ActBean> getBottomShopList() {
		return mBottomShopList;
	}

	public void addBottomProduct(List<ProductBean> productBeanList) {
		if (!ListUtils.isEmpty(productBeanList))
		{
			this.mBottomProduct.addAll(productBeanList);
			// Bottom products trigger a full refresh instead of a ranged insert.
			notifyDataSetChanged();
		}
	}
	public List<ProductBean> getBottomProduct() {
		return mBottomProduct;
	}

	/**
	 * Matches by simple class name, so the first header view (in ascending key order) whose class
	 * shares that name is returned, cast unchecked to the caller's type; returns null when none
	 * match.
	 */
	public  <T> T findHeadViewByType(Class className) {
		int size = mActivityViews.size();
		for(int i=0;i<size;i++){
			View view = mActivityViews.valueAt(i);
			if(view.getClass().getSimpleName().equals(className.getSimpleName()))
			{
				return (T) view;
			}
		}
		return null;
	}
	/**
	 * Scans the current header views afresh each call, rather than returning the mFlowView list
	 * filled during registration.
	 */
	public   List<IFlowView> findFlowView() {
		int size = mActivityViews.size();
		List<IFlowView> list=new ArrayList<>();
		for(int i=0;i<size;i++){
			View view = mActivityViews.valueAt(i);
			if(view instanceof IFlowView){
				list.add((IFlowView) view);
			}
		}
		return list;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public void setTitleAndPriceColor(int titleColor, int priceColor) {
		this.titleColor = titleColor;
		this.priceColor = priceColor;
	}

	/**
	 * Replaces the rows after a tab row when the user switches tabs. postion is the floor index
	 * stored as first, pos is the tab row's position, itemBeans are the new tab's floors, and
	 * tabPosition is stored as second on product rows. Notifications go through the wrapper.
	 */
	public void setChangeData(int postion, int pos, List<ActivityBeanData.ActivityItemBean> itemBeans, HeaderAndFooterWrapper headerAndFooterWrapper, int tabPosition) {
		mViewPositionMap.clear();
		if(!ListUtils.isEmpty(itemBeans)){
			if(mChangeActivityViews.size()>0){
				// Removing at pos+1 repeatedly works because each removal shifts the next old row
				// into that slot, so oldSize removals clear exactly the previous block.
				int oldSize=mChangeActivityViews.size();
				for(int i=0;i<oldSize;i++){
					//每次都删除原位置
					treeData.remove(pos+1);
				}
				headerAndFooterWrapper.notifyItemRangeRemoved(pos+1,oldSize);
				headerAndFooterWrapper.notifyItemRangeChanged(pos+1,treeData.size()-(pos+1));
				mChangeActivityViews.clear();
			}
			int size = itemBeans.size();
			int addTemp=0;
			for(int i=0;i<size;i++){
				ActivityBeanData.ActivityItemBean bean = itemBeans.get(i);
				// Each non-product floor gets the next free 600000-range key, so its view and its
				// row type match.
				int type=BASE_ITEM_TYPE_CHANGE_ACTIVITY + mChangeActivityViews.size();
				// Product floors expand into one TYPE_PRODUCT row per ware, read back in
				// onBindViewHolder through the default four-index path.
				if("vertical_product".equals(bean.getTemplate())){
					if(!ListUtils.isEmpty(bean.getWaresList())){
						int waraSize=bean.getWaresList().size();
						for (int j = 0; j <waraSize ; j++) {
							TreeBean treeBean=new TreeBean();
							treeBean.type=TYPE_PRODUCT;
							treeBean.first=postion;
							treeBean.second=tabPosition;
							treeBean.third=i;
							treeBean.four=j;
							// addTemp carries the extra rows earlier floors added beyond their one
							// slot each, so rows stay in floor order.
							int posAdd = i + pos + 1+j+addTemp;
							treeData.add(posAdd, treeBean);
							type = BASE_ITEM_TYPE_CHANGE_ACTIVITY_PRODUCT + posAdd;
							// Null placeholder keyed by row position, so the map's size counts
							// every inserted row for the next removal.
							mChangeActivityViews.put(type,null);
						}
                        // Worked example: pos 4, floors [banner, 3 wares, banner] puts rows at 5,
                        // then 6–8 with addTemp 2, then 2 + 5 + 2 = 9, giving five rows in total.
                        addTemp+=bean.getWaresList().size()-1;
					}else {
						// An empty product floor adds no row, so later floors move back one slot.
						addTemp-=1;
					}

				}else {
					mChangeActivityViews.put(type, utils.getComponentView(bean));
					TreeBean treeBean=new TreeBean();
					treeBean.type=type;
					treeBean.first=postion;
					treeBean.second=i;
					treeData.add(i+pos+1+addTemp, treeBean);
				}
			}
			// The inserted range size is the map's size, which counts both view rows and product
			// placeholders.
			headerAndFooterWrapper.notifyItemRangeInserted(pos+1, mChangeActivityViews.size());
			headerAndFooterWrapper.notifyItemRangeChanged(pos+1,treeData.size()-(pos+1));
		}else if(mChangeActivityViews.size()>0){
			//删除
			int oldSize=mChangeActivityViews.size();
			// An empty new tab just removes the previous block, and no range-changed notice
			// follows.
			for(int i=0;i<oldSize;i++){
				//每次都删除原位置
				treeData.remove(pos+1);
			}
			headerAndFooterWrapper.notifyItemRangeRemoved(pos+1,oldSize);
			mChangeActivityViews.clear();
		}
	}

	/**
	 * Finds the first tree row whose type equals the view's key and caches the result. If no row
	 * carries the key, the view's index among header views is returned instead.
	 */
	public int  getActivityViewPosition(View view) {
		if (mViewPositionMap.get(view)!=null){
			return mViewPositionMap.get(view);
		}
		// indexOfValue compares by reference, so only the exact stored view instance is found.
		int i = mActivityViews.indexOfValue(view);
		int key = mActivityViews.keyAt(i);
		int size = treeData.size();
		for (int pos=0;pos<size;pos++){
			if (treeData.get(pos).type == key) {
				mViewPositionMap.put(view,pos);
				return pos;
			}
		}
		return i;
	}
	public int getChangeActivityViewSize(){
		return mChangeActivityViews.size();
	}

    public void isGrid(boolean grid) {
        isGrid=grid;
    }

	public int getTreeDataSize() {
		return this.treeData.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if(manager instanceof GridLayoutManager){
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
			// Tree rows of grid-product type take one span, and every other tree row spans the
			// full width. Bottom rows take one span in grid mode and the full width in list mode.
			// The lookup is only installed if a GridLayoutManager is already set when the adapter
			// attaches.
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					if(position<treeData.size()){
						int i = treeData.get(position).type;
						if(i ==TYPE_PRODUCT_GRID){
							return 1;
						}
						return gridLayoutManager.getSpanCount();
					}else{
                        if(!isGrid){
                            return gridLayoutManager.getSpanCount();
                        }
						return 1;
					}
				}
			});
			gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
		}
	}

	public CategoryGlobalScrollView getCategoryGlobalScrollView() {
		return mCategoryGlobalScrollView;
	}
	public List<IFlowView> getFlowViews(){
		return mFlowView;
	}

	public HighReturnListView getHighReturnListView() {
		return mHighReturnListView;
	}

	/**
	 * Returns null for positions in the bottom lists.
	 */
	public TreeBean getTreeBean(int position) {
		TreeBean treeBean=null;
		if(position<treeData.size()){
			treeBean=treeData.get(position);
		}
		return treeBean;
	}

	/**
	 * 通过TreeBean的第一层标记位获取在数据列表中的位置
	 */
	public int getTreeDataPosition(int postion) {
		// Probes with a bean carrying only first, so the match depends on TreeBean's equals;
		// indexOf gives -1 when nothing matches.
		TreeBean treeBean=new TreeBean();
		treeBean.first=postion;
		return treeData.indexOf(treeBean);
	}
	/**
	 * Removes the first row equal to a probe carrying first = pos. The guard only checks pos
	 * against the row count; no notification is sent.
	 */
	public void removePositionTreeBean(int pos){
		if(treeData!=null&&treeData.size()>pos){
			TreeBean treeBean=new TreeBean();
			treeBean.first=pos;
			treeData.remove(treeBean);
			mViewPositionMap.clear();
		}
	}

    public View getLastActivityView() {

        if (mActivityViews.size()<=0){
            return null;
        }
        // Header keys rise with each addition, so the highest-keyed value is the most recently
        // added view; null when none are held.
        return mActivityViews.valueAt(mActivityViews.size()-1);
    }
}

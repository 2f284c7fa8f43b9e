/*
 * Turns a list of cart shop groups into rows for an ExpandableListView. getGroupType sorts each
 * InfoEntity into one of four group kinds, and getChildType sorts each child into a product row, a
 * subtotal footer or an expired-product row. Binding a shop or unbuyable header runs
 * setFullCutView, which adds up the checked products and stores the subtotal on the group; the
 * footer row later shows that stored value. Quantity and check clicks change the beans in place,
 * update the SKU selection in ShopCartOperation and report to the ClickCheckBox listener.
 * Navigation is allowed only when isNotSameShop finds that the group's source storage is the
 * current one.
 */
package com.eldatia.b2b.module.shopping_car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.dialog.InputDialog;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ActivityProductListActivity;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.product.activity.PromotionAreaActivity;
import com.eldatia.b2b.module.shop.activity.PoolMerchantActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.utils.View9Util;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.home_entity.FullCutBean;
import com.torsanix.model.product_entity.FullGiveawayBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.MyDisplayMetrics;
import com.torsanix.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpandListCartAdapter extends BaseExpandableListAdapter {
    /**
     * Group type values must run 0..3 and child type values 0..2, matching getGroupTypeCount and
     * getChildTypeCount, because ExpandableListView uses them as indexes when it recycles views of
     * the same kind.
     */
    public static final int TYPE_GROUP_SHOP = 0;
    public static final int TYPE_GROUP_EXPIRED = 1;
    public static final int TYPE_GROUP_EXPIRED_HEADER = 2;
    public static final int TYPE_GROUP_UNBUY = 3;
    public static final int TYPE_NORMAL_CHILD = 0;
    public static final int TYPE_LAST_CHILD = 1;
    public static final int TYPE_EXPIRED_CHILD = 2;
    /**
     * Holds the quantity dialog opened by the last tap on a quantity field, so that
     * hideInputDialog can dismiss it from outside.
     */
    InputDialog dialog;
    Context mContext;
    List<ShopCarBean.InfoEntity> mDatas;
    /**
     * Always prints two decimals, for example 125.5 becomes "125.50". setSpannableString splits
     * the subtotal at its '.' to size the decimals.
     */
    DecimalFormat mFormat = new DecimalFormat("#0.00");
    private ClickCheckBox mListener;
    private List<ShopCarBean.InfoEntity.CarProductListEntity> failureProducts = new ArrayList<>();
    private final int mImageWidth;
    private final int mImageHeight;

    //点击item监听
    private ProductItemClickListener mGuessProductListener;

    /**
     * In edit mode, checkboxes of unbuyable products and shops are shown so that they can still be
     * selected. In normal mode they are hidden.
     */
    private boolean isEditable = false;

    /**
     * Drops trailing zeros in the full-cut texts, so 20.0 prints as "20" and 20.5 as "20.5".
     */
    private DecimalFormat mNoZeroFormat = new DecimalFormat("#0.##");

    /**
     * Records the SKU codes of checked products. Group and child checkbox clicks add codes to it
     * or remove them.
     */
    private ShopCartOperation mShopCartOperation = new ShopCartOperation();

    public void setGuessLike(List<ProductBean> list) {
        if (ListUtils.isEmpty(list))
            return;
        notifyDataSetChanged();
    }

    public void addGuessLike(List<ProductBean> list) {
        if (ListUtils.isEmpty(list))
            return;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy. Changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public ExpandListCartAdapter(Context context, List<ShopCarBean.InfoEntity> datas) {
        mContext = context;
        mDatas = datas;
        // Half the display width less a 5dp gap, using integer division. For example, on a 1080 px
        // screen where dip2px(5) gives 15, the result is (1080 - 15) / 2 = 532.
        mImageWidth = (UIHelper.getDisplayWidth() - UIHelper.dip2px(5)) / 2;
        mImageHeight = mImageWidth;
        mGuessProductListener = new ProductItemClickListener();
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expired groups list their failure products, and the expired header has no children.
        // Every other group gets its products plus one subtotal footer, so 3 products give 4
        // children with the footer at index 3. An empty product list gives 0 children, so no
        // footer appears.
        if (getGroupType(groupPosition) == TYPE_GROUP_EXPIRED)
            return getGroup(groupPosition).getFailureProducts().size();
        else if (getGroupType(groupPosition) == TYPE_GROUP_EXPIRED_HEADER)
            return 0;
        else
            return ListUtils.isEmpty(mDatas.get(groupPosition).getProducts()) ? 0 : mDatas.get(groupPosition).getProducts().size() + 1; // adapter 加一个 footer
    }

    @Override
    public ShopCarBean.InfoEntity getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public ShopCarBean.InfoEntity.CarProductListEntity getChild(int groupPosition, int childPosition) {

        // Only product and expired positions resolve to an entity. The footer index equals the
        // product count, so getChildView never calls this for the footer.
        if (getChildType(groupPosition, childPosition) == TYPE_EXPIRED_CHILD) {
            return mDatas.get(groupPosition).getFailureProducts().get(childPosition);
        } else {
            return mDatas.get(groupPosition).getProducts().get(childPosition);
        }

    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot use ids to keep track of
        // rows when the data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, final int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {
        // Each branch reuses convertView through its holder tag. getGroupType ensures the recycled
        // view came from the same kind of group.
        if (getGroupType(groupPosition) == TYPE_GROUP_SHOP) {
            final GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = View.inflate(mContext, R.layout.item_cart_head_expandlistview, null);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.check_business);
                holder.tv_name = (TextView) convertView.findViewById(R.id.shop_name);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img_warehouse_icon);
                holder.mFullCutTv= (TextView) convertView.findViewById(R.id.tv_full_cut);
                holder.mFullGift= (TextView) convertView.findViewById(R.id.tv_full_gift);
                holder.mOutRangeTv = (TextView) convertView.findViewById(R.id.tv_out_of_range);
                holder.mToShopTv = (TextView) convertView.findViewById(R.id.tv_to_shop);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            final ShopCarBean.InfoEntity bean = getGroup(groupPosition);
            // Recomputes and stores this group's checked subtotal before the footer child reads
            // it, and also fills in the full-cut tier text.
            setFullCutView(holder.mFullCutTv,bean.getFullActivities(),groupPosition);
            setFullGift(holder.mFullGift,bean.getFullGiveaway());

            // The zone link appears only for storage types 1 and 9, and only when the group's
            // source storage matches the current storage.
            if (bean.getStorageType() == 1 && !isNotSameShop(bean.getSourceStorageId())) {
                holder.mToShopTv.setText("进入直营专区");
                holder.mToShopTv.setVisibility(View.VISIBLE);
            } else if (bean.getStorageType() == 9 && !isNotSameShop(bean.getSourceStorageId())) {
                holder.mToShopTv.setText("进入联营专区");
                holder.mToShopTv.setVisibility(View.VISIBLE);
            } else {
                holder.mToShopTv.setVisibility(View.GONE);
            }
            // The listener is set again on every bind so that it captures this bind's bean; a
            // recycled view would otherwise act on the group it showed before.
            holder.mToShopTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && !isNotSameShop(bean.getSourceStorageId())) {

                        if (bean.getStorageType() == 1) {
                            PoolMerchantActivity.startMe(holder.mToShopTv.getContext(), bean.getStorageId(), bean.getStorageName(), "directlyArea");
                            return;
                        } else if (bean.getStorageType() == 9) {
                            PoolMerchantActivity.startMe(holder.mToShopTv.getContext(), bean.getStorageId(), bean.getStorageName(), "shareArea");
                            return;
                        }
                    }
                }
            });

            // A header tap works only for same-shop groups. Types 1 and 9 open the merchant page
            // with their zone tag. Any other type opens the merchant page when the group's storage
            // differs from the current storage, and otherwise opens MainActivity at index 0.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && !isNotSameShop(bean.getSourceStorageId())) {
                        if (bean.getStorageType() == 1) {
                            PoolMerchantActivity.startMe(holder.mToShopTv.getContext(), bean.getStorageId(), bean.getStorageName(), "directlyArea");
                        } else if (bean.getStorageType() == 9) {
                            PoolMerchantActivity.startMe(holder.mToShopTv.getContext(), bean.getStorageId(), bean.getStorageName(), "shareArea");
                        }else if (!bean.getStorageId().equals(StorageOperation.getInstance().getStorageId())) {
                            PoolMerchantActivity.startMe(mContext, bean.getStorageId(), bean.getStorageName());
                        } else {
                            MainActivity.startMe(mContext, 0);
                        }
                    }
                }
            });

            holder.mFullCutTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The image request is skipped when the group has no logo URL.
            if (!TextUtils.isEmpty(bean.getStorageLogo()))
                FrescoUtils.showThumb(bean.getStorageLogo(), holder.image);
            // The arrow drawable follows the same same-shop condition as the click handlers, so it
            // appears only where a tap leads somewhere.
            if (bean != null && !isNotSameShop(bean.getSourceStorageId())) {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_arrow_right), null);
            } else {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.tv_name.setText(bean.getShowStorageName());
            // Sets the checkbox visibility first, then its checked state from the bean.
            setShopCheckBox(holder, bean);

            holder.checkbox.setChecked(bean.isChecked());
            // Reads the group's current state before flipping it. A checked group removes all its
            // product SKUs from the selection, and an unchecked one adds them all. The SKU
            // selection changes even without a listener, but the bean's flag flips and the owner
            // is told only when a listener is set.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ShopCarBean.InfoEntity.CarProductListEntity> products = bean.getProducts();
                    if (bean.isChecked()) {
                        for (ShopCarBean.InfoEntity.CarProductListEntity product : products) {
                            mShopCartOperation.removeProductId(product.getSkuCode());
                        }
                    } else {
                        for (ShopCarBean.InfoEntity.CarProductListEntity product : products) {
                            mShopCartOperation.addProductId(product.getSkuCode());
                        }
                    }
                    if (null != mListener) {
                        bean.setChecked(!bean.isChecked());
                        mListener.clickGroupCheckBox(groupPosition, bean.isChecked());
                    }
                }
            });
        }
        // This chain is separate from the shop branch above. Group types are exclusive, so exactly
        // one branch runs for any position.
        if (getGroupType(groupPosition) == TYPE_GROUP_UNBUY) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = View.inflate(mContext, R.layout.item_cart_head_expandlistview, null);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.check_business);
                holder.tv_name = (TextView) convertView.findViewById(R.id.shop_name);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img_warehouse_icon);
                holder.mFullCutTv = (TextView) convertView.findViewById(R.id.tv_full_cut);
                holder.mFullGift= (TextView) convertView.findViewById(R.id.tv_full_gift);
                holder.mOutRangeTv = (TextView) convertView.findViewById(R.id.tv_out_of_range);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // Unbuyable groups reuse the shop header layout with the out-of-range label shown.
            holder.mOutRangeTv.setVisibility(View.VISIBLE);
            final ShopCarBean.InfoEntity bean = getGroup(groupPosition);

            setFullCutView(holder.mFullCutTv,bean.getFullActivities(),groupPosition);
            setFullGift(holder.mFullGift,bean.getFullGiveaway());

            // The header tap here has no zone handling. It opens either the merchant page or
            // MainActivity, based only on whether the group's storage is the current one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && !isNotSameShop(bean.getSourceStorageId())) {
                        if (!bean.getStorageId().equals(StorageOperation.getInstance().getStorageId())) {
                            PoolMerchantActivity.startMe(mContext, bean.getStorageId(), bean.getStorageName());
                        } else {
                            MainActivity.startMe(mContext, 0);
                        }
                    }
                }
            });


            holder.mFullCutTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (!TextUtils.isEmpty(bean.getStorageLogo()))
                FrescoUtils.showThumb(bean.getStorageLogo(), holder.image);
            holder.tv_name.setText(bean.getShowStorageName());
            // INVISIBLE keeps the checkbox's space in the layout but hides it, so the whole group
            // cannot be selected.
            holder.checkbox.setVisibility(View.INVISIBLE);
            holder.checkbox.setChecked(bean.isChecked());
        } else if (getGroupType(groupPosition) == TYPE_GROUP_EXPIRED_HEADER) {
            HeaderViewHolder vh;
            if (convertView == null) {
                vh = new HeaderViewHolder();
                convertView = View.inflate(mContext, R.layout.layout_cart_expired_header, null);
                vh.mClearTv = convertView.findViewById(R.id.tv_clear_expired);
                convertView.setTag(vh);
            } else {
                vh = (HeaderViewHolder) convertView.getTag();
            }
            // The clear action is only forwarded; what gets cleared is decided by the
            // IClickCallback owner. Nothing happens if no callback is set.
            vh.mClearTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClearClick();
                    }
                }
            });
        } else if (getGroupType(groupPosition) == TYPE_GROUP_EXPIRED) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = View.inflate(mContext, R.layout.item_cart_head_expandlistview, null);
                // Fixed 44dp row height converted to pixels, for example 132 px at density 3.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * MyDisplayMetrics.getDensity())));
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.check_business);
                holder.tv_name = (TextView) convertView.findViewById(R.id.shop_name);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img_warehouse_icon);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            ShopCarBean.InfoEntity bean = getGroup(groupPosition);
            holder.tv_name.setText(bean.getShowStorageName());
            if (!TextUtils.isEmpty(bean.getStorageLogo()))
                FrescoUtils.showThumb(bean.getStorageLogo(), holder.image);
            // Expired groups have no checkbox at all, so they are never selectable.
            holder.checkbox.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Hidden when there is no giveaway or its activity name is empty; otherwise the name is shown.
     */
    private void setFullGift(TextView mFullGift, FullGiveawayBean fullGiveaway) {
        if(fullGiveaway==null||TextUtils.isEmpty(fullGiveaway.getActivityName()))
        {
            mFullGift.setVisibility(View.GONE);
        }
        else
        {
            mFullGift.setVisibility(View.VISIBLE);
            mFullGift.setText(fullGiveaway.getActivityName());
        }
    }

    /**
     * A shop whose products all cannot be bought shows its checkbox only in edit mode. Any buyable
     * product makes the checkbox always visible.
     */
    private void setShopCheckBox(GroupViewHolder holder, ShopCarBean.InfoEntity bean) {
        //如果该店铺下的所有商品都是不可购买则checkBox 不可选中
        if (isShopProductIsAllCanNotBuy(bean)) {
            if (isEditable) {
                holder.checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
        } else {
            holder.checkbox.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true only for a non-empty product list with no entry whose canBuy is 1. Null entries
     * count as unbuyable. For example, canBuy values [0, 0] give true and [0, 1] give false. A
     * null bean or an empty list gives false.
     */
    public boolean isShopProductIsAllCanNotBuy(ShopCarBean.InfoEntity bean) {
        if (bean != null && !ListUtils.isEmpty(bean.getProducts())) {
            for (int i = 0; i < bean.getProducts().size(); i++) {
                ShopCarBean.InfoEntity.CarProductListEntity product = bean.getProducts().get(i);
                if (product != null && product.getCanBuy() == 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void hideInputDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    /**
     * Builds one of three row kinds chosen by getChildType. Product rows carry the checkbox,
     * quantity controls and navigation. The footer shows the group subtotal, and expired rows show
     * product information only.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildViewHolder holder;
        if (getChildType(groupPosition, childPosition) == TYPE_NORMAL_CHILD) {
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = View.inflate(mContext, R.layout.item_cart_product_expandlistview, null);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.check_product);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.product_image);
                holder.tv_title = (TextView) convertView.findViewById(R.id.product_name);
                holder.tv_price = (ShowPriceByStateView) convertView.findViewById(R.id.product_price);
                holder.tv_origin_price = (ShowPriceByStateView) convertView.findViewById(R.id.product_origin_price);
                holder.tv_param = (TextView) convertView.findViewById(R.id.tv_params);
                holder.iv_add = (ImageView) convertView.findViewById(R.id.cart_add_num);
                holder.iv_reduce = (ImageView) convertView.findViewById(R.id.cart_reduce_num);
                holder.tv_num = (TextView) convertView.findViewById(R.id.cart_item_num);
                holder.tv_box_sku = (TextView) convertView.findViewById(R.id.tv_box_sku);
                holder.tv_tags = (TextView) convertView.findViewById(R.id.tv_tags);
                holder.tv_goto_look = (TextView) convertView.findViewById(R.id.tv_goto);
                holder.tv_min_seller_count = (TextView) convertView.findViewById(R.id.tv_min_num);
                holder.rlBgProduct = convertView.findViewById(R.id.rl_product_bg);
                View9Util.setBackgroundAndKeepPadding(holder.rlBgProduct, R.drawable.shadow2);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }


            final ShopCarBean.InfoEntity.CarProductListEntity bean = getChild(groupPosition, childPosition);

            // canBuy 0 hides the checkbox but keeps its space unless in edit mode. Any other value
            // shows it.
            if (bean.getCanBuy() == 0) {//不能购买
                if (isEditable) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.checkbox.setVisibility(View.VISIBLE);
            }

            // Products with activity tags get a tinted background; all others are reset to white,
            // which matters when rows are recycled.
            if(!ListUtils.isEmpty(bean.getActivityTags())) {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.c_fef8f5));
            }else
            {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // The thumbnail is requested and shown at 90dp square.
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(bean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(90), UIHelper.dip2px(90)), holder.image, UIHelper.dip2px(90), UIHelper.dip2px(90));
            holder.checkbox.setChecked(bean.isChecked());
            // multiple is the +/- step and minCount is the lowest allowed quantity; the click
            // handlers below capture both. Type 1 uses the minimum order quantity with step 1 and
            // raises a smaller quantity to that minimum. Type 2 steps by the multiple, treating 0
            // as 1. Any other type uses 1 for both.
            final int multiple;
            final int minCount;
            int type = bean.getMinOrderType();
            switch (type) {
                case 1://==1按箱
                    minCount = bean.getMinOrderQuantity();
                    holder.tv_min_seller_count.setText(minCount + bean.getCartonUnit() + "起订");
                    holder.tv_min_seller_count.setVisibility(View.VISIBLE);
                    if (bean.getQuantity() < bean.getMinOrderQuantity())
                        bean.setQuantity(bean.getMinOrderQuantity());
                    multiple = 1;
                    break;
                case 2://==2按件的倍数
                    int i = bean.getMinOrderMultiple();
                    multiple = i == 0 ? 1 : i;
                    minCount = 1;
                    //取模
                    int quantity = bean.getQuantity() % multiple;
                    if (quantity != 0) {//不是倍数
                        int as = bean.getQuantity() / multiple;
                        as = as == 0 ? 1 : as;
                        bean.setQuantity(as * multiple);
                    }
                    holder.tv_min_seller_count.setText(multiple + "倍起订");
                    holder.tv_min_seller_count.setVisibility(View.VISIBLE);
                    break;
                default:
                    minCount = 1;
                    multiple = 1;
                    holder.tv_min_seller_count.setVisibility(View.GONE);

            }

            holder.tv_param.setText("规格：" + bean.getSkuDesc());
            // Box products show how many sale units fit in one carton. Other products keep the
            // line's space but hide it.
            if (bean.isBox()) {
                holder.tv_box_sku.setVisibility(View.VISIBLE);
                holder.tv_box_sku.setText("箱规：" + bean.getUnitQuantity() + bean.getSaleUnit() + "/" + bean.getCartonUnit());
            } else {
                holder.tv_box_sku.setVisibility(View.INVISIBLE);
            }

            String productName = "";
            // Each SKU tag image becomes an image span in front of the product name through
            // Utils.setProductPrefixImageSpans.
            if (!bean.getSkuTags().isEmpty()) {
                List<TagBean> tags = new ArrayList<>();
                for (int i = 0; i < bean.getSkuTags().size(); i++) {
                    TagBean tag = new TagBean();
                    tag.setUrl(bean.getSkuTags().get(i).getImage());
                    tags.add(tag);

                }
                productName = bean.getProductName();
                Utils.setProductPrefixImageSpans(holder.tv_title, productName, tags);

            } else {
                holder.tv_title.setText(bean.getProductName());
            }


            // For a double, doubleToLongBits is positive for positive values and for NaN, 0 for
            // 0.0, and negative for negative values. So 12.5 passes this test and 0.0 does not.
            if (Double.doubleToLongBits(bean.getPrice()) > 0) {//智店价存在
                holder.tv_price.setText(bean.getPrice(), bean.getPrice() > 0, bean.getCartonUnit());//都使用带有角标的文字显示

                if (Double.doubleToLongBits(bean.getActivityPrice()) > 0) {
                    holder.tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.tv_origin_price.setText(bean.getWholesalePrice(), bean.getWholesalePrice() > 0, bean.getCartonUnit());
                    holder.tv_origin_price.setVisibility(View.GONE);
                } else {
                    holder.tv_origin_price.setVisibility(View.GONE);
                }
            } else {
                // With no positive price the wholesale price is shown, and its flag is true for
                // any value of zero or more.
                holder.tv_price.setText(bean.getWholesalePrice(), bean.getWholesalePrice() >= 0, bean.getCartonUnit());
                holder.tv_origin_price.setText("");
            }
            List<TagBean> list = new ArrayList<>();
            // Every activity tag image becomes a prefix span, but only the last tag's description
            // is used as the text. The "go see" link appears only for same-shop groups.
            if (!ListUtils.isEmpty(bean.getActivityTags())) {
                holder.tv_tags.setVisibility(View.VISIBLE);
                if (getGroup(groupPosition) != null && !isNotSameShop(getGroup(groupPosition).getSourceStorageId())) {
                    holder.tv_goto_look.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_goto_look.setVisibility(View.GONE);
                }

                for (ShopCarBean.InfoEntity.CarProductListEntity.ActivityTag tag : bean.getActivityTags()) {
                    TagBean tagBean = new TagBean();
                    tagBean.setUrl(tag.getImage());
                    list.add(tagBean);
                }
                String s = bean.getActivityTags().get(bean.getActivityTags().size() - 1).getDescription();
                Utils.setProductPrefixImageSpans(holder.tv_tags, s, list);
            } else {
                holder.tv_tags.setVisibility(View.GONE);
                holder.tv_goto_look.setVisibility(View.GONE);
            }

            holder.tv_goto_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // For the current storage, activity type "3" opens the activity product list
                    // with the fixed arguments shown, and other types open the promotion area. A
                    // different storage opens that merchant's page instead.
                    if (getGroup(groupPosition) != null && !isNotSameShop(getGroup(groupPosition).getSourceStorageId())) {

                        if (getGroup(groupPosition).getStorageId().equals(StorageOperation.getInstance().getStorageId())) {
                            if ("3".equals(bean.getActivityType())) {
                                ActivityProductListActivity.startMeWithApi(mContext, "17", "临期专区");
                            } else {
                                PromotionAreaActivity.startMe(mContext);
                            }
                        } else {
                            PoolMerchantActivity.startMe(mContext, getGroup(groupPosition).getStorageId(), getGroup(groupPosition).getStorageName());
                        }

                    }
                }
            });


            holder.tv_num.setText(String.valueOf(bean.getQuantity()));
            // Opening product detail is limited to same-shop groups. The title, specs and price
            // forward their taps here through performClick, so this is the only place that
            // decides.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getGroup(groupPosition) != null && !isNotSameShop(getGroup(groupPosition).getSourceStorageId())) {

                        ShopCarBean.InfoEntity.CarProductListEntity product = getChild(groupPosition, childPosition);
                        ProductDetailActivity.startMe(mContext, product.getProductId(), getGroup(groupPosition).getStorageId(), getGroup(groupPosition).getSourceStorageId());
                    }

                }
            });

            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.image.performClick();
                }
            });
            holder.tv_param.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.image.performClick();
                }
            });
            holder.tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.image.performClick();
                }
            });
            // A final copy of the quantity view, so the click handlers below can update the shown
            // number.
            final TextView tvNum = holder.tv_num;
            // Works like the group checkbox: the SKU selection toggles every time, while the
            // bean's flag flips and the owner is told only when a listener is set.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isChecked()) {
                        mShopCartOperation.removeProductId(bean.getSkuCode());
                    } else {
                        mShopCartOperation.addProductId(bean.getSkuCode());
                    }

                    if (null != mListener) {
                        bean.setChecked(!bean.isChecked());
                        mListener.clickChildCheckBox(groupPosition, childPosition, bean.isChecked());
                    }

                }
            });


            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rejects the step when the quantity has already reached stock, or, for type
                    // 2, when one more multiple would pass stock. For example, with stock 20,
                    // multiple 6 and quantity 18, 18 + 6 = 24 is over 20, so the step is refused.
                    if (bean.getQuantity() >= bean.getStock()
                            ||
                            (bean.getMinOrderType() == 2 && bean.getQuantity() + multiple > bean.getStock())//如果按件加倍的话则要确定超出库存的数量
                            ) {
                        ToastUtils.show(mContext, 1, "超出购买数量！");

                    } else {
                        // The bean and the number on screen are updated first. The listener then
                        // gets the row's group position, followed by the new quantity with its
                        // storage id and group.
                        bean.setQuantity(bean.getQuantity() + multiple);
                        tvNum.setText(String.valueOf(bean.getQuantity()));
                        if (null != mListener) {
                            mListener.clickAddOrReduceNum(groupPosition);
                            mListener.addOrReduceProductNum(bean, getGroup(groupPosition).getStorageId(), bean.getQuantity(), getGroup(groupPosition));
                        }
                    }
                }
            });
            // Shows in advance whether a decrease is possible. For example, type 1 with a minimum
            // of 5 and a quantity of 5 leaves the button disabled.
            if (bean.getQuantity() > 1 && bean.getQuantity() > minCount) {
                holder.iv_reduce.setEnabled(true);
            } else {
                holder.iv_reduce.setEnabled(false);
            }

            holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Keeps the quantity at 1 or more, and for type 1 at or above the minimum. For
                    // example, type 2 with multiple 6 and quantity 6 gives 6 - 6 = 0, which is
                    // under 1, so the step is refused.
                    if (bean.getQuantity() <= 1
                            ||
                            (bean.getMinOrderType() == 2 && bean.getQuantity() - multiple < 1)
                            ||//就按件倍减的话要保证数量不能小于1
                            (bean.getMinOrderType() == 1 && bean.getQuantity() <= minCount)//如果是按箱的话，保证不小于最小起定量
                            ) {
                        ToastUtils.show(mContext, "不能再少啦");

                    } else {
                        bean.setQuantity(bean.getQuantity() - multiple);
                        tvNum.setText(String.valueOf(bean.getQuantity()));
                        if (null != mListener) {
                            mListener.clickAddOrReduceNum(groupPosition);
                            mListener.addOrReduceProductNum(bean, getGroup(groupPosition).getStorageId(), bean.getQuantity(), getGroup(groupPosition));
                        }
                    }
                }
            });

            // Each tap creates a new dialog filled with the current quantity and stores it in the
            // field. The OK handler checks the typed value before applying it.
            holder.tv_num.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog = InputDialog.createTipDialog(mContext, "修改购物车数量", bean.getQuantity());
                    dialog.setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int quantity = dialog.getNum();
                            // An input of 0 is not applied; the dialog is reset to the current
                            // quantity and stays open.
                            if (quantity == 0) {
                                quantity = bean.getQuantity();
                                dialog.setNum(quantity);
                                return;
                            }

                            // An input above stock is replaced in the dialog by the stock, rounded
                            // down to a multiple for type 2. For example, stock 20 with multiple 6
                            // gives 18, and stock 4 with multiple 6 gives 0. The dialog stays open
                            // so the value can be confirmed again.
                            if (quantity > bean.getStock()) {
                                ToastUtils.show(mContext, "超出购买数量！");
                                dialog.setNum(bean.getStock());
                                if (bean.getMinOrderType() == 2 && bean.getStock() % multiple != 0) {
                                    int num = bean.getStock() / multiple;
                                    num = num * multiple;
                                    dialog.setNum(num);
                                }
                                return;

                            }

                            //输入的数量小于起订量 或者不符合倍数规则
                            if (quantity < minCount) {
                                // A value under the minimum is replaced in the dialog by the
                                // minimum and is not applied.
                                ToastUtils.show(mContext, "不能少于最小起订量");
                                dialog.setNum(minCount);
                            } else if (quantity % multiple != 0) {
                                ToastUtils.show(mContext, "只能购买" + multiple + "的倍数");
                                int asu = quantity / multiple;
                                asu = asu == 0 ? 1 : asu;
                                quantity = asu * multiple;

                                dialog.setNum(quantity);
                            } else {
                                // A valid value goes to the listener first and only then to the
                                // bean, after which the group refresh is reported. Without a
                                // listener the bean is left as it was, but the dialog still
                                // closes.
                                if (null != mListener) {
                                    mListener.addOrReduceProductNum(bean, getGroup(groupPosition).getStorageId(), quantity, getGroup(groupPosition));
                                    bean.setQuantity(quantity);
                                    mListener.clickAddOrReduceNum(groupPosition);

                                }
                                dialog.closeSoftKey();
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.show();
                }


            });

        } else if (getChildType(groupPosition, childPosition) == TYPE_LAST_CHILD) {
            // The footer row shows the subtotal that setFullCutView last stored when the group
            // header was bound.
            final LastViewHolder lastHolder;
            if (convertView == null) {
                lastHolder = new LastViewHolder();
                convertView = View.inflate(mContext, R.layout.item_cart_subtotal_expandlistview, null);
                lastHolder.tv_subTotal = (TextView) convertView.findViewById(R.id.tv_subtotal);
                convertView.setTag(lastHolder);
            } else {
                lastHolder = (LastViewHolder) convertView.getTag();
            }
            ShopCarBean.InfoEntity bean = getGroup(groupPosition);
            // Formatted with two decimals, so a subtotal of 125.5 appears as "¥125.50" after the
            // label.
            setSpannableString(lastHolder.tv_subTotal, "小计：", "¥" + mFormat.format(bean.getSubTotle()), "");
        } else if (getChildType(groupPosition, childPosition) == TYPE_EXPIRED_CHILD) {
            // Expired rows have no checkbox or quantity controls. Their views are looked up from a
            // separate layout but share the ChildViewHolder type.
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = View.inflate(mContext, R.layout.item_cart_expired_product, null);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.product_image);
                holder.tv_title = (TextView) convertView.findViewById(R.id.product_name);
                holder.tv_price = (ShowPriceByStateView) convertView.findViewById(R.id.product_price);
                holder.tv_param = (TextView) convertView.findViewById(R.id.tv_params);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            final ShopCarBean.InfoEntity.CarProductListEntity bean = getChild(groupPosition, childPosition);
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(bean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(90), UIHelper.dip2px(90)), holder.image, UIHelper.dip2px(90), UIHelper.dip2px(90));
            holder.tv_param.setText(bean.getSaleattr());
            holder.tv_title.setText(bean.getProductName());
            // The activity price is preferred when positive, using the same bit test as product
            // rows; otherwise the wholesale price is shown.
            if (Double.doubleToLongBits(bean.getActivityPrice()) > 0) {
                holder.tv_price.setText(bean.getActivityPrice(), true, bean.getCartonUnit());//都使用带有角标的文字显示
            } else {
                holder.tv_price.setText(bean.getWholesalePrice(), bean.getWholesalePrice() >= 0, bean.getCartonUnit());
            }

            // The same same-shop check applies to opening product detail from an expired row. Its
            // title, specs and price forward to this handler.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getGroup(groupPosition) != null && !isNotSameShop(getGroup(groupPosition).getSourceStorageId())) {

                        ShopCarBean.InfoEntity.CarProductListEntity product = getChild(groupPosition, childPosition);
                        ProductDetailActivity.startMe(mContext, product.getProductId(), getGroup(groupPosition).getStorageId(), getGroup(groupPosition).getSourceStorageId());
                    }

                }
            });

            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.image.performClick();
                }
            });
            holder.tv_param.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.image.performClick();
                }
            });
            holder.tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.image.performClick();
                }
            });
        }
        return convertView;
    }

    private ShopCarBean.InfoEntity.CarProductListEntity getExpiredChild(int groupPosition, int childPosition) {
        return mDatas.get(0).getFailureProducts().get(childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Only the subtotal footer (child type 1) cannot be selected.
        if (1 == getChildType(groupPosition, childPosition))
            return false;

        return true;
    }

    @Override
    public int getGroupTypeCount() {
        return 4;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The expired header is checked first. After that, isHasExpired overrides canBuy, so an
        // expired group is TYPE_GROUP_EXPIRED whether it is buyable or not. Otherwise canBuy 0
        // gives UNBUY and any other value gives SHOP.
        if (getGroup(groupPosition).isExpiredHead())
            return TYPE_GROUP_EXPIRED_HEADER;
        if (getGroup(groupPosition).getCanBuy() == 0)
            return mDatas.get(groupPosition).isHasExpired() ? TYPE_GROUP_EXPIRED : TYPE_GROUP_UNBUY;
        else
            return mDatas.get(groupPosition).isHasExpired() ? TYPE_GROUP_EXPIRED : TYPE_GROUP_SHOP;

    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // All children of an expired group are expired rows. Otherwise, positions below the
        // product count are products and the next one is the footer; for 3 products, indexes 0 to
        // 2 are products and 3 is the footer.
        int groupType = getGroupType(groupPosition);
        if (groupType == TYPE_GROUP_EXPIRED)
            return TYPE_EXPIRED_CHILD;
        if (mDatas.get(groupPosition).getProducts().size() > childPosition) {
            return TYPE_NORMAL_CHILD;
        } else {
            return TYPE_LAST_CHILD;
        }
    }

    /**
     * Expects the tapped view to carry a ProductBean as its tag, and opens that product's detail
     * page.
     */
    final class ProductItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            ProductBean tag = (ProductBean) view.getTag();

            ProductDetailActivity.startMe(mContext, tag.getProductId());
        }
    }

    public void setOnClickCheckBox(ClickCheckBox listener) {
        mListener = listener;
    }

    /**
     * Implemented by the cart's owner. It is told of checkbox flips and quantity changes, with the
     * new quantity passed along with the group's storage id.
     */
    public interface ClickCheckBox {
        void clickChildCheckBox(int groupPosition, int childPosition, boolean isChecked);

        void clickGroupCheckBox(int groupPosition, boolean isChecked);

        void clickAddOrReduceNum(int groupPosition);

        void addOrReduceProductNum(ShopCarBean.InfoEntity.CarProductListEntity bean, String storageId, int quantity, ShopCarBean.InfoEntity groupBean);

    }

    /**
     * Shared by the shop, unbuyable and expired group rows. The expired branch fills in only the
     * checkbox, name and image.
     */
    class GroupViewHolder {
        CheckBox checkbox;
        TextView tv_name;
        SimpleDraweeView image;
        TextView mFullCutTv;
        TextView mFullGift;
        TextView mOutRangeTv;
        TextView mToShopTv;
    }

    class HeaderViewHolder {
        TextView mClearTv;
    }

    class ChildViewHolder {
        CheckBox checkbox;
        SimpleDraweeView image;
        TextView tv_title;
        ShowPriceByStateView tv_price;
        ShowPriceByStateView tv_origin_price;
        TextView tv_param;
        ImageView iv_add;
        ImageView iv_reduce;
        TextView tv_num;
        TextView tv_box_sku;
        TextView tv_tags;
        TextView tv_goto_look;
        TextView tv_min_seller_count;
        ConstraintLayout rlBgProduct;
    }

    class LastViewHolder {
        TextView tv_subTotal;
    }

    public void setCallback(IClickCallback callback) {
        mCallback = callback;
    }

    /**
     * Receives the expired header's clear tap. It stays null until setCallback is called.
     */
    private IClickCallback mCallback;

    public interface IClickCallback {
        void onClearClick();
    }

    /**
     * Colors the label, colors the amount with colorPrimary, and shrinks the amount's decimals to
     * 0.8. For "小计：" (3 chars) and "¥125.50" (7 chars), the '.' is at index 4, so [3, 8) stays at
     * size 1.0 and [8, 10) is scaled. If the amount has no '.', indexOf gives -1, the first size
     * span is empty and the whole amount is scaled. An empty end string gives zero-length spans.
     */
    private void setSpannableString(TextView tv, String star, String mid, String end) {

        String str = star + mid + end;
        SpannableString s = new SpannableString(str);
        s.setSpan(new ForegroundColorSpan(0xff333333), 0, star.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(1.0f), star.length(), star.length() + mid.indexOf(".") + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(0.8f), star.length() + mid.indexOf(".") + 1, star.length() + mid.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), star.length(), star.length() + mid.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(0xff333333), star.length() + mid.length(), star.length() + mid.length() + end.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(12, true), star.length() + mid.length(), star.length() + mid.length() + end.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(s);
    }

    /**
     * Prepends two spaces and puts the drawable over the first one, which leaves a gap before the
     * text. When isNeed is false the text is set plain.
     */
    private void setImageSpan(TextView tv, String str, int resId, boolean isNeed) {

        if (isNeed) {
            str = "  " + str;
            SpannableString s = new SpannableString(str);
            s.setSpan(new ImageSpan(mContext, resId), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(s);
        } else {
            tv.setText(str);
        }

    }

    /**
     * Adds up price times quantity and the unit count over checked products only, then stores the
     * subtotal on the group for the footer. Tiers are read as sorted by rising threshold: the
     * search runs from the last tier down, and the next tier is read at i + 1. Nothing is shown
     * when no unit is checked or there are no tiers.
     */
    private void setFullCutView(TextView tvFullCut, List<FullCutBean.FullCutEntity> dataLs,int position) {
        ShopCarBean.InfoEntity bean = mDatas.get(position);
        List<ShopCarBean.InfoEntity.CarProductListEntity> carListProactDtoList = bean.getProducts();
        float subTotal = 0;
        int size=0;
        for(int i=0;i<carListProactDtoList.size();i++)
        {
            ShopCarBean.InfoEntity.CarProductListEntity productBean = carListProactDtoList.get(i);
            if(productBean.isChecked())
            {
                // Each product's price times quantity is computed in double, then the running
                // total is cast back to float.
                subTotal = (float) (subTotal+productBean.getPrice()*productBean.getQuantity());
                 size=size+productBean.getQuantity();
            }
        }
        bean.setSubTotle(subTotal);

        double cut = 0;

        if (size > 0) {
            if (!ListUtils.isEmpty(dataLs)) {
                int index = dataLs.size();
                tvFullCut.setVisibility(View.VISIBLE);
                int lastIndex = index - 1;
                boolean isFull = true;

                // 从最高档位往下找第一个已满足的满减档位
                for (int i = lastIndex; i >= 0; i--) {
                    FullCutBean.FullCutEntity fullCutEntity = dataLs.get(i);
                    // For non-negative amounts, the order of doubleToLongBits matches the order of
                    // the values, so this skips tiers whose threshold is above the subtotal. The
                    // float subtotal is widened to double first.
                    if (Double.doubleToLongBits(subTotal) < Double.doubleToLongBits(fullCutEntity.getFullMoney())) {

                    }
                    else {

                        // For example, with tiers [100 → 10, 200 → 30] and a subtotal of 150, tier
                        // 200 is skipped and tier 100 matches. The text shows a cut of 10, then
                        // that 200 - 150 = 50 more gives a cut of 30.
                        cut = fullCutEntity.getSubtractMoney();
                        StringBuilder htmlStr = new StringBuilder();
                        htmlStr.append("下单可减<font color='#f88210'>")
                                .append(mNoZeroFormat.format(cut))
                                .append("</font>元");
                        // Only a tier below the top gets the "buy more" hint. At the top tier the
                        // click listener is cleared.
                        if (i != lastIndex) {
                            FullCutBean.FullCutEntity nextFullCut = dataLs.get(i + 1);
                            double subtractMoney = nextFullCut.getFullMoney() - subTotal;
                            // The small threshold stops a hint for a gap that is only
                            // floating-point noise from the float subtotal.
                            if (subtractMoney > 0.00001f) {
                                htmlStr.append(",再购买<font color='#f88210'>");
                                htmlStr.append(mNoZeroFormat.format(subtractMoney));
                                htmlStr.append("</font>元可立减<font color='#f88210'>");

                                htmlStr  .append(mNoZeroFormat.format(dataLs.get( i+1).getSubtractMoney()));
                                htmlStr .append("</font>元");


                            }
                        } else {
                             tvFullCut.setOnClickListener(null);
                        }

                        // From API 24 the flags version of Html.fromHtml is used, and older
                        // versions use the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvFullCut.setText(Html.fromHtml(htmlStr.toString(), Html.FROM_HTML_MODE_LEGACY));
                        }
                        else {
                            tvFullCut.setText(Html.fromHtml(htmlStr.toString()));
                        }
                        isFull = false;
                        break;
                    }

                }
                // Still true here only when no tier was met. For example, a subtotal of 80 against
                // a first tier of 100 → 10 shows that 20 more gives a cut of 10.
                if (isFull) {
                    double fullMoney =dataLs.get(0).getFullMoney();
                    double subtractMoney = fullMoney - subTotal;

                    StringBuilder htmlStr = new StringBuilder();
                    htmlStr.append("还差<font color='#f88210'>")
                            .append(mNoZeroFormat.format(subtractMoney))
                            .append("</font>元")
                            .append("可立减<font color='#f88210'>")
                            .append(mNoZeroFormat.format( dataLs.get(0).getSubtractMoney()))
                            .append("</font>元");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvFullCut.setText(Html.fromHtml(htmlStr.toString(), Html.FROM_HTML_MODE_LEGACY));
                    }
                    else {
                        tvFullCut.setText(Html.fromHtml(htmlStr.toString()));
                    }
                }
            } else {
                // Hidden when the group has no full-cut tiers.
                tvFullCut.setVisibility(View.GONE);
            }
        } else {
            // Hidden when no units are checked, even if tiers exist.
            tvFullCut.setVisibility(View.GONE);
        }
    }

    /**
     * True when the current storage id is null or empty, or when it differs from the source id
     * ignoring case. "A1" and "a1" count as the same shop, and a null source id always gives true.
     */
    public boolean isNotSameShop(String sourceStorageId) {

        return TextUtils.isEmpty(StorageOperation.getInstance().getStorageId()) || !StorageOperation.getInstance().getStorageId().equalsIgnoreCase(sourceStorageId);
    }

}

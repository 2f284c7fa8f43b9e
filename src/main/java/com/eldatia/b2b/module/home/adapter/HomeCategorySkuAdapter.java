/*
 * Shows a paged product list as one flat RecyclerView of rows: each product gets a header row
 * (type 0) followed by up to two SKU rows (type 1). setOrAddDataParse keeps the products in
 * mProductBeans and turns them into TreeBean rows. In each row, first indexes that product list
 * and second indexes the product's SKU list. convert reads the products back through those
 * indexes, so the rows and mProductBeans must stay in step. Tapping a row opens the product detail
 * screen, and the add-cart button on a SKU row hands the SKU to the registered
 * OnProductAddListener.
 */
package com.eldatia.b2b.module.home.adapter;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_adapter.MyBaseViewHolder;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.valet_order.data.TreeBean;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCategorySkuAdapter extends BaseAdapter<TreeBean, MyBaseViewHolder> {

    /**
     * Products behind the rows, indexed by TreeBean.first; replaced on page 1 and appended to on
     * later pages.
     */
    private List<ProductBean> mProductBeans;
    /**
     * Receives add-cart taps from SKU rows; while it is null those taps do nothing.
     */
    private OnProductAddListener mListener;

    public HomeCategorySkuAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // Row type comes straight from TreeBean.type, so only the two registered values 0 and 1
        // may appear; setOrAddDataParse produces no others.
        setMultiTypeDelegate(new MultiTypeDelegate<TreeBean>() {
            @Override
            protected int getItemType(TreeBean treeBean) {
                return treeBean.type;
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_home_category_skuhead_product);
        getMultiTypeDelegate().registerItemType(1, R.layout.item_home_category_sku_product);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, TreeBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Header row: item.first is the product's position in mProductBeans, so the list
                // must already hold that entry when the row binds.
                final ProductBean productBean = mProductBeans.get(item.first);
                helper.setImageByUrlQiNiu(R.id.iv_image, productBean.getImage(), 76, 76);
                ShowPriceByStateView shop_product_sku_price = helper.getView(R.id.tv_price);
                ShowPriceByStateView tv_origin_price = helper.getView(R.id.tv_origin_price);
                // Strike-through is set on every bind because views are recycled; setFlags
                // replaces the paint flags rather than adding to them.
                tv_origin_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                // With a fixed wholesale price string the main price shows that string, and the
                // struck-through original price appears only during a promotion.
                if (!TextUtils.isEmpty(productBean.getWholesalePriceNoChange())) {
                    shop_product_sku_price.setWholesalePrice(productBean.getWholesalePriceNoChange(), productBean.getCartonUnit());
                    // doubleToLongBits keeps the sign: positive prices give a positive long, +0.0
                    // gives 0 and negative prices a negative long, so this holds for a price above
                    // zero.
                    if (Double.doubleToLongBits(productBean.getActivityPrice()) > 0) {
                        tv_origin_price.setVisibility(View.VISIBLE);
                        tv_origin_price.setText(productBean.getWholesalePrice(), true, productBean.getCartonUnit());
                    } else {
                        tv_origin_price.setVisibility(View.GONE);
                    }
                } else {
                    // Without a fixed string the numeric price is shown; the second argument uses
                    // the same bit test and is true for zero or positive prices, e.g. 0.0 gives
                    // bits 0 and passes while -1.0 fails.
                    shop_product_sku_price.setText(productBean.getWholesalePrice(), Double.doubleToLongBits(productBean.getWholesalePrice()) >= 0, productBean.getCartonUnit(), 0.7f, 0xff666666);
                    tv_origin_price.setVisibility(View.GONE);
                }
                // Subtitle is hidden when empty and shown with its text otherwise.
                if (TextUtils.isEmpty(productBean.getSubTitle())) {
                    helper.setGone(R.id.tv_sub_title,false);
                } else {
                    helper.setGone(R.id.tv_sub_title,true);
                    helper.setText(R.id.tv_sub_title,productBean.getSubTitle());
                }
                // Each SKU tag contributes only its image URL, which becomes an image span in
                // front of the product name.
                List<TagBean> productTagList = new ArrayList<>();
                List<ActivityTags> skuTags = productBean.getSkuTags();
                if (!ListUtils.isEmpty(skuTags)) {
                    for (ActivityTags tags : skuTags) {
                        TagBean tagBean1 = new TagBean();
                        tagBean1.setUrl(tags.getImage());
                        productTagList.add(tagBean1);
                    }
                }
                TextView skuTitle = helper.getView(R.id.tv_title);
                Utils.setProductPrefixImageSpans(skuTitle, productBean.getProductName(), productTagList);

                // Activity tags put all their images in front, but the text is the description of
                // the last tag only; with no tags the view is hidden and given an empty string and
                // list.
                TextView tv_tags = helper.getView(R.id.tv_tags);
                String tagsStr = "";
                List<ActivityTags> activityTags = productBean.getActivityTags();
                List<TagBean> tagsList = new ArrayList<>();
                if (!ListUtils.isEmpty(activityTags)) {
                    helper.setVisible(R.id.tv_tags, true);
                    for (ActivityTags tags : activityTags) {
                        TagBean tagBean1 = new TagBean();
                        tagBean1.setUrl(tags.getImage());
                        tagsList.add(tagBean1);
                    }
                    tagsStr = activityTags.get(activityTags.size() - 1).getDescription();
                } else {
                    helper.setVisible(R.id.tv_tags, false);
                }
                Utils.setProductPrefixImageSpans(tv_tags, tagsStr, tagsList);


                // Opens the product detail; a product without its own storage id falls back to the
                // storage currently held by StorageOperation.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String storageId = productBean.getStorageId();
                        if (TextUtils.isEmpty(storageId)) {
                            storageId = StorageOperation.getInstance().getStorageId();
                        }
                        ProductDetailActivity.startMe(mContext, productBean.getProductId(), storageId);
                    }
                });
                break;
            case 1:
                // SKU row: item.second indexes the product's SKU list and is 0 or 1, because
                // setOrAddDataParse emits at most two rows per product.
                ProductDetailInfoBean.SkuListBean bean = mProductBeans.get(item.first).getSkuList().get(item.second);

                // Divider shows only when this row holds the product's final SKU; since only
                // indices 0 and 1 get rows, that happens for products with one or two SKUs.
                if (item.second == mProductBeans.get(item.first).getSkuList().size() - 1) {
                    helper.setVisible(R.id.v_line, true);
                } else {
                    helper.setVisible(R.id.v_line, false);
                }
                ShowPriceByStateView shop_product_sku_price1 = helper.getView(R.id.tv_price);
                ShowPriceByStateView origin_price1 = helper.getView(R.id.tv_origin_price);
                origin_price1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                // Same price rules as the header row, applied to the SKU's own fields.
                if (!TextUtils.isEmpty(bean.getWholesalePriceNoChange())) {
                    shop_product_sku_price1.setWholesalePrice(bean.getWholesalePriceNoChange(),bean.getCartonUnit());
                    if (Double.doubleToLongBits(bean.getActivityPrice())>0){
                        origin_price1.setVisibility(View.VISIBLE);
                        origin_price1.setText(bean.getWholesalePrice(), true, bean.getCartonUnit());
                    }else {
                        origin_price1.setVisibility(View.GONE);
                    }
                } else {
                    shop_product_sku_price1.setText(bean.getWholesalePrice(), Double.doubleToLongBits(bean.getWholesalePrice()) >=0, bean.getCartonUnit(),0.7f,0xff666666);
                    origin_price1.setVisibility(View.GONE);
                }

                // Spec text is cleared as well as hidden so a recycled view keeps no old spec.
                if (TextUtils.isEmpty(bean.getSkuDesc())) {
                    helper.setVisible(R.id.tv_sku, View.GONE);
                    helper.setText(R.id.tv_sku, "");
                } else {
                    helper.setVisible(R.id.tv_sku, View.VISIBLE);
                    helper.setText(R.id.tv_sku, getBoxSpannable("规格    " + bean.getSkuDesc()));
                }

                // Box spec reads quantity, sale unit and carton unit, e.g. unitQuantity 12,
                // saleUnit "pc" and cartonUnit "box" give the label followed by "12pc/box".
                if (bean.isBox()) {
                    helper.setVisible(R.id.tv_box_sku, View.VISIBLE);
                    helper.setText(R.id.tv_box_sku,
                            getBoxSpannable("箱规    " + bean.getUnitQuantity() + bean.getSaleUnit() + "/" + bean.getCartonUnit())
                    );
                } else {
                    helper.setVisible(R.id.tv_box_sku, View.GONE);
                }

                // Activity tags follow the header row's rule: every tag image, and the last tag's
                // description.
                TextView tv_tags1 = helper.getView(R.id.tv_tags);
                String tagsStr1 = "";
                List<ActivityTags> activityTags1 = bean.getActivityTags();
                List<TagBean> tagsList1 = new ArrayList<>();
                if (!ListUtils.isEmpty(activityTags1)) {
                    helper.setVisible(R.id.tv_tags, true);
                    for (ActivityTags tags : activityTags1) {
                        TagBean tagBean1 = new TagBean();
                        tagBean1.setUrl(tags.getImage());
                        tagsList1.add(tagBean1);
                    }
                    tagsStr1 = activityTags1.get(activityTags1.size() - 1).getDescription();
                } else {
                    helper.setVisible(R.id.tv_tags, false);
                }
                Utils.setProductPrefixImageSpans(tv_tags1, tagsStr1, tagsList1);

                // Listener is read at tap time, so one registered after binding still receives the
                // tap.
                helper.getView(R.id.iv_add_cart).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onProductAdd(bean);
                                }
                            }
                        }
                );

                // Opens the detail for the SKU's product id and storage id, with the same storage
                // fallback as the header row.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String storageId = bean.getStorageId();
                        if (TextUtils.isEmpty(storageId)) {
                            storageId = StorageOperation.getInstance().getStorageId();
                        }
                        ProductDetailActivity.startMe(mContext, bean.getProductId(), storageId);
                    }
                });
                break;
        }

    }
    /**
     * Colours the first two characters 0xff999999 and leaves the rest unchanged; content must have
     * at least two characters, which both callers meet by starting with a two-character label.
     */
    private SpannableString getBoxSpannable(String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(0xff999999), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;

    }
    /**
     * A page at or below 1 starts over with skuList as the product list (null becomes an empty
     * list); later pages append non-empty lists. Rows are then built only for the products in
     * skuList and passed to the base adapter with the same page.
     */
    public void setOrAddDataParse( List<ProductBean> skuList, int page, int pageSize) {
        List<TreeBean> get = new ArrayList<>();
        if (page <= 1) {
            if (skuList == null) {
                mProductBeans = new ArrayList<>();
            } else {
                mProductBeans = skuList;
            }
        } else {
            if (!ListUtils.isEmpty(skuList))
                mProductBeans.addAll(skuList);
        }

        if (!ListUtils.isEmpty(skuList)) {
            // After appending, the new products fill the last newSize slots, so their indices are
            // originSize - newSize + i; e.g. 20 held and 10 new make size 30 and indices 20 to 29,
            // while on page 1 both sizes match and the index is just i.
            int originSize = mProductBeans.size();
            int newSize = skuList.size();
            for (int i = 0; i < skuList.size(); i++) {
                ProductBean product = skuList.get(i);
                TreeBean tree = new TreeBean();
                tree.type = 0;
                tree.first = originSize - newSize + i;
                get.add(tree);
                // A product with no SKUs still gets its header row, just no SKU rows.
                if (ListUtils.isEmpty(product.getSkuList()))
                    continue;
                int productIndex = tree.first;
                int listSize = product.getSkuList().size();
                // at most two sku rows under each product header
                for (int j = 0; j < listSize; j++) {
                    if (j >= 2) break;
                    tree = new TreeBean();
                    tree.type = 1;
                    tree.first = productIndex;
                    tree.second = j;
                    get.add(tree);
                }
            }
        }

        // Third argument is the row count plus one when fewer than pageSize products arrived (null
        // counts as 0), otherwise pageSize; e.g. pageSize 10 and three products with 2, 0 and 5
        // SKUs give 3 + 2 + 0 + 2 = 7 rows, so 8 is passed.
        super.setOrAddData(get, page, (skuList != null ? skuList.size() : 0) < pageSize ? get.size() + 1 : pageSize);
    }

    /**
     * Counts products, not rows; 0 before any data is set.
     */
    public int getDataCount() {
        return mProductBeans != null ? mProductBeans.size() : 0;
    }

    /**
     * Replaces any earlier listener; null turns add-cart taps off.
     */
    public void setOnAddCartListener(OnProductAddListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for the add-cart button on SKU rows, given the tapped SKU.
     */
    public interface OnProductAddListener{
        void onProductAdd(ProductDetailInfoBean.SkuListBean bean);
    }
}

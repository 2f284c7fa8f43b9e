/*
 * Binds a mixed list of ProductBean rows to a RecyclerView. Rows whose item type is 1 render as
 * date headers; every other row renders as a product card showing tagged title, image, prices,
 * minimum-order text, box spec, activity tags and a SelectProductView quantity picker. The
 * picker's callbacks write the chosen count back into the bean and keep mSelectProduct holding the
 * beans whose count went above zero, then forward to the optional OnNumChangeListener.
 * clearSelectProduct undoes those counts and rebinds everything. getItemViewType and
 * onCreateViewHolder must agree on type 1, because the chosen layout is what onBindViewHolder
 * reads by view id.
 */
package com.eldatia.b2b.module.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PoolProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private              List<ProductBean>       mDatas;
  private              Context                 mContext;
  private              OnNumChangeListener     mListener;
  /**
   * Beans whose picker count went above zero; being a HashSet, membership follows ProductBean's
   * equals and hashCode, and getSelectProduct hands out this live set rather than a copy.
   */
  private Set<ProductBean> mSelectProduct = new HashSet<>();

  /**
   * The list is held by reference, so changes the caller makes to it show up once a notify method
   * runs.
   */
  public PoolProductListAdapter(Context context, List<ProductBean> mDatas) {
    mContext = context;
    this.mDatas = mDatas;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // View type 1 gets the date-header layout; any other value gets the product-card layout.
    return viewType == 1 ?
        ViewHolder.createViewHolder(mContext, parent, R.layout.item_date_product) :
        ViewHolder.createViewHolder(mContext, parent, R.layout.item_pool_category_products);

  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holderr, int position) {
    final ProductBean       bean   = mDatas.get(position);
    final ViewHolder        holder = (ViewHolder) holderr;
    // Header rows only need their date text; all product widgets below exist only in the card
    // layout.
    if (bean.getItemType()==1){
      holder.setText(R.id.tv_date,bean.getGroupDate());
    }else{
      //自定义标签
      List<ActivityTags> tags=   bean.getSkuTags();
      // Each sku tag's image becomes a TagBean so setProductPrefixImageSpans can draw them ahead
      // of the name; null or empty tags yield an empty list and a plain title.
      List<TagBean>             tagsTmp = new ArrayList<>();
      if (!ListUtils.isEmpty(tags)) {
        for (ActivityTags tag : tags) {
          TagBean b = new TagBean();
          b.setUrl(tag.getImage());
          tagsTmp.add(b);
        }
      }
      Utils.setProductPrefixImageSpans((TextView) holder.getView(R.id.tv_title),
          bean.getProductName(), tagsTmp);
      holder.setImageByUrl(R.id.iv_image,
          UrlUtil.wrapImageByType(bean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(80),
              UIHelper.dip2px(80)), UIHelper.dip2px(80), UIHelper.dip2px(80));

      ShowPriceByStateView tv_price      = (ShowPriceByStateView) holder.getView(R.id.tv_price);
      ShowPriceByStateView tv_origin_price = (ShowPriceByStateView) holder.getView(R.id.tv_origin_price);
      // Replaces the paint flags outright with strike-through plus anti-alias, so the original
      // price is drawn crossed out.
      tv_origin_price.getPaint()
          .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      // When the unchanged wholesale price string exists it becomes the shown price, and the plain
      // wholesale price is shown struck through only during an activity.
      if (!TextUtils.isEmpty(bean.getWholesalePriceNoChange())) {
        tv_price.setWholesalePrice(bean.getWholesalePriceNoChange(),bean.getCartonUnit());
        // Comparing the raw bits with zero accepts a positive price such as 12.5 and rejects 0.0
        // (bits 0) and any negative value (sign bit makes the long negative).
        if (Double.doubleToLongBits(bean.getActivityPrice())
            > 0) {//是否有活动标识  有就显示市场价，没有就不显示
          tv_origin_price.setVisibility(View.VISIBLE);
          tv_origin_price.setText(bean.getWholesalePrice(),true,bean.getCartonUnit());
        } else {
          tv_origin_price.setVisibility(View.GONE);
        }
      } else {
        // The flag is true for 0.0 and positive prices and false for negative ones, by the same
        // bit-pattern reasoning as the activity check.
        tv_price.setText(bean.getWholesalePrice(),
            Double.doubleToLongBits(bean.getWholesalePrice()) >= 0,bean.getCartonUnit());
        tv_origin_price.setVisibility(View.GONE);
      }

      // Type 0 means no minimum, so the label is hidden; types 1 and 2 get text from getOrderStr.
      if (bean.getMinOrderType()==0){
        holder.setVisible(R.id.tv_order_quantity,false);
      }else {
        holder.setVisible(R.id.tv_order_quantity,true);
        holder.setText(R.id.tv_order_quantity,getOrderStr(bean));

      }

      holder.setText(R.id.tv_sku, bean.getSkuDesc());
      // Box products show a line such as 箱规 followed by 12瓶/箱, built from unit quantity, sale unit
      // and carton unit.
      if (bean.isBox()) {
        holder.setVisible(R.id.tv_box_sku, View.VISIBLE);
        holder.setText(R.id.tv_box_sku, getBoxSpannable("箱规    " + bean.getUnitQuantity()
            + bean.getSaleUnit()
            + "/"
            + bean.getCartonUnit()));

      } else {
        holder.setVisible(R.id.tv_box_sku, View.GONE);
      }
      // Activity tag images prefix the text, but only the last tag's description is shown; with no
      // tags the label is hidden and given an empty string so a recycled row drops old text.
      TextView tv_tags = (TextView) holder.getView(R.id.tv_tags);
      String description = "";
      List<ActivityTags> activityTags = bean.getActivityTags();
      List<TagBean> tagBeans = new ArrayList<>();
      if (!ListUtils.isEmpty(activityTags)) {
        holder.setVisible(R.id.tv_tags, true);
        for (ActivityTags tag : activityTags) {
          TagBean b = new TagBean();
          b.setUrl(tag.getImage());
          tagBeans.add(b);
        }
        description = activityTags.get(activityTags.size() - 1).getDescription();
      } else {
        holder.setVisible(R.id.tv_tags, false);
      }
      Utils.setProductPrefixImageSpans(tv_tags, description, tagBeans);
      final SelectProductView numView = (SelectProductView) holder.getView(R.id.selectProductView);
      numView.setData(bean);
      // Listeners are replaced on every bind so the callbacks capture this row's bean, not the one
      // a recycled holder showed before.
      numView.setOnCommitListener(new SelectProductView.OnCommitListener() {
        @Override
        public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuProductBuyInfo) {
          if (mListener != null) {
            mListener.onBuyNow(bean, skuProductBuyInfo);
          }
        }

        @Override
        public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuProductBuyInfo) {
          if (mListener != null) {
            mListener.onAddToCart(bean, skuProductBuyInfo, numView);
          }
        }
      });

      if ("0".equals(bean.isCanBuy())) {//是否可以购买
        numView.setVisibility(View.INVISIBLE);
      } else {
        numView.setVisibility(View.VISIBLE);
      }
      // This check runs last, so the picker's visibility ends up decided by activity type 4 alone;
      // purchase permission reaches the view through setCanBuy below.
      if ("4".equals(bean.getActivityType())) {
        numView.setVisibility(View.INVISIBLE);
      } else {
        numView.setVisibility(View.VISIBLE);
      }
      numView.setCanBuy("1".equals(bean.isCanBuy()));
      numView.setStock(bean.getStock());
      numView.setMinOrderType(bean.getMinOrderType());
      numView.setMinOrderQuantity(bean.getMinOrderQuantity());
      numView.setMinOrderMultiple(bean.getMinOrderMultiple());
      numView.setOnNumChangeListener(new SelectProductView.OnNumChangeListener() {
        @Override
        public void onNum(int num) {
          // Compared before the bean is overwritten: going from 2 to 3 reports true, from 3 to 0
          // reports false and removes the bean from the selection.
          boolean increased = num > bean.getNum();
          bean.setNum(num);
          if (num > 0) {
            mSelectProduct.add(bean);
          } else {
            mSelectProduct.remove(bean);
          }
          if (mListener != null) {
            mListener.onProduct(bean, increased, numView.mIvStartSelect);
          }
        }
      });
      // Restores this row's stored count into the picker, since the holder may carry another row's
      // value.
      numView.setNum(bean.getNum());
      // The image opens the product detail page; title, price, box spec and sku labels reuse that
      // handler through performClick.
      holder.setOnClickListener(R.id.iv_image, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ProductDetailActivity.startMe(mContext, bean.getProductId(), bean.getStorageId());
        }
      });
      holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          holder.getView(R.id.iv_image).performClick();
        }
      });
      holder.setOnClickListener(R.id.tv_price, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          holder.getView(R.id.iv_image).performClick();
        }
      });
      holder.setOnClickListener(R.id.tv_box_sku, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          holder.getView(R.id.iv_image).performClick();
        }
      });
      holder.setOnClickListener(R.id.tv_sku, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          holder.getView(R.id.iv_image).performClick();
        }
      });

    }
  }
  /**
   * Type 1 gives a minimum quantity in carton units for box products or sale units otherwise, for
   * example 5箱起订; type 2 gives a multiple such as 3倍起订; any other type gives an empty string.
   */
  private String getOrderStr(ProductBean bean) {
    return bean.getMinOrderType() == 1 ? (bean.isBox() ?
        String.format("%d%s起订", bean.getMinOrderQuantity(),
            bean.getCartonUnit())
        : String.format("%d%s起订", bean.getMinOrderQuantity(), bean.getSaleUnit()))
        : bean.getMinOrderType() == 2 ?
            String.format("%d倍起订", bean.getMinOrderMultiple())
            : "";
  }

  private SpannableString getBoxSpannable(String content) {
    SpannableString spanString = new SpannableString(content);
    ForegroundColorSpan span   = new ForegroundColorSpan(0xFF999999);
    // Greys the first two characters, the 箱规 label that every caller puts at the start, so the
    // string is always long enough.
    spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//颜色
    return spanString;
  }

  @Override
  public int getItemViewType(int position) {
    // The bean's own item type serves as the view type passed to onCreateViewHolder.
    return mDatas.get(position).getItemType();
  }

  @Override
  public int getItemCount() {
    return mDatas == null ? 0 : mDatas.size();
  }

  /**
   * Only beans in the selection set are reset to zero; the full rebind then makes every picker
   * show the cleared counts.
   */
  public void clearSelectProduct() {
    for (ProductBean bean : mSelectProduct) {
      bean.setNum(0);
    }
    mSelectProduct.clear();
    notifyDataSetChanged();
  }


  public void setOnNumChangeListener(OnNumChangeListener listener) {
    mListener = listener;
  }

  public Set<ProductBean> getSelectProduct() {
    return mSelectProduct;
  }

  public interface OnNumChangeListener {

    /**
     * Receives the picker's mIvStartSelect image along with the bean and whether the count rose.
     */
    void onProduct(ProductBean bean, boolean increased, ImageView numView);

    /**
     * 立即购买
     */
    void onBuyNow(ProductBean bean, List<ProductDetailInfoBean.SkuListBean> skuProductBuyInfo);

    /**
     * 加入购物车
     */
    void onAddToCart(ProductBean bean, List<ProductDetailInfoBean.SkuListBean> skuProductBuyInfo,
        SelectProductView numView);
  }
}

/*
 * Fills a ListView-style list with cart products for ShopProductListActivity, one row for each
 * ProductItemBean in the list given to the constructor. Each row shows the name, a thumbnail, the
 * quantity, the spec, a price with the carton unit, and a line of image tags built from the
 * product's activity tags. A tag named "预订" also supplies a separate description line under the
 * product.
 */
package com.eldatia.b2b.module.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.module.order.activity.ShopProductListActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCarProductListAdapter extends BaseAdapter {

    private ShopProductListActivity context;
    /**
     * Held as given to the constructor; getCount reports 0 for a null list, so in that case no
     * rows are requested.
     */
    private ArrayList<ProductItemBean> products;

    public ShopCarProductListAdapter(ShopProductListActivity context, ArrayList<ProductItemBean> products) {
        this.context = context;
        this.products = products;
    }
    DecimalFormat mFormat = new DecimalFormat("#0.00");
    @Override
    public int getCount() {

        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new holder is made on every call. For a recycled view it is replaced by the one kept
        // in the view's tag, so the findViewById lookups run only once for each inflated view.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = View.inflate(context, R.layout.item_buy_produtct_list, null);
            holder.iv_photo = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_params = (TextView) view.findViewById(R.id.tv_params);
            holder.tv_avtivityprice = (TextView) view.findViewById(R.id.tv_activityprice_list);
            holder.tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            holder.tv_taglist = (TextView) view.findViewById(R.id.tv_tags);
            holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_title.setText(products.get(position).getProductName());
        // Requests the small image variant, sized to 85dp square converted to pixels.
        holder.iv_photo.setImageURI(UrlUtil.wrapImageByType(products.get(position).getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(85), UIHelper.dip2px(85)));
        holder.tv_num.setText("x" + products.get(position).getQuantity());
        holder.tv_params.setText(products.get(position).getSkuDesc());

        ProductItemBean bean = products.get(position);
        // An activity price at or below 0.000001 counts as absent and the wholesale price is shown
        // instead. For example, an activity price of 0 shows the wholesale price, and 12.5 shows
        // "12.50" with the currency sign.
        if (bean.getActivityPrice() > 0.000001) {
            holder.tv_price.setText(StringUtils.convertPrice(mFormat.format(bean.getActivityPrice()), "¥"));
        } else {
            holder.tv_price.setText(StringUtils.convertPrice(mFormat.format(bean.getWholesalePrice()), "¥"));
        }
        holder.tv_unit.setText("/" + products.get(position).getCartonUnit());
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        TextView tv_taglist = holder.tv_taglist;
        List<TagBean> taglist = new ArrayList<>();
        List<ActivityTags> tags = products.get(position).getActivityTags();
        String desc = "";
        String presellDesc = "";
        if (!ListUtils.isEmpty(tags)) {
            // Every tag adds its image whatever its name; if several tags are named "预订", the last
            // one's description is kept.
            for (ActivityTags tagbean : tags) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(tagbean.getImage());
                taglist.add(tagBean);
                if ("预订".equals(tagbean.getName())) {
                    presellDesc = tagbean.getDescription();
                }
            }
            // The span text is the description of the last tag. If it equals the "预订" description,
            // it is blanked so the same text is not shown twice. A last tag with a null
            // description is blanked as well.
            desc = products.get(position).getActivityTags().get(tags.size() - 1).getDescription();
            if(desc == null || desc.equals(presellDesc)){
                desc = "";
            }
        }
        // The description line is shown only when a "预订" tag has a non-empty description.
        if(!TextUtils.isEmpty(presellDesc)){
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(presellDesc);
        }else {
            holder.tv_desc.setVisibility(View.GONE);
        }
        // taglist has one entry for each activity tag, so it is empty only when the product has no
        // tags; desc then stays "" and the tag view is hidden.
        if (!ListUtils.isEmpty(taglist)) {
            com.eldatia.b2b.utils.Utils.setImageUrlSpans(tv_taglist, desc, taglist);
            tv_taglist.setVisibility(View.VISIBLE);
        } else {
            tv_taglist.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        SimpleDraweeView iv_photo;
        TextView tv_title;
        TextView tv_num;
        TextView tv_price;
        TextView tv_params;
        TextView tv_avtivityprice;
        TextView tv_unit;
        TextView tv_taglist;
        TextView tv_desc;
    }
}

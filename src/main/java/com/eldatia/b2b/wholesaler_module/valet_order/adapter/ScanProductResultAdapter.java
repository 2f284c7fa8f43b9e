/*
 * Binds product search results to rows showing an image, price, spec and name. The select button
 * is registered as a child click so the host decides what selecting a product does.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_adapter.MyBaseViewHolder;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.ProductBean;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
import static java.util.Locale.CHINA;

/**
 * @des：代客下单选商品Adapter
 */
public class ScanProductResultAdapter extends BaseAdapter<ProductBean, MyBaseViewHolder> {
    private String id;

    public ScanProductResultAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_scan_result_product);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, final ProductBean item) {
        // The image URL is requested at 74 dp square, and the view is given the same size.
        holder.setImageByUrl(R.id.sv_image, UrlUtil.wrapImageByType(item.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(74), UIHelper.dip2px(74)),UIHelper.dip2px(74), UIHelper.dip2px(74));
        ShowPriceByStateView priceView = (ShowPriceByStateView) holder.getView(R.id.tv_price);
        // A non-empty getWholesalePriceNoChange string takes precedence; otherwise the numeric
        // wholesale price is shown. The second argument is true when the price's sign bit is
        // clear, which covers positive prices and +0.0.
        if (!TextUtils.isEmpty(item.getWholesalePriceNoChange())) {
            priceView.setWholesalePrice(item.getWholesalePriceNoChange(), item.getCartonUnit());
        } else {
            priceView.setText(item.getWholesalePrice(), Double.doubleToLongBits(item.getWholesalePrice()) >= 0, item.getCartonUnit(),0.7f,0xFF666666);
        }
        // The spec text is set on every bind, and set to empty when there is no spec, so a
        // recycled row doesn't keep another product's spec.
        if (TextUtils.isEmpty(item.getSkuDesc())) {
            holder.setText(R.id.tv_sku_des, "");
        } else {
            holder.setText(R.id.tv_sku_des, String.format(CHINA, "规格：%s", item.getSkuDesc()));
        }
        holder.setText(R.id.tv_name, item.getProductName());

        // Taps on this button go to the host's item-child-click listener, not to the row's item
        // click.
        holder.addOnClickListener(R.id.tv_select_product);
    }

    private SpannableString getSpanText(String pre, String content) {
        SpannableString spannableString = new SpannableString(pre + (TextUtils.isEmpty(content) ? "" : content));
        if (!TextUtils.isEmpty(content)) {
            spannableString.setSpan(new ForegroundColorSpan(0xFF666666), spannableString.length() - content.length(), spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

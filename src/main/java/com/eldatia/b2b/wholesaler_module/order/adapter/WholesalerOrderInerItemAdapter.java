/*
 * Binds one product line of an order detail. convert sets the image, name, description and
 * quantity, then builds the activity-tag line and the booking note, the shipped-quantity line, the
 * ordering unit, the price or giveaway label, the optional action buttons, and the expected price
 * for pending orders. The setters change only how later bindings look, so they should be called
 * before the list is shown or refreshed. Action buttons store their numeric type under R.id.tag.
 * ButtonClickListener reads that tag; only type 4 does anything, opening the logistics page for
 * the orderId set through setOrderId.
 */
package com.eldatia.b2b.wholesaler_module.order.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WholesalerOrderInerItemAdapter extends CommonAdapter<DingdanItemBean> {
    private int gridWidth;
    private boolean showProductAction = false;
    private boolean showEvalFlag = false;
    private ItemEventClick mItemEventClick;
    private double ticketAmount = 0;
    private int cellWidth = UIHelper.getDisplayWidth() / 4;
    private OrderDetailBean mOrderDetailBean;
    /**
     * The order detail bean is read on every binding in showExpectedPrice, so it must not be null.
     */
    public WholesalerOrderInerItemAdapter(Context context, List<DingdanItemBean> mDatas, int itemLayoutId, ItemEventClick mItemEventClick,OrderDetailBean mOrderDetailBean) {
        super(context, mDatas, itemLayoutId);
        this.mItemEventClick = mItemEventClick;
        this.mOrderDetailBean = mOrderDetailBean;
    }

    /**
     * The format always has two decimals and at least one integer digit: 5 becomes "5.00" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    /**
     * Decides whether a type-6 evaluation button is visible; it takes effect on the next binding.
     */
    public void setShowEvalFlag(boolean showEvalFlag) {
        this.showEvalFlag = showEvalFlag;
    }

    /**
     * When false, the product button bar is hidden and no buttons are built.
     */
    public void setShowProductAction(boolean showProductAction) {
        this.showProductAction = showProductAction;
    }

    public void setTicketAmount(double ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    @Override
    public void convert(ViewHolder holder, DingdanItemBean productBean, int position) {
        // The image URL is requested in the small variant at 70dp square.
        holder.setImageByUrl(R.id.itemIcon, UrlUtil.wrapImageByType(productBean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(70), UIHelper.dip2px(70)));
        holder.setText(R.id.itemName, productBean.getSkuName());
        holder.setText(R.id.itemdesc, productBean.getSkuDesc());
        holder.setText(R.id.tv_purchase_quantity, "x" + productBean.getQuantity());
        TextView itemPrice = holder.getView(R.id.itemPrice);
        TextView tv_activityprice = holder.getView(R.id.tv_activityprice);
        // The activity price is reset to INVISIBLE on every binding, so its space is kept in the
        // layout while nothing shows.
        tv_activityprice.setVisibility(View.INVISIBLE);
        TextView tv_taglist = holder.getView(R.id.tv_taglist);
        //标签
        List<TagBean> list = new ArrayList<>();
        // Each activity tag adds its image as a TagBean. A tag named "预订" supplies the booking
        // note, and a later such tag overwrites an earlier one.
        List<ActivityTags> activityTags = productBean.getActivityTags();

        String yudingmsg = "";//预定
        String FinalMsg = "";//最终
        if (!ListUtils.isEmpty(activityTags)) {
            for (ActivityTags tags : activityTags) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(tags.getImage());
                list.add(tagBean);
                if("预订".equals(tags.getName())){
                    yudingmsg = tags.getDescription();

                }
            }
            // The tag line text is the last tag's description. It is blanked when it equals the
            // booking text, so the same note is not shown in both tv_desc and the tag line. A null
            // description is blanked as well.
            FinalMsg = productBean.getActivityTags().get(activityTags.size()-1).getDescription();
            if(FinalMsg == null || FinalMsg.equals(yudingmsg)){
                FinalMsg = "";
            }
        }

        // The booking note appears in tv_desc only when it is non-empty; otherwise the view is
        // hidden so a recycled row does not keep an old note.
        if (!TextUtils.isEmpty(yudingmsg)) {
            holder.setVisible(R.id.tv_desc,true);
            holder.setText(R.id.tv_desc, yudingmsg);

        }else{
            holder.setVisible(R.id.tv_desc,false);
        }

        if(!ListUtils.isEmpty(list)) {
            // The tag line shows the tag images together with FinalMsg, and it is shown whenever
            // there is at least one tag, even if FinalMsg is empty.
            Utils.setImageUrlSpans(tv_taglist, FinalMsg, list);
            tv_taglist.setVisibility(View.VISIBLE);
        }else{
            tv_taglist.setVisibility(View.GONE);
        }
        //商家发货数量
        if(productBean.getIsDeliverDiff() == 1){
            // Shown only when the delivered amount differs, flagged by getIsDeliverDiff equal to
            // 1.
            holder.setVisible(R.id.tv_sendCount,true);
            holder.setText(R.id.tv_sendCount,"商家发货数量:"+productBean.getShipedQuantity());

        }else{
            holder.setVisible(R.id.tv_sendCount,false);

        }
        //订货单位
        if(productBean.isBox()){
            // For a boxed SKU with carton unit "箱", unit quantity 12 and sale unit "瓶", this reads
            // "订货单位:箱(12瓶)". Both branches keep the view visible.
            holder.setVisible(R.id.tv_box_sku,true);
            holder.setText(R.id.tv_box_sku,"订货单位:"+productBean.getCartonUnit()+"("+productBean.getUnitQuantity()+productBean.getSaleUnit()+")");
        }else{
            holder.setVisible(R.id.tv_box_sku,true);
            holder.setText(R.id.tv_box_sku,"订货单位:"+productBean.getSaleUnit());
        }

        double tempPrice = productBean.getProductHandlePrice();
        if (productBean.isGiveaway()) {
            itemPrice.setText("赠品");
            // Fake bold is set on the giveaway label and cleared in the other branch, because the
            // paint stays with a recycled TextView.
            itemPrice.getPaint().setFakeBoldText(true);
        } else {
            itemPrice.getPaint().setFakeBoldText(false);
            // For a price of 12.5, mFormat gives "12.50", which convertPrice prefixes with "¥",
            // and then "/" and the carton unit are added.
            itemPrice.setText(StringUtils.convertPrice(mFormat.format(tempPrice), "¥") + "/" + productBean.getCartonUnit());
        }

        LinearLayout buttonsLayout = holder.getView(R.id.preson_normal_ly_zichan);
        //商品操作按钮
        if (showProductAction) {
            // createButtons clears the bar before filling it, so buttons from a recycled row do
            // not build up.
            createButtons(buttonsLayout,productBean.getButtonList(),productBean);
        } else {
            buttonsLayout.setVisibility(View.GONE);
        }
        showExpectedPrice(holder,productBean);
    }

    private void showExpectedPrice(ViewHolder holder,DingdanItemBean productBean){
        // The expected price is shown only when the order is pending and the item's expected price
        // is above zero. Any exception while building the text is caught, so the rest of the row
        // still binds.
        if(mOrderDetailBean.isPendingOrder() && productBean.getExpectedPrice()>0){//待订单才有
            holder.setVisible(R.id.tv_expected_price,View.VISIBLE);
            try{
                SpannableString expectedPriceSpc = handleExpectedPriceTv(productBean.getExpectedPrice(),productBean.getExpectedUnit());
                holder.setText(R.id.tv_expected_price,expectedPriceSpc);
            }catch (Exception e){}
        }else{
            holder.setVisible(R.id.tv_expected_price,View.GONE);
        }
    }

    /**
     * 处理期望价格前缀后缀显示
     *
     * @return
     */
    private SpannableString handleExpectedPriceTv(double expectedPrice,String unit) {
        // The text has three segments, each at 0.9 relative size: a gray prefix, the price in the
        // primary colour, and a gray unit suffix. If handlePrice gives "8.00" and the unit is "斤",
        // the text is "(期望：¥8.00/斤)", with spans 0–4, 4–9 and 9–12.
        String expectedPriceStr = "(期望：";
        String expectedUnitStr = "/"+unit+")";
        String priceStr = "¥"+TextViewUtils.getInstance().handlePrice(expectedPrice);
        SpannableString priceSpc = new SpannableString(expectedPriceStr + priceStr + expectedUnitStr);
        priceSpc.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_666666)), 0, expectedPriceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpc.setSpan(new RelativeSizeSpan(0.9f), 0, expectedPriceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpc.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), expectedPriceStr.length(), expectedPriceStr.length() + priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpc.setSpan(new RelativeSizeSpan(0.9f), expectedPriceStr.length(), expectedPriceStr.length() + priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpc.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_666666)), expectedPriceStr.length() + priceStr.length(), expectedPriceStr.length() + priceStr.length() + expectedUnitStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpc.setSpan(new RelativeSizeSpan(0.9f), expectedPriceStr.length() + priceStr.length(), expectedPriceStr.length() + priceStr.length() + expectedUnitStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return priceSpc;
    }


    private void createButtons(final LinearLayout layout, final List<String> buttonList,DingdanItemBean bean) {
        // The bar is emptied first. A null list leaves it empty.
        layout.removeAllViews();
        if (buttonList == null) {
            return;
        }
        for (int i = 0; i < buttonList.size(); i++) {
            String buttonName = buttonList.get(i);
            int buttonType = 0;
            try {
                // An entry that is not numeric falls back to 0. That value matches no case, so the
                // button is added with no text.
                buttonType = Integer.parseInt(buttonName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView button = new TextView(mContext);
            button.setTag(R.id.tag, buttonType);
            switch (buttonType) {
                case 4:
                    button.setText("查看物流");
                    break;
                case 5:
                    button.setText("申请售后");
                    break;
                case 6:
                    button.setText("评价");
                    // The evaluation button is always added, but it is hidden unless showEvalFlag
                    // is true.
                    if(showEvalFlag){
                        button.setVisibility(View.VISIBLE);
                    }else {
                        button.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    button.setText("追加评价");
                    break;
                case 9:
                    button.setText("查看售后");
                    break;
                case 17:
                    button.setText("加购物车");
                    break;
            }
            button.setBackgroundResource(R.drawable.shape_f535353_stroke);
            button.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            button.setPadding(UIHelper.dip2px(12), UIHelper.dip2px(5), UIHelper.dip2px(12), UIHelper.dip2px(5));
            button.setTextSize(14);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = UIHelper.dip2px(10);
            layout.addView(button, layoutParams);
            // Each button gets its own listener holding this row's product bean.
            button.setOnClickListener(new ButtonClickListener(bean));
        }
    }
    /**
     * Used by the logistics button. It must be set before a click, or the URL is built with null.
     */
    private String orderId;
    public void setOrderId(String orderId){
        this.orderId = orderId;
    }
    /**
     * Declares no methods; the constructor only stores the instance passed in.
     */
    public interface ItemEventClick {
    }

    class ButtonClickListener implements View.OnClickListener {
        DingdanItemBean productBean;

        public ButtonClickListener(DingdanItemBean productBean) {
            this.productBean = productBean;
        }

        @Override
        public void onClick(View v) {

            // The tag was stored as an Integer in createButtons, and this cast unboxes it. Only
            // type 4 is handled.
            int buttonType = (int) v.getTag(R.id.tag);
            switch (buttonType) {
                case 4:
                    //查看物流
                    if (productBean != null) {
                        // The logistics URL is built from the adapter's orderId and the current
                        // session id, not from the product bean.
                        String url = UrlUtil.logisticsState(orderId, UserOperation.getInstance().getSessionId());
                        ShowHtml5Activity.startMe(mContext, "查看物流", url);
                    }
                    break;
                default:
            }
        }
    }
}

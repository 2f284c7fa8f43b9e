/*
 * Binds one settlement card per shop for an order being placed. Each card shows the shop name,
 * delivery and payment method, up to four product thumbnails with a total quantity, the goods
 * amount, freight, the buyer message, promotions and free gifts. The buyer's message is written
 * back into the shop item, so the data list itself carries the user's input. Rows are recycled, so
 * per-row state lives in tags and cached views: each EditText keeps its current TextWatcher in its
 * tag, and the account-period layout is a ViewStub that is inflated once and re-cached in the
 * holder. The focused-row index and the gift dialog are shared by all rows.
 */
package com.eldatia.b2b.module.o2o.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.dialog.SelectGiftDialog;
import com.eldatia.b2b.module.o2o.order.activity.ChooseDeliveryMethodActivity;
import com.eldatia.b2b.module.o2o.order.widget.O2oPostListDetailDialog;
import com.eldatia.b2b.module.order.activity.ShopProductListActivity;
import com.eldatia.b2b.module.order.adapter.ActivityAdapter;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.order_entity.PreOrderData;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.model.product_entity.FullGiveawayBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.ui.NoScrollListView;
import com.torsanix.utils.ext.ListUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class O2oSettlementAdapter extends CommonAdapter<PreOrderData.ShopItem> {
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    /**
     * Position of the row whose message box last gained focus, with -1 meaning none. convert uses
     * it to give focus back to that row after rebinding.
     */
    private int index = -1;
    private O2oPostListDetailDialog mPostListDialog = new O2oPostListDetailDialog(mContext);
    InputMethodManager inputMethodManager;
    /**
     * Fixed in the constructor from the initial list size and not updated later. For example, a
     * list of 2 shops gives true.
     */
    private boolean isMultiBusiness;
    /**
     * Created lazily on the first gift tap and then shared by every row.
     */
    private SelectGiftDialog mSelectGiftDialog;

    /**
     * 构造方法
     *  @param getActivity 上下文
     * @param datas       集合
     * @param layoutId    item的布局ID ShopItem
     */
    public O2oSettlementAdapter(Activity getActivity, List<PreOrderData.ShopItem> datas, int layoutId) {
        super(getActivity, datas, layoutId);
        inputMethodManager = (InputMethodManager) getActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        isMultiBusiness = datas != null && datas.size() > 1;
    }

    @Override
    public void convert(final ViewHolder holder, final PreOrderData.ShopItem item, final int position) {
        //店铺名称
        holder.setText(R.id.tv_name, item.getShowStorageName());
        // The view_item_0 element is shown only when the order spans more than one shop.
        if (isMultiBusiness) {
            holder.setVisible(R.id.view_item_0, View.VISIBLE);
        } else {
            holder.setVisible(R.id.view_item_0, View.GONE);
        }

        // Delivery method 1 is logistics and 2 is self pickup. Any other value leaves the recycled
        // text unchanged.
        if (item.getPsMehtod() == 1) {
            holder.setText(R.id.tv_sendType, "物流配送");
        } else if (item.getPsMehtod() == 2) {
            holder.setText(R.id.tv_sendType, "自提");
        }
        //商品 数量、图片
        LinearLayout ll_product = (LinearLayout) holder.getView(R.id.ll_product);
        // Thumbnails are added programmatically, so the container is emptied first or a recycled
        // row would accumulate images from earlier binds.
        ll_product.removeAllViews();
        final List<ProductItemBean> products = item.getProducts();

        // At most four thumbnails are drawn, and the fourth slot (a == 3) shows the "more"
        // drawable instead. For example, 6 products give 3 product images plus the more icon, and
        // 3 products give 3 images with no icon. With exactly 4 products, the fourth slot is also
        // the icon.
        for (int a = 0; a < products.size(); a++) {
            if (a >= 4)
                break;
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(UIHelper.dip2px(5));
            hierarchy.setRoundingParams(roundingParams);
            if (a == 3) {
                // This uses a literal package name in the URI.
                simpleDraweeView.setImageURI(Uri.parse("res://com.eldatia.mall/" + R.drawable.more_products));
            } else {
                simpleDraweeView.setImageURI(UrlUtil.wrapImageByType(products.get(a).getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(50), UIHelper.dip2px(50)));
            }
            // Each thumbnail is a 50dp square with a 5dp gap to its right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIHelper.dip2px(50), UIHelper.dip2px(50));
            params.rightMargin = UIHelper.dip2px(5);
            ll_product.addView(simpleDraweeView, params);
        }

        //商品预定模式
        if (TextUtils.isEmpty(item.getBookingDes())) {
            holder.setVisible(R.id.tv_product_description, View.GONE);
        } else {
            holder.setVisible(R.id.tv_product_description, View.VISIBLE);
            holder.setText(R.id.tv_product_description, item.getBookingDes());
        }

        //是否需要确认下单
        if (item.getOpenConfirmOrder().getValue() == 0) {
            holder.setVisible(R.id.tv_wait_verify, View.GONE);
        } else {
            holder.setVisible(R.id.tv_wait_verify, View.VISIBLE);
        }

        //银行信息  payMode	支付方式，0：在线支付；1：货到付款；2：银行转账;3: 账期支付
        holder.setVisible(R.id.rel_bank_content, View.GONE);
        // The bank panel and the account-period view are hidden first, so a recycled row keeps
        // neither from an earlier bind. Only the payment modes below turn them back on.
        View viewAccountPeriod = holder.getView(R.id.account_period);
        // Until pay mode 3 is first bound in this holder, the cached view is still the ViewStub,
        // and a stub needs no hiding.
        boolean isViewStub = viewAccountPeriod instanceof ViewStub;
        if (!isViewStub) {
            viewAccountPeriod.setVisibility(View.GONE);
        }
        if (item.getPayMode() == 0) {
            holder.setText(R.id.tv_pay_type, "在线支付");
        } else if (item.getPayMode() == 1) {
            holder.setText(R.id.tv_pay_type, "货到付款");
        } else if (item.getPayMode() == 2) {
            holder.setText(R.id.tv_pay_type, "银行转账");
            holder.setVisible(R.id.rel_bank_content, View.VISIBLE);
            holder.setText(R.id.tv_bank_code, item.getIdentifier());
            if (item.getBankTransfer() != null) {
                holder.setText(R.id.tv_username, item.getBankTransfer().getAccountName());
                holder.setText(R.id.tv_bank_name, item.getBankTransfer().getBankName());
                holder.setText(R.id.tv_bank_account, item.getBankTransfer().getBankAccount());
            }
        }
        else if (item.getPayMode() == 3) {
            //账期支付
            holder.setText(R.id.tv_pay_type, "账期支付");
            // A ViewStub can be inflated only once. putView replaces the cached stub with the
            // inflated layout, so later binds of this holder find the real view.
            if (isViewStub) {
                viewAccountPeriod = ((ViewStub) viewAccountPeriod).inflate();
                holder.putView(R.id.account_period, viewAccountPeriod);
            }
            viewAccountPeriod.setVisibility(View.VISIBLE);
            final PreOrderData.VirtualAccount paymentDaysAccount = item.getPaymentDaysAccount();
            if (paymentDaysAccount != null) {
                // For example, a repayment period of 30 gives "30天", and a limit of 5000 gives
                // "¥5000".
                holder.setText(R.id.tv_time, String.format("%s天", paymentDaysAccount.getRepaymentPeriod()));
                holder.setText(R.id.tv_total_money, String.format("¥%s", paymentDaysAccount.getLimitAmount()));
                holder.setText(R.id.tv_has_use, String.format("¥%s", paymentDaysAccount.getUseAmount()));
            } else {
                // Without account data, the panel stays hidden even in account-period mode.
                viewAccountPeriod.setVisibility(View.GONE);
            }
        }

        // Sums the quantities of all products, not just the four thumbnails. For example,
        // quantities 2, 3 and 1 give "共6件".
        int productCount = 0;
        for (ProductItemBean productItemBean : item.getProducts()) {
            productCount = productCount + productItemBean.getQuantity();
        }
        holder.getView(R.id.rl_product_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopProductListActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires the runtime list to implement Serializable, or it throws a
                // ClassCastException when tapped.
                bundle.putSerializable("products", (Serializable) item.getProducts());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.setText(R.id.tv_allProduct, "共" + productCount + "件");
        //配送方式
        holder.getView(R.id.peisong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position and the shop item so the delivery screen can tell which
                // shop to change. The cast relies on mContext being the Activity given to the
                // constructor.
                ChooseDeliveryMethodActivity.startMe((Activity) mContext, position, item);
            }
        });
        //商品金额
        holder.setText(R.id.tv_money, StringUtils.formatPrice(0.8f, "¥ ", -1, item.getAmount(), 0.8f, new String[]{""}));
        //运费
        TextView tv_yunfei = (TextView) holder.getView(R.id.tv_yunfei);
        // Freight is shown only for logistics delivery. Pickup, and any other method, shows zero.
        if (item.getPsMehtod() == 1) {
            tv_yunfei.setText(StringUtils.formatPrice(0.8f, "+ ¥ ", -1, item.getFinalPrice(), 0.8f, new String[]{""}));
        } else {
            tv_yunfei.setText(StringUtils.formatPrice(0.8f, "+ ¥ ", -1, 0.0, 0.8f, new String[]{""}));
        }
        //免运费说明
        if (item.getTotalFreeFreight() == 0) {
            holder.setText(R.id.tv_post_detail, "免运费");
        } else {
            holder.setText(R.id.tv_post_detail, "满" + item.getTotalFreeFreight() + "元免运费");
        }

        //买家留言
        EditText editText = (EditText) holder.getView(R.id.edt_message);
        // Records the focused row so that, after the list is rebound, the same row's message box
        // can take focus back.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    index = position;
                }
            }
        });
        // The recycled EditText still holds the previous row's watcher. Removing it stops the
        // setText below, and later typing, from overwriting the message of the item that row
        // showed before.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    item.setMessage("");
                } else {
                    item.setMessage(String.valueOf(s));
                }
            }
        };
        // The new watcher is attached before setText. setText then fires it once, and it writes
        // the same message back into this item.
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
        editText.setText(getItem(position).getMessage());
        //获得优惠活动列表
        NoScrollListView lvActivitylist = (NoScrollListView) holder.getView(R.id.lv_activitylist);
        // A new ActivityAdapter is built on every bind. The list is hidden when there are no
        // promotions.
        if (!ListUtils.isEmpty(item.getPreferentials())) {
            lvActivitylist.setVisibility(View.VISIBLE);
            ActivityAdapter activityAdapter = new ActivityAdapter(this.mContext, item.getPreferentials(), R.layout.item_activitylist_settlement);
            lvActivitylist.setAdapter(activityAdapter);
        } else
            lvActivitylist.setVisibility(View.GONE);

        //edittext失去焦点
        editText.clearFocus();
        // Every box loses focus first, and only the recorded row takes focus back. The keyboard is
        // hidden at that point, so rebinding does not pop it up.
        if (index != -1 && index == position) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.requestFocus();
        }
        //设置光标位置
        editText.setSelection(editText.getText().length());

        //全场赠送按钮
        final TextView tvGift = (TextView) holder.getView(R.id.tv_gift);
        // The gift button appears only when a giveaway with at least one SKU exists. Its label
        // counts the selected SKUs, e.g. 2 selected out of 5 gives "已选赠品(2件)".
        if (item.getFullGiveaway() != null && !ListUtils.isEmpty(item.getFullGiveaway().getSkus())) {
            final FullGiveawayBean fullGiveawayBean = item.getFullGiveaway();
            tvGift.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.space_line, View.VISIBLE);
            List<ProductDetailInfoBean.SkuListBean> mContentList = fullGiveawayBean.getSkus();
            int selectCount = 0;
            int count = mContentList.size();
            for (int i = 0; i < count; i++) {
                if (mContentList.get(i).isSelect()) {
                    selectCount++;
                }
            }
            tvGift.setText(String.format(Locale.CHINA, "已选赠品(%d件)", selectCount));
            tvGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectGiftDialog == null) {
                        mSelectGiftDialog = new SelectGiftDialog(mContext);
                    }
                    // The listener is replaced on every tap because the dialog is shared. The
                    // confirmed count then updates the tvGift of the row that opened it.
                    mSelectGiftDialog.setActionListener(new SelectGiftDialog.ActionListener() {
                        @Override
                        public void onClickSure(int count) {
                            tvGift.setText(String.format(Locale.CHINA, "已选赠品(%d件)", count));
                        }
                    });
                    // The selectable count is capped by both the giveaway limit and the number of
                    // SKUs. For example, a limit of 3 with 5 SKUs gives 3, and a limit of 10 with
                    // 2 SKUs gives 2.
                    int totalCount = Math.min(fullGiveawayBean.getLimitQuantity(), fullGiveawayBean.getSkus().size());
                    mSelectGiftDialog.setContentList(fullGiveawayBean.getSkus(), totalCount);
                    mSelectGiftDialog.show();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so the card height stays the
            // same with or without gifts.
            holder.setVisible(R.id.space_line, View.INVISIBLE);
            tvGift.setVisibility(View.GONE);
        }
    }

    /**
     * 去下单 点击事件 和 免运费提示文字
     * @param holder
     * @param item
     */
    private void setGoToTheOrderInfoTipAndHandleEvent(ViewHolder holder, PreOrderData.ShopItem item) {
        String notFreeFreightDesc = item.getNotFreeFreightDesc();
        // The tip container is shown with its text only when a not-free-freight description
        // exists, and otherwise it is hidden.
        if (!TextUtils.isEmpty(notFreeFreightDesc)) {
            holder.setVisible(R.id.rl_free_shipping_container, true);
            holder.setText(R.id.tv_free_shipping_tip, notFreeFreightDesc);
            TextView tvGoToTheOrder = (TextView) holder.getView(R.id.tv_go_to_the_order);
            if (tvGoToTheOrder.getTag() instanceof View.OnClickListener) {
                tvGoToTheOrder.setOnClickListener(null);
            }
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去下单，暂无操作
                }
            };
            tvGoToTheOrder.setOnClickListener(onClickListener);
            // The listener is stored in the tag, so the next bind of this recycled view can detect
            // and clear it first.
            tvGoToTheOrder.setTag(onClickListener);
        } else {
            holder.setVisible(R.id.rl_free_shipping_container, false);
        }
    }
}

/*
 * Shows one demand order's detail: the launching Intent supplies the id and a type, the presenter
 * fetches the detail, and viewState fills the views when the result arrives. Type 1 shows only the
 * summary rows; any other type also shows the price rows, the pay bar and the procurement content
 * block. Action buttons come from the server's button list: tag 100 cancels after a confirm dialog
 * and tag 102 starts payment. A successful cancel posts a code-3 refresh event for the list screen
 * and closes; because this activity listens on the same tag, any such event closes it as well.
 */
package com.eldatia.b2b.module.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.HintDialog;
import com.eldatia.b2b.module.order.presenter.OrderDemandDetailPrsenter;
import com.eldatia.b2b.module.order.view.IOrderDemandDetail;
import com.eldatia.b2b.utils.SpannableStringUtils;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.order_entity.OrderDemadn;
import com.torsanix.model.order_entity.OrderDemadnCancel;
import com.torsanix.model.order_entity.OrderDemadnDetail;
import com.torsanix.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDemandDetailActivity extends BasicActivity implements IOrderDemandDetail {

    public static final String ID = "id";
    public static final String TYPE = "type";
    /**
     * -1 when the extra is missing, which takes the non-type-1 layout path.
     */
    private int mType;
    private LinearLayout mLayoutContent;
    private LinearLayout mLayoutContent1;
    private LinearLayout mLayoutProcurement;
    private TextView mTvStatus;
    private TextView mTvName;
    private OrderDemandDetailPrsenter mPresenter;
    /**
     * Order number, set only once the detail has arrived; until then the copy button does nothing.
     */
    private String mNo;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvTitleNo;
    private TextView mTvCopy;
    private TextView mTvCreateTime;
    private TextView mTvPayTime;
    private TextView mTvBottomNo;
    private TextView mTvDistribution;
    private TextView mTvPayment;
    private RelativeLayout mRlPrice;
    private TextView mTvActualMoney;
    private TextView mTvTotalMoney;
    private LinearLayout mLayoutPay;
    private TextView mTvActualFreight;
    private TextView mTvTotalFreight;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.fragment_order_demand_detail);
        // Registered so that a list refresh event closes this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initTitle("需求详情");
        mLayoutContent = findViewById(R.id.ll_content);
        mLayoutContent1 = findViewById(R.id.ll_content_1);
        mLayoutProcurement = findViewById(R.id.ll_procurement);
        mTvStatus = findViewById(R.id.tv_status);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvAddress = findViewById(R.id.tv_address);
        mTvTitleNo = findViewById(R.id.tv_title_no);
        mTvCreateTime = findViewById(R.id.tv_create_time);
        mTvPayTime = findViewById(R.id.tv_pay_time);
        mTvBottomNo = findViewById(R.id.tv_bottom_no);
        mTvDistribution = findViewById(R.id.tv_distribution);
        mTvPayment = findViewById(R.id.tv_payment);
        mRlPrice = findViewById(R.id.rl_price);
        mTvActualMoney = findViewById(R.id.tv_actual_money);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mLayoutPay = findViewById(R.id.ll_pay);
        mTvActualFreight = findViewById(R.id.tv_actual_freight);
        mTvTotalFreight = findViewById(R.id.tv_total_freight);
        mTvCopy = findViewById(R.id.tv_copy);
        mTvCopy.setOnClickListener(this);

        findViewById(R.id.tv_btn_1).setOnClickListener(this);
        findViewById(R.id.tv_btn_2).setOnClickListener(this);
    }

    @Override
    public void bindData() {
        mId = getIntent().getStringExtra(ID);
        mType = getIntent().getIntExtra(TYPE, -1);
        // Uses the field directly, so getPresenter() must already have created it before bindData
        // runs.
        mPresenter.requestOrderDetail(mId);

    }

    @Override
    public OrderDemandDetailPrsenter getPresenter() {
        // Created lazily on first call; later calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new OrderDemandDetailPrsenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_copy) {
            if (TextUtils.isEmpty(mNo))
                return;
            //把订单号复制到剪贴板
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", mNo);
            cmb.setPrimaryClip(mClipData);
            showToast("订单号复制成功");
        }
    }

    @Override
    public void setListener() {

    }


    public static void startMe(Context context, String id, int type) {
        Intent intent = new Intent(context, OrderDemandDetailActivity.class);
        // Concatenation turns a null id into the string "null" rather than a null extra.
        intent.putExtra(ID, "" + id);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void viewState(Object... object) {

        // Expects at least one argument and dispatches on its type: a detail result fills the
        // screen, a cancel result finishes or reports an error.
        if (object[0] instanceof OrderDemadnDetail) {
            OrderDemadnDetail orderDemadnDetail = (OrderDemadnDetail) object[0];
            // The presenter maps the numeric status to its display text.
            mTvStatus.setText(getPresenter().getStatus(orderDemadnDetail.data.demandOrderStatus));
            mNo = orderDemadnDetail.data.no;
            mTvName.setText(orderDemadnDetail.data.contact);
            mTvPhone.setText(orderDemadnDetail.data.phone);
            mTvAddress.setText(orderDemadnDetail.data.fullAddress);
            mTvTitleNo.setText("需求编号：" + orderDemadnDetail.data.no);
            mTvBottomNo.setText("需求编号：" + orderDemadnDetail.data.no);
            mTvCreateTime.setText("创建时间：" + orderDemadnDetail.data.createTime);

            // Hides the pay-time row when there is no pay time, for example on an unpaid order.
            bindDataToView(mTvPayTime, "支付时间：%s", orderDemadnDetail.data.payTime);

            // Both labels embed finalPrice, while the two amount rows below use totalPrice and
            // payPrice.
            mTvTotalFreight.setText("总金额（含运费" + StringUtils.formatPrice("¥", orderDemadnDetail.data.finalPrice) + "）");
            mTvActualFreight.setText("实付款（含运费" + StringUtils.formatPrice("¥", orderDemadnDetail.data.finalPrice) + "）");
            mTvActualMoney.setText(StringUtils.formatPrice("¥", orderDemadnDetail.data.payPrice));
            mTvTotalMoney.setText(StringUtils.formatPrice("¥", orderDemadnDetail.data.totalPrice));

            // Replaces the JSON text with its "name" before the row builders below display it; if
            // parsing fails, the raw string is shown instead.
            try {
                //采购周期为json字符串，取出其中的名称
                JSONObject jsonObject = new JSONObject(orderDemadnDetail.data.demandOrderCyclesType);
                orderDemadnDetail.data.demandOrderCyclesType = jsonObject.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Rebuilt on every load; a null list leaves the bar empty.
            buttonList(mLayoutPay, orderDemadnDetail.data.buttonList);
            if (orderDemadnDetail.data.deliveryWay != null) {
                mTvDistribution.setText(orderDemadnDetail.data.deliveryWay.name);
            }

            if (orderDemadnDetail.data.payMode != null) {
                mTvPayment.setText(orderDemadnDetail.data.payMode.name);
            }


            // Type 1 puts only the summary rows into mLayoutContent. Other types show the pay bar
            // only while isPaid is 0, then fill mLayoutContent with the product block and
            // mLayoutContent1 with the summary rows.
            if (mType == 1) {
                addProcurementInfo(mLayoutContent, orderDemadnDetail);
            } else {
                mLayoutPay.setVisibility(orderDemadnDetail.data.isPaid == 0 ? View.VISIBLE : View.GONE);
                mRlPrice.setVisibility(View.VISIBLE);
                mLayoutProcurement.setVisibility(View.VISIBLE);
                addProcurementContent(mLayoutContent, orderDemadnDetail);
                addProcurementInfo(mLayoutContent1, orderDemadnDetail);
            }
        } else if (object[0] instanceof OrderDemadnCancel) {
            //取消采购需求
            OrderDemadnCancel demadn = (OrderDemadnCancel) object[0];
            // On success, code 3 makes the list screen reload tabs 1 and 3 and switch to tab 3,
            // then this screen closes.
            if (demadn._code == 1) {
                OrderDemadn event = new OrderDemadn();
                event._code = 3;
                EventBus.getDefault().post(event, "tag_refresh_demand_order");
                finish();

                ToastUtils.show(this, demadn.getMessage());
            } else if (demadn._code == 3) {
                ToastUtils.show(this, demadn.getMessage());
                this.onNetworkError();
            }
        }

    }

    @Override
    public void viewError() {
        this.onNetworkError();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Re-fetches with the same id read in bindData.
        getPresenter().requestOrderDetail(mId);
    }

    /**
     * Only hides or sets text; it never makes a hidden view visible again, so a row hidden once
     * stays hidden on later loads.
     */
    private void bindDataToView(TextView textView, String patten, String data) {
        if (TextUtils.isEmpty(data)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(String.format(patten, data));
        }
    }

    /**
     * Clears the container first so repeated loads do not stack rows, then adds the product name
     * and six fixed rows chosen by index.
     */
    private void addProcurementContent(ViewGroup layout, OrderDemadnDetail orderDemadnDetail) {
        layout.removeAllViews();
        //标题
        TextView tvName = new TextView(this);
        tvName.setTextColor(getResources().getColor(R.color.c_333333));
        tvName.setTextSize(14);
        tvName.setText(orderDemadnDetail.data.skuName);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 0, 0, UIHelper.dip2px(20));
        tvName.setLayoutParams(param);
        layout.addView(tvName);

        for (int i = 0; i < 6; i++) {
            TextView tv = new TextView(this);
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.c_666666));
            LinearLayout.LayoutParams tParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tParam.setMargins(0, UIHelper.dip2px(8), 0, 0);
            // Row 0 is the spec and is hidden when skuDesc is empty; row 1 then drops its top
            // margin so the block does not start with a gap.
            if (i == 0) {
                tParam.setMargins(0, 0, 0, 0);
                String skuDesc = orderDemadnDetail.data.skuDesc;
                if (TextUtils.isEmpty(skuDesc)) {
                    tv.setVisibility(View.GONE);
                }
                tv.setText("规格：" + "\u3000\u3000\u3000\u3000\u3000" + skuDesc);
            } else if (i == 1) {
                if (TextUtils.isEmpty(orderDemadnDetail.data.skuDesc)) {
                    tParam.setMargins(0, 0, 0, 0);
                }
                // The bracket shows the conversion, e.g. unit "box", standUnitRate 12 and
                // standUnit "bottle" give "1box=12bottle".
                tv.setText(SpannableStringUtils.getBuilder("销售标准单位：" + "\u3000")
                        .append(orderDemadnDetail.data.standUnit)
                        .setForegroundColor(getResources().getColor(R.color.colorPrimary))
                        .append("（原需求单位：1" + orderDemadnDetail.data.unit + "=" + orderDemadnDetail.data.standUnitRate + orderDemadnDetail.data.standUnit + "）").create());
            } else if (i == 2) {
                tv.setText("商品编号：" + "\u3000\u3000\u3000" + orderDemadnDetail.data.gbCode);
            } else if (i == 3) {
                tv.setText("采购周期：" + "\u3000\u3000\u3000" + orderDemadnDetail.data.demandOrderCyclesType);
            } else if (i == 4) {
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                // A quantity of 0 or less leaves the value blank instead of showing "0".
                tv.setText("采购数量：" + "\u3000\u3000\u3000" + (orderDemadnDetail.data.quantity <= 0 ? "" : orderDemadnDetail.data.quantity + orderDemadnDetail.data.unit));
            } else if (i == 5) {
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                SpannableStringBuilder stringBuilder = null;
                // Without an expected price, only the quoted price per standard unit is shown;
                // with one, formatPrice also gets a grey colour, 0.8f and a note of the expected
                // price per original unit.
                if (orderDemadnDetail.data.expectedPrice <= 0) {
                    stringBuilder = StringUtils.formatPrice("商家报价：" + "\u3000   ¥", orderDemadnDetail.data.quotedPrice, "/" + orderDemadnDetail.data.standUnit);
                } else {
                    stringBuilder = StringUtils.formatPrice("商家报价：" + "\u3000   ¥",
                            orderDemadnDetail.data.quotedPrice, "/" + orderDemadnDetail.data.standUnit, getResources().getColor(R.color.c_999999), 0.8f, "(原期望价格¥" + orderDemadnDetail.data.expectedPrice + "/" + orderDemadnDetail.data.unit + ")");
                }
                tv.setText(stringBuilder);
            }

            tv.setLayoutParams(tParam);
            layout.addView(tv);
        }
    }


    /**
     * Same clearing pattern with seven rows; "#0.00" always gives two decimals, e.g. 5 becomes
     * "5.00" and 0.5 becomes "0.50".
     */
    private void addProcurementInfo(ViewGroup layout, OrderDemadnDetail data) {
        DecimalFormat df = new DecimalFormat("#0.00");
        layout.removeAllViews();
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(this);
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.c_666666));
            LinearLayout.LayoutParams tParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tParam.setMargins(0, UIHelper.dip2px(8), 0, 0);

            if (i == 0) {
                tParam.setMargins(0, 0, 0, 0);
                tv.setText("商品名称：" + "\u3000" + data.data.skuName);
            } else if (i == 1) {
                tv.setText("商品编号：" + "\u3000" + data.data.gbCode);
            } else if (i == 2) {
                // The spec row is hidden when skuDesc is empty but still added to the layout.
                hideView(tv, data.data.skuDesc);
                tv.setText("商品规格：" + "\u3000" + data.data.skuDesc);
            } else if (i == 3) {
                tv.setText("商品单位：" + "\u3000" + data.data.unit);
            } else if (i == 4) {
                tv.setText("采购数量：" + "\u3000" + (data.data.quantity <= 0 ? "" : data.data.quantity + data.data.unit));
            } else if (i == 5) {
                // An expected price of 0 or less hides the row and leaves its value blank.
                if (data.data.expectedPrice <= 0) {
                    tv.setVisibility(View.GONE);
                }
                tv.setText("期望价格：" + "\u3000" +
                        (data.data.expectedPrice <= 0 ? "" : ("¥" + df.format(data.data.expectedPrice) + "/" + data.data.unit))
                );
            } else if (i == 6) {
                tv.setText("采购周期：" + "\u3000" + data.data.demandOrderCyclesType);
            }

            tv.setLayoutParams(tParam);
            layout.addView(tv);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void hideView(TextView textView, String data) {
        if (TextUtils.isEmpty(data)) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Each button is inserted at index 0, so the final order is the reverse of the list: the first
     * entry, the filled button, ends up last. Every button gets a 10dp left margin.
     */
    private void buttonList(LinearLayout layoutBtn, List<OrderDemadnDetail.ButtonListBean> buttonList) {
        layoutBtn.removeAllViews();
        int length = buttonList == null ? 0 : buttonList.size();
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(this);
            textView.setTextSize(15);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIHelper.dip2px(78), UIHelper.dip2px(31));
            params.setMargins(UIHelper.dip2px(10), 0, 0, 0);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.round_3_bg_f88210);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.round_3_bg_white_border_f88210);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            // The value must parse as an integer; the click handler reads it back as the action
            // code.
            textView.setTag(Integer.valueOf(buttonList.get(i).value));
            textView.setText(buttonList.get(i).name);
            layoutBtn.addView(textView, 0);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 100 asks for confirmation and then cancels; 102 starts payment; any other
                    // tag does nothing.
                    int tag = (int) v.getTag();
                    if (tag == 100) {
                        //点击取消的时候要取消自己的需求订单
                        final HintDialog dialog = new HintDialog(OrderDemandDetailActivity.this, "确定取消采购需求单?");
                        // The listener set through setOnCancelListener closes the dialog and then
                        // requests the cancel.
                        dialog.setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                getPresenter().requestCancelOrder(mId);
                            }
                        });
                        dialog.show();
                    } else if (tag == 102) {
                        //如果是支付，则进入支付流程
                        getPresenter().requestPay(mId);
                    }
                }
            });
        }
    }

    /**
     * Any event on this tag closes the detail screen, including the one it posts itself after a
     * cancel.
     */
    @Subscriber(tag = "tag_refresh_demand_order")
    public void onEvent(OrderDemadn data) {
        finish();
    }
}

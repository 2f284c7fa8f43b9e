/*
 * Android screen where a wholesaler confirms shipment of one order, optionally shipping fewer
 * units than ordered. bindData starts two independent requests. The confirm-info result inflates a
 * ViewStub with one radio button per delivery mode, and TYPE holds the chosen mode's server value.
 * The order-detail result fills mDingdanBean and the product list adapter, whose add/del callbacks
 * recompute counts and amounts. The delivery button either submits at once or, after the
 * differ-delivery link has been tapped, first compares shipped and ordered totals. getParams_2
 * turns TYPE, the visible inputs and the per-line quantities into the JSON body sent by
 * shopOrderDelivery.
 */
package com.eldatia.b2b.wholesaler_module.order.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.SelectLogisticsDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.order.adapter.DifferDeliveryV3Adapter;
import com.eldatia.b2b.wholesaler_module.order.presenter.DifferDeliveryPresenter;
import com.eldatia.b2b.wholesaler_module.order.presenter.WholesaleDeliveryPresenter;
import com.eldatia.b2b.wholesaler_module.order.presenter.WholesalerOrderDetailPresenter;
import com.eldatia.b2b.wholesaler_module.order.view.IDifferDeliveryView;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesaleDeliveryView;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesalerOrderDetailView;
import com.eldatia.b2b.wholesaler_module.product.layout_manager.SpaceItemDecoration;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.order_entity.LogisticsInfoBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.wholesaler_entity.order.LogisticsBean;
import com.torsanix.model.wholesaler_entity.order.OrderConfirmInfo;
import com.torsanix.model.wholesaler_entity.order.OrderEventBusBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the view for three presenters (delivery, order detail, differ delivery) and as the
 * adapter's quantity-change listener, so every network result and every quantity edit comes back
 * through methods of this class.
 */
public class WholesalerDeliveryV3Activity extends BasicActivity implements IWholesaleDeliveryView, DifferDeliveryV3Adapter.AddOrDelListener, IWholesalerOrderDetailView, IDifferDeliveryView {

    /**
     * Intent extra keys written by startMe and read back in getDataFromIntent.
     */
    private static final String ORDER_ID = "order_id";
    private static final String BUYER_ID = "buyer_id";
    private static final String PRODUCT_KEY = "product_key";


    private TextView mTvOrderId;
    private TextView mTvPayType;
    private TextView mTvSendType;
    private TextView mTvBuyerName;
    private TextView mTvBuyerPhone;
    /**
     * 送货时间/上门自提
     */
    private TextView mTvPickSelfTime;
    /**
     * 自提点
     */
    private TextView mTvPickSelfAddress;
    private RadioGroup mRgDelivery;
    private RecyclerView mRecyclerView;

    /**
     * Server value of the chosen delivery mode, "1" to "4". It defaults to "1" and is overwritten
     * by initThirdInfo, setThirdDeliveryConfig and configViewByType. getParams_2, getLogisticName
     * and isThirdLogistic read it.
     */
    private String TYPE = "1";
    //radiobutton的id
    private int ids[] = {R.id.rb_eldatia, R.id.rb_self, R.id.rb_third, R.id.rb_business};
    private WholesaleDeliveryPresenter mPresenter;
    private String mOrderId;
    /**
     * Delivery-way value of the order parsed to int; only the value 2 is acted on, forcing TYPE to
     * "2" in configViewByType.
     */
    private int mDeliveryType;
    /**
     * 智电派单
     */
    private LinearLayout mLayoutEldatia;
    private EditText mEtLength;
    private EditText mEtWidth;
    private EditText mEtHeight;
    private EditText mEtWeight;

    /**
     * 第三方物流配置
     */
    private LinearLayout mLayoutThird;
    /**
     * 物流公司名称
     */
    private TextView mTvThirdName;
    private EditText mEtThirdNum;
    private View mDivider;
    private LinearLayout mLayoutThirdName;
    private ImageView mImageScan;
    private Button mBtnDelivery;
    private View mLlMoney;
    private View mLlOperationDiffDeliveryTip;
    private ViewStub stubThird;
    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent == null) {
            return;
        }
        mOrderId = intent.getStringExtra(ORDER_ID);
        mWholesalerOrderDetailPresenter.setBuyerId(intent.getStringExtra(BUYER_ID));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wholesale_delivery_v3);
    }

    @Override
    public void initView() {
        initBaseInfo();
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    private WholesalerOrderDetailPresenter mWholesalerOrderDetailPresenter;

    /**
     * Looks up only views in the main layout. Views inside the delivery ViewStub do not exist
     * until it is inflated, so initThirdInfo finds those separately.
     */
    private void initBaseInfo() {
        mTvOrderId = findViewById(R.id.tv_order_id);
        mTvPayType = findViewById(R.id.tv_pay_type);
        mTvSendType = findViewById(R.id.tv_send_type);
        mTvBuyerName = findViewById(R.id.tv_buyer_name);
        mTvBuyerPhone = findViewById(R.id.tv_buyer_phone);
        mBtnDelivery = findViewById(R.id.btn_delivery);
        mTvDifferDelivery = findViewById(R.id.tv_differ_delivery);
        mTvTditLogisticsWay = findViewById(R.id.tv_edit_logistics_way);
        mLlLogisticsWay = findViewById(R.id.ll_logistics_way);
        mTvLogisticsName = findViewById(R.id.tv_logistics_name);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mRlOrderNum = findViewById(R.id.rl_order_num);
        mTvOrderMoneyLabel = findViewById(R.id.tv_order_money_label);
        mTvOrderMoney = findViewById(R.id.tv_order_money);
        mTvActualMoneyLabel = findViewById(R.id.tv_actual_money_label);
        mTvActualMoney = findViewById(R.id.tv_actual_money);
        mLlOperationDiffDeliveryTip = findViewById(R.id.ll_operation_diff_delivery_tip);
        mLlMoney = findViewById(R.id.ll_money);
    }

    //第三方物流信息
    private void initThirdInfo(OrderConfirmInfo orderConfirmInfo) {
        ViewStub viewStub = findViewById(R.id.viewStub_delivery);
        // Once inflated, a ViewStub is replaced in the hierarchy and findViewById returns null. A
        // second confirm-info result therefore returns here instead of inflating again. On that
        // path stubThird keeps the stub found the first time.
        if (viewStub == null) {
            return;
        }
        stubThird = viewStub;
        View view = stubThird.inflate();
        mRgDelivery = view.findViewById(R.id.rg_delivery);
        mDivider = view.findViewById(R.id.divier);
        mLayoutEldatia = view.findViewById(R.id.layout_eldatia);
        mEtLength = view.findViewById(R.id.et_length);
        mEtWidth = view.findViewById(R.id.et_width);
        mEtHeight = view.findViewById(R.id.et_height);
        mEtWeight = view.findViewById(R.id.et_weight);
        mLayoutThird = view.findViewById(R.id.layout_third);
        mLayoutThirdName = view.findViewById(R.id.layout_third_name);
        mTvThirdName = view.findViewById(R.id.tv_third_name);
        mEtThirdNum = view.findViewById(R.id.et_third_num);
        mImageScan = view.findViewById(R.id.image_scan_delivery);

        // With no delivery types in the result, the stub is still inflated but the radio group
        // stays empty and TYPE keeps its earlier value.
        if (orderConfirmInfo.getDeliveryTypes() != null) {
            // Clearing first keeps buttons in step with the radio buttons added below, since
            // getLogisticName searches this list for TYPE.
            if (buttons != null && buttons.size() > 0) {
                buttons.clear();
            }
            int size = orderConfirmInfo.getDeliveryTypes().size();
            for (int i = 0; i < size; i++) {
                ThreeItemEntity item = orderConfirmInfo.getDeliveryTypes().get(i);
                buttons.add(item);
                RadioButton button = new RadioButton(this);
                button.setText(item.getName());
                // Values "1" to "4" get fixed ids from ids; any other value gets no id set by this
                // code, so setThirdDeliveryConfig and the listener ignore it.
                if ("1".equals(item.getValue())) {
                    button.setId(ids[0]);
                } else if ("2".equals(item.getValue())) {
                    button.setId(ids[1]);
                } else if ("3".equals(item.getValue())) {
                    button.setId(ids[2]);
                } else if ("4".equals(item.getValue())) {
                    button.setId(ids[3]);
                }
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                button.setTag(item.instructions);
                button.setBackgroundResource(R.drawable.selecter_zhifupeisong);
                button.setButtonDrawable(0);
                button.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(5), UIHelper.dip2px(10),
                        UIHelper.dip2px(5));
                button.setTextSize(13);
                button.setTextColor(getResources().getColor(R.color.selector_business_list_category_tv_color));
                // The checked-change listener is only attached later in deliverLogistics, so the
                // first button's mode is applied directly here. For example, types with values "3"
                // then "2" give TYPE "3" and show the third-party panel.
                if (i == 0) {
                    button.setChecked(true);
                    TYPE = item.getValue();
                    setThirdDeliveryConfig(button.getId());
                } else {
                    // Every button after the first gets an 8dp left margin to space it from the
                    // previous one.
                    layoutParams.setMargins(UIHelper.dip2px(8), 0, 0, 0);
                }
                button.setLayoutParams(layoutParams);
                mRgDelivery.addView(button);
            }
        }
    }

    /**
     * Runs on each confirm-info result. The TYPE "2" set here stands only when initThirdInfo adds
     * no buttons; otherwise the first button overwrites it, and deliverLogistics later checks
     * rb_self for the same self-pickup case.
     */
    private void configViewByType(OrderConfirmInfo orderConfirmInfo) {
        if (mDeliveryType == 2) {
            TYPE = "2";
        }
        initThirdInfo(orderConfirmInfo);

        // Prefetches logistics companies with false so the company dialog can open from
        // mPresenter.getLogisticsList without waiting.
        mPresenter.getLogistics(false);
    }

    private void bindDataForView() {
        bindBaseData();
    }

    /**
     * Each field is written only when the server value is non-empty; otherwise the layout's own
     * text stays.
     */
    private void bindBaseData() {
        if (!TextUtils.isEmpty(mOrderConfirmInfo.getNo())) {
            mTvOrderId.setText(mOrderConfirmInfo.getNo());
        }

        if (mOrderConfirmInfo.getPayMode() != null && !TextUtils.isEmpty(mOrderConfirmInfo.getPayMode().getName())) {
            mTvPayType.setText(mOrderConfirmInfo.getPayMode().getName());
        }

        if (mOrderConfirmInfo.getDeliveryWay() != null && !TextUtils.isEmpty(mOrderConfirmInfo.getDeliveryWay().getName())) {
            mTvSendType.setText(mOrderConfirmInfo.getDeliveryWay().getName());
        }

        if (!TextUtils.isEmpty(mOrderConfirmInfo.getReceiver())) {
            mTvBuyerName.setText(mOrderConfirmInfo.getReceiver());
        }

        if (!TextUtils.isEmpty(mOrderConfirmInfo.getReMobile())) {
            mTvBuyerPhone.setText(mOrderConfirmInfo.getReMobile());
        }
    }

    private void bindSelfData() {
        if (!TextUtils.isEmpty(mOrderConfirmInfo.getPickedUpTime())) {
            mTvPickSelfTime.setText(mOrderConfirmInfo.getPickedUpTime());
        }
        if (!TextUtils.isEmpty(mOrderConfirmInfo.getSeFullAddress())) {
            mTvPickSelfAddress.setText(mOrderConfirmInfo.getSeFullAddress());
        }
    }

    private void bindThirdData() {
    }

    /**
     * Each case shows the input panel for one delivery mode and sets TYPE to the matching server
     * value. Rule: eldatia is "1" with size and weight inputs. Self is "2" and business is "4",
     * both with no inputs. Third-party is "3" with company and tracking number.
     */
    private void setThirdDeliveryConfig(int rid) {
        switch (rid) {
            case R.id.rb_business:
                mLayoutEldatia.setVisibility(View.GONE);
                mLayoutThird.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);

                TYPE = "4";
                break;
            case R.id.rb_self:
                mLayoutEldatia.setVisibility(View.GONE);
                mLayoutThird.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                TYPE = "2";
                break;
            case R.id.rb_third:
                mLayoutEldatia.setVisibility(View.GONE);
                mLayoutThird.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                TYPE = "3";
                break;
            case R.id.rb_eldatia:
                mLayoutEldatia.setVisibility(View.VISIBLE);
                mLayoutThird.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
                TYPE = "1";
                break;
            // Any other id leaves both panels and TYPE unchanged.
            default:
                break;
        }
    }

    /**
     * Set only by a confirm-info result that has a delivery way; null until then.
     */
    private OrderConfirmInfo mOrderConfirmInfo;

    @Override
    public void bindData() {
        setTitle("确认发货");
        mPresenter.getOrderConfirmInfo(mOrderId);
        mWholesalerOrderDetailPresenter.getOrderDetail(mOrderId);
    }

    @Override
    public void setListener() {
        // Only main-layout views are bound here; the company row and scan icon live in the stub
        // and are bound in deliverLogistics after inflation.
        bindViewClickListener(this, mBtnDelivery);
        bindViewClickListener(this, mTvDifferDelivery);
        bindViewClickListener(this, mTvTditLogisticsWay);
    }

    /**
     * Called after each confirm-info result, once the stub views exist, to wire the company
     * picker, scanner and mode switching.
     */
    private void deliverLogistics() {
        bindViewClickListener(this, mLayoutThirdName, mImageScan);
        mRgDelivery.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing mode drops any chosen company, because getParams_2 sends companyCode
                // whenever it is non-empty, whatever TYPE is.
                mCompanyCode = "";
                mTvThirdName.setText("");
                RadioButton rb = group.findViewById(checkedId);
                switch (checkedId){
                    case R.id.rb_business:
                        setThirdDeliveryConfig(R.id.rb_business);
                        break;
                    case R.id.rb_self:
                        setThirdDeliveryConfig(R.id.rb_self);
                        break;
                    case R.id.rb_third:
                        setThirdDeliveryConfig(R.id.rb_third);
                        break;
                    case R.id.rb_eldatia:
                        setThirdDeliveryConfig(R.id.rb_eldatia);
                        break;
                    default:
                        break;
                }
            }
        });

        // Checking rb_self here fires the listener just attached, which sets TYPE to "2" and hides
        // both input panels for self-pickup orders.
        if (mOrderConfirmInfo != null && mOrderConfirmInfo.getDeliveryWay() != null && "2".equals(mOrderConfirmInfo.getDeliveryWay().getValue())) {
            mRgDelivery.check(R.id.rb_self);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_delivery:
                // Once the differ-delivery view is active, the button first compares shipped and
                // ordered totals in delivery(); before that it submits straight away.
                if (isDiffDeliveryPage) {
                    delivery();
                } else {
                    realDelivery();
                }
                break;
            case R.id.layout_third_name:
                showSelectLogisticsDialog(false);
                break;
            case R.id.image_scan_delivery:
                // The camera permission result comes back in passPermission, which opens the
                // scanner.
                requestNeedPermissions(Manifest.permission.CAMERA);
                break;
            case R.id.tv_differ_delivery:
                // Nothing happens until the order-detail result has arrived.
                if (mDingdanBean == null) {
                    return;
                }
                if (mDingdanBean.isUnionOrder()) {
                    ToastUtils.showWidthDruation(mContext, "联营订单暂不支持APP端差异性发货，请到商家管理后台操作", Toast.LENGTH_LONG);
                    return;
                }
                //辅助订单
                if (isAuxiliaryOrder) {
                    // Joins the activity descriptions with "、" and then cuts the trailing
                    // separator: ["A","B"] gives "A、B、" and then "A、B".
                    String activityStr = "";
                    if (!ListUtils.isEmpty(mDingdanBean.getOrderActivities())) {
                        for (ThreeItemEntity threeItemEntity : mDingdanBean.getOrderActivities()) {
                            activityStr += threeItemEntity.getDescription() + "、";
                        }
                        activityStr = activityStr.substring(0, activityStr.length() - 1);
                    }
                    cancelAuxiliaryOrder(activityStr);
                    return;
                }
                //差异性发货
                //如果是差异发货页面就无需进一步处理
                if (isDiffDeliveryPage) {
                    return;
                }
                getLogisticName();
                // For third-party shipping, the panel collapses into the summary row only when
                // both company name and tracking number are filled; otherwise the panel stays open
                // so they can be entered. stubThird is the inflated stub, and after inflation its
                // setVisibility applies to the inflated view.
                if (isThirdLogistic()) {
                    mRlOrderNum.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mTvThirdName.getText().toString()) &&
                            !TextUtils.isEmpty(mEtThirdNum.getText().toString())) {
                        stubThird.setVisibility(View.GONE);
                        mLlLogisticsWay.setVisibility(View.VISIBLE);
                        mTvLogisticsName.setText(getLogisticName());
                        mTvOrderNum.setText(mEtThirdNum.getText().toString());
                    } else {
                        mLlLogisticsWay.setVisibility(View.GONE);
                        stubThird.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other modes have no tracking number, so the summary row shows only the mode
                    // name and hides the number row.
                    stubThird.setVisibility(View.GONE);
                    mLlLogisticsWay.setVisibility(View.VISIBLE);
                    mTvLogisticsName.setText(getLogisticName());
                    mRlOrderNum.setVisibility(View.GONE);
                }
                // The adapter switches to editable quantities, and isDiffDeliveryPage is set last
                // so the next button press goes through delivery().
                mAdapter.showDifferDeliveryPage(true);
                mAdapter.notifyDataSetChanged();
                isDiffDeliveryPage = true;
                break;
            case R.id.tv_edit_logistics_way:
                // Reopens the delivery panel in place of the summary row so the mode or tracking
                // data can be changed.
                stubThird.setVisibility(View.VISIBLE);
                mLlLogisticsWay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The success result returns in shopOrderDeliverySuccess.
     */
    private void realDelivery() {
        String json = getParams_2();
        mPresenter.shopOrderDelivery(json);
    }

    /**
     * 作用描述: 订单取消
     */
    private void cancelAuxiliaryOrder(String activityStr) {
        // Confirming cancels the whole order, passing as reason the reasonsDeliverBefore of the
        // last product line. With no product lines the dialog closes and no request is made.
        final TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage(activityStr + "订单无法差异发货，只能整单取消，确定取消订单吗？");
        dialog.setLeftBtnTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.setRightBtnTextColor(getResources().getColor(R.color.black));
        dialog.setLeftBtnText("取消");
        dialog.setRightBtnText("确认");

        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                List<DingdanItemBean> dds = mDingdanBean.getProductDetails();
                if (dds != null && dds.size() > 0) {
                    String reasonsDeliverBefore = dds.get(dds.size() - 1).getReasonsDeliverBefore();
                    closeOrder(reasonsDeliverBefore);
                }

            }
        }).show();
    }

    /**
     * Sends the cancel request through the differ-delivery presenter; success returns in
     * closeOrderSuccess.
     */
    private void closeOrder(String reason) {
        mDifferDeliveryPresenter.cancelOrder(mDingdanBean.getId(), reason);
    }

    //发货
    private void delivery() {
        // In every dialog below, the action runs from the setOnCancelListener handler, while
        // setOnSureListener only dismisses.
        int calcCanDeliveryCount = calcCanDeliveryCount();
        int calcOrderCount = calcOrderCount();
        // Unchanged totals ask to ship the whole order. Example: ordered quantities 5 and 3 give
        // 8; shipped 5 and 3 also give 8, so this branch runs.
        if (calcCanDeliveryCount == calcOrderCount) {

            final TipDialog dialog = new TipDialog(this);
            dialog.hideTitleText();
            dialog.setMessage("您未修改发货数量，是否继续整单发货？");
            dialog.setLeftBtnTextColor(getResources().getColor(R.color.colorPrimary));
            dialog.setRightBtnTextColor(getResources().getColor(R.color.black));
            dialog.setLeftBtnText("继续发货");
            dialog.setRightBtnText("取消");

            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    realDelivery();
                }
            }).setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).show();
        } else if (calcCanDeliveryCount == 0) {

            final TipDialog dialog = new TipDialog(this);
            dialog.hideTitleText();
            dialog.setMessage("订单可发货数量为0，请确认是否取消订单?");
            dialog.setLeftBtnTextColor(getResources().getColor(R.color.colorPrimary));
            dialog.setRightBtnTextColor(getResources().getColor(R.color.black));
            dialog.setLeftBtnText("取消订单");
            dialog.setRightBtnText("暂不取消");

            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    closeOrder("");
                }
            }).setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).show();

        } else if (calcCanDeliveryCount > 0 && calcCanDeliveryCount < calcOrderCount) {

            final TipDialog dialog = new TipDialog(this);
            dialog.hideTitleText();
            dialog.setMessage("您修改了可发货数量，退款金额将原路返还至客户账户，订单中其余商品可继续发货?");
            dialog.setLeftBtnTextColor(getResources().getColor(R.color.colorPrimary));
            dialog.setRightBtnTextColor(getResources().getColor(R.color.black));
            dialog.setLeftBtnText("继续发货");
            dialog.setRightBtnText("取消");

            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    realDelivery();
                }
            }).setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    //统计可发货数量
    private int calcCanDeliveryCount() {
        // Sums shipedQuantity over the same product line objects given to the adapter, so edits
        // made there show up here. With no order detail yet it returns 0, and null lines are
        // skipped.
        int count = 0;
        if (mDingdanBean == null) {
            return count;
        }
        for (DingdanItemBean d : mDingdanBean.getProductDetails()) {
            if (d == null) {
                continue;
            }
            count += d.getShipedQuantity();
        }
        return count;
    }

    //统计订单数量
    private int calcOrderCount() {
        // Sums the ordered quantity of each line, the baseline the shipped total is compared
        // against.
        int count = 0;
        if (mDingdanBean == null) {
            return count;
        }
        for (DingdanItemBean d : mDingdanBean.getProductDetails()) {
            if (d == null) {
                continue;
            }
            count += d.getQuantity();
        }
        return count;
    }

    //物流名称
    private String getLogisticName() {
        // Returns the description of the first delivery type whose value equals TYPE, ignoring
        // case, or "" when none matches.
        String name = "";
        for (ThreeItemEntity tie : buttons) {
            if (tie == null) {
                continue;
            }
            if (TYPE.equalsIgnoreCase(tie.getValue())) {
                name = tie.getDescription();
                break;
            }
        }
        return name;
    }

    //是否指定第三方物流
    private boolean isThirdLogistic() {
        boolean bool = false;
        // Only value "3" counts as third-party shipping with a company and tracking number.
        if ("3".equalsIgnoreCase(TYPE)) {
            bool = true;
        }
        return bool;
    }

    @Override
    public void passPermission(String permission) {
        super.passPermission(permission);
        // Only the camera grant is handled; a non-empty scan result replaces the tracking number,
        // and an empty one leaves it as it is.
        if (permission.equals(Manifest.permission.CAMERA)) {
            CaptureActivity.startMe(this, new CaptureActivity.CaptureCallback() {
                @Override
                public void onCallback(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        mEtThirdNum.setText(result);
                    }
                }
            });
        }
    }

    /**
     * Company code chosen in the logistics dialog. It is cleared on every mode change and sent as
     * companyCode when non-empty.
     */
    private String mCompanyCode;

    @Override
    public void showSelectLogisticsDialog(boolean isFromNet) {
        // With no cached companies, a call with false asks the presenter to fetch with true. A
        // call with true and still no companies only shows a toast, so it does not request again.
        if (ListUtils.isEmpty(mPresenter.getLogisticsList())) {
            if (isFromNet) {
                ToastUtils.show(this, "暂无物流公司");
            } else {
                mPresenter.getLogistics(true);
            }

            return;
        }

        // The dialog is built once from the list at that moment and reused on later calls,
        // together with its selection listener.
        if (mSelectLogisticDialog == null) {
            mSelectLogisticDialog = SelectLogisticsDialog.newInstance(mPresenter.getLogisticsList());
            mSelectLogisticDialog.setOnSelectLogisticListener(new SelectLogisticsDialog.OnSelectLogisticListener() {
                @Override
                public void onSelectLogistics(LogisticsBean logistics) {
                    mTvThirdName.setText(logistics.getName());
                    mCompanyCode = logistics.getCode();
                }
            });
        }
        mSelectLogisticDialog.show(getSupportFragmentManager(), SelectLogisticsDialog.class.getSimpleName());
    }

    @Override
    public void shopOrderDeliverySuccess() {
        // Touching outside does not close the dialog, so the refresh event and finish run only
        // from its button.
        final TipDialog tipDialog = new TipDialog(this);
        tipDialog.setSingleBtnText("我知道了");
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setMessage("发货成功");
        tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManager.refreshOrderListAndSetCurrentPositionPage(new OrderEventBusBean(2, 3));
                finish();
            }
        });
        tipDialog.show();
    }

    @Override
    public void setDataForLogistics(LogisticsInfoBean bean) {

    }

    @Override
    public BasePresenter getPresenter() {
        // All three presenters are created here on first call, although only mPresenter is
        // returned; the other two are used through their fields.
        if (mPresenter == null) {
            mPresenter = new WholesaleDeliveryPresenter(this, this);
        }
        if (mWholesalerOrderDetailPresenter == null) {
            mWholesalerOrderDetailPresenter = new WholesalerOrderDetailPresenter(this, this);
        }
        if (mDifferDeliveryPresenter == null) {
            mDifferDeliveryPresenter = new DifferDeliveryPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the same two requests as bindData after a network error.
        super.reloadDataIfNetworkError();
        mPresenter.getOrderConfirmInfo(mOrderId);
        mWholesalerOrderDetailPresenter.getOrderDetail(mOrderId);
    }

    @Override
    public void getOrderConfirmInfoResult(OrderConfirmInfo orderConfirmInfo) {
        // Results without a delivery way are ignored and leave the screen as it was. A non-numeric
        // delivery-way value makes Integer.valueOf throw.
        if (orderConfirmInfo == null) {
            return;
        }
        if (orderConfirmInfo.getDeliveryWay() == null) {
            return;
        }
        mOrderConfirmInfo = orderConfirmInfo;
        mDeliveryType = Integer.valueOf(orderConfirmInfo.getDeliveryWay().getValue());
        // Order matters: the stub must be inflated by configViewByType before deliverLogistics
        // looks up and wires its views.
        configViewByType(orderConfirmInfo);
        bindDataForView();
        deliverLogistics();
    }

    public static void startMe(Context context, String orderId, String buyerId) {
        // An empty order id only shows a toast and starts nothing; the buyer id is passed on
        // unchecked.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show(context, "发货订单号不能为空");
            return;
        }
        Intent intent = new Intent(context, WholesalerDeliveryV3Activity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(BUYER_ID, buyerId);
        context.startActivity(intent);
    }


    /**
     * Builds the delivery request body. Size and weight go only with TYPE "1", mailNo only with
     * TYPE "3", and each only when non-empty. Example: TYPE "3", a chosen company and number "123"
     * add companyCode and mailNo "123" to sourceId, TradeDeliveryType and buyerId. Any exception,
     * including a null mDingdanBean, is caught and null is returned.
     */
    public String getParams_2() {
        JSONObject object = new JSONObject();
        String TradeDeliveryType = String.valueOf(TYPE);
        try {
            object.put("sourceId", mOrderId); // 订单ID
            object.put("TradeDeliveryType", TradeDeliveryType); // 配送类型
            object.put("buyerId", mDingdanBean.getBuyerShopId());
            //派单物流信息
            if (mEtLength != null && "1".equals(TYPE)) {
                String goodsLength = mEtLength.getText().toString();
                if (!TextUtils.isEmpty(goodsLength)) {
                    object.put("goodsLength", goodsLength); // 货物长度
                }
            }
            // The per-line array is always built but is sent only on the differ-delivery page, so
            // a normal delivery sends no line quantities.
            if (!ListUtils.isEmpty(mDingdanBean.getProductDetails())) {
                JSONArray array = new JSONArray();
                int size = mDingdanBean.getProductDetails().size();
                for (int i = 0; i < size; i++) {
                    DingdanItemBean orderProduct = mDingdanBean.getProductDetails().get(i);
                    JSONObject detailObj = new JSONObject();
                    detailObj.put("skuCode", orderProduct.getSkuCode());
                    detailObj.put("shipedQuantity", orderProduct.getShipedQuantity());
                    detailObj.put("reason", orderProduct.getReasonsDeliverBefore());
                    array.put(detailObj);
                }
                if (isDiffDeliveryPage) {
                    object.put("details", array);
                }
            }
            if (mEtWidth != null && "1".equals(TYPE)) {
                String goodsWidth = mEtWidth.getText().toString();
                if (!TextUtils.isEmpty(goodsWidth)) {
                    object.put("goodsWidth", goodsWidth); // 货物宽度
                }
            }
            if (mEtHeight != null && "1".equals(TYPE)) {
                String goodsHeight = mEtHeight.getText().toString();
                if (!TextUtils.isEmpty(goodsHeight)) {
                    object.put("goodsHeight", goodsHeight); // 货物高
                }
            }
            if (mEtWeight != null && "1".equals(TYPE)) {
                String goodsWeight = mEtWeight.getText().toString();
                if (!TextUtils.isEmpty(goodsWeight)) {
                    object.put("goodsWeight", goodsWeight); // 货物重
                }
            }
            if (!TextUtils.isEmpty(mCompanyCode)) {
                object.put("companyCode", mCompanyCode);
            }
            if (mEtThirdNum != null && "3".equals(TYPE)) {
                String mailNo = mEtThirdNum.getText().toString();
                if (!TextUtils.isEmpty(mailNo)) {
                    object.put("mailNo", mailNo);
                }
            }
            return object.toString();
        } catch (Exception e) {
        }
        return null;
    }

    private View mLlLogisticsWay;
    private TextView mTvDifferDelivery;
    private View mTvTditLogisticsWay;
    private View mRlOrderNum;
    private TextView mTvLogisticsName;
    private TextView mTvOrderNum;
    private TextView mTvOrderMoneyLabel;
    private TextView mTvOrderMoney;
    private TextView mTvActualMoney;
    private TextView mTvActualMoneyLabel;
    /**
     * False until the differ-delivery link is tapped; after that the delivery button runs
     * delivery() instead of realDelivery().
     */
    private boolean isDiffDeliveryPage = false;
    private SelectLogisticsDialog mSelectLogisticDialog;
    /**
     * Delivery types from the last confirm-info result, in the same order as the radio buttons.
     */
    private List<ThreeItemEntity> buttons = new ArrayList<>();


    @Override
    public void add() {
        showDiffPageTip();
        calcMoney();
    }

    @Override
    public void del() {
        showDiffPageTip();
        calcMoney();
    }

    /**
     * The amount row and tip appear only while the shipped total differs from the ordered total.
     */
    private void showDiffPageTip() {
        if (calcCanDeliveryCount() == calcOrderCount()) {
            mLlMoney.setVisibility(View.GONE);
            mLlOperationDiffDeliveryTip.setVisibility(View.GONE);
        } else {
            mLlMoney.setVisibility(View.VISIBLE);
            mLlOperationDiffDeliveryTip.setVisibility(View.VISIBLE);
        }

    }

    private void calcMoney() {
        //折扣改变后商品优惠后的单价

        double productTotalPrice = calcActualOrderAmount();
        double freight = mDingdanBean.getFinalPrice();
        setTotalPriceAndActualOrderAmountAndText(mDingdanBean.getPayPrice(), productTotalPrice + freight);
    }

    //本次发货用户优惠后实际应该支付总金额（在差异发货的运费是订单运费）
    private double calcActualOrderAmount() {
        // Sums productHandlePrice times shipedQuantity over non-null lines, so lines set to zero
        // add nothing.
        double price = 0d;
        for (DingdanItemBean d : mDingdanBean.getProductDetails()) {
            if (d == null) {
                continue;
            }
            price += (d.getProductHandlePrice() * d.getShipedQuantity());
        }
        return price;
    }

    private OrderDetailBean mDingdanBean;

    @Override
    public void setDataForView(OrderDetailBean bean) {
        mDingdanBean = bean;
        if (bean != null) {
            if (!ListUtils.isEmpty(bean.getOrderActivities())) {
                isAuxiliaryOrder = true;
            }
        }
        mAdapter = new DifferDeliveryV3Adapter(this, mDingdanBean.getProductDetails(), isAuxiliaryOrder, mDingdanBean);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, UIHelper.dip2px(10)));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        setTotalPriceAndActualOrderAmountAndText(mDingdanBean.getPayPrice(), mDingdanBean.getPayPrice());
        mAdapter.setAddOrDelListener(this);
    }

    //优惠后的订单价格
    private void setTotalPriceAndActualOrderAmountAndText(double totalPrice, double actualOrderAmount) {
        // Both labels append the freight only when finalPrice is above zero, formatted to two
        // decimals: 3 gives "(含运费¥3.00)".
        mTvOrderMoneyLabel.setText("订单金额" + (mDingdanBean.getFinalPrice() > 0 ? "(含运费" + String.format("¥%.2f", mDingdanBean.getFinalPrice()) + ")" : ""));
        mTvOrderMoney.setText(String.format("¥%.2f", totalPrice));//预计优惠之后的商品总价

        mTvActualMoneyLabel.setText("实际金额" + (mDingdanBean.getFinalPrice() > 0 ? "(含运费" + String.format("¥%.2f", mDingdanBean.getFinalPrice()) + ")" : ""));
        mTvActualMoney.setText(String.format("¥%.2f", actualOrderAmount));//预计优惠之后的商品总价
    }

    @Override
    public void cancelSuccess() {
    }

    @Override
    public void closeOrderSuccess() {
        // Posts the list-refresh event and closes the screen after a successful cancellation.
        EventManager.refreshOrderListAndSetCurrentPositionPage(new OrderEventBusBean(2, 7));
        finish();
    }

    /**
     * 作用描述: 确认接单的结果
     */
    @Override
    public void checkReceive(BaseEntity entity) {
    }

    /**
     * Set in setDataForView and never reset to false by this code.
     */
    private boolean isAuxiliaryOrder;
    private DifferDeliveryV3Adapter mAdapter;
    private DifferDeliveryPresenter mDifferDeliveryPresenter;

}

/*
 * Runs the order-filling checkout screen. Static launchers turn cart rows, SKUs or product lists
 * into a JSON string and pass it under PARAMS. The presenter loads the pre-order from that string,
 * and onOrderMessage stores it in mOrderMessageBean, fills the shop list, address and deduction
 * boxes, then applies each shop's first pay mode through selectPayWay. selectPayWay sets payType,
 * and calc uses it to pick one of two deduction calculations; each applies the rebate ticket, then
 * cash balance, then card pack to paymoney. Submission checks login, amount, address and pay type,
 * asks for the pay password when any deduction is used, then commitOrderByParams packs the amounts
 * for the presenter. placeOrderSuccess sends the user to a pay or result screen and finishes.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.DoubleSwitcherView;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.AnimationDialog;
import com.eldatia.b2b.dialog.InputPasswordDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.activity.AddressListActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.o2o.order.adapter.O2oSettlementAdapter;
import com.eldatia.b2b.module.o2o.order.dialog.PayWaySelectDialog;
import com.eldatia.b2b.module.o2o.order.dialog.SoldOutProductListDialog;
import com.eldatia.b2b.module.o2o.order.presenter.O2oSettlementPresenter;
import com.eldatia.b2b.module.order.activity.BalancePayResultActivity;
import com.eldatia.b2b.module.order.activity.ShopProductListActivity;
import com.eldatia.b2b.module.order.view.ISettlementView;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.utils.CalcUtil;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.common_entity.PayTypeBean;
import com.torsanix.model.interface_entity.INoticeBean;
import com.torsanix.model.o2o_entity.category_entity.PayWayBean;
import com.torsanix.model.order_entity.OrderBean;
import com.torsanix.model.order_entity.PayModesBean;
import com.torsanix.model.order_entity.PreOrderData;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.model.order_entity.SettlementBean;
import com.torsanix.model.order_entity.SettlementParamsBean;
import com.torsanix.model.pay_entity.PayParamsBean;
import com.torsanix.model.product_entity.FullGiveawayBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.user_entity.SoldOutBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.ui.NoScrollListView;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description：结算
 */
public class O2oSettlementActivity extends BasicActivity implements View
        .OnClickListener, ISettlementView,
        InputPasswordDialog.OnPasswordSuccessListener, PayWaySelectDialog.SelectPayWayCallBack, NestedScrollView.OnScrollChangeListener {
    /**
     * Delivery-method codes matched against ShopItem.getPsMehtod(): both calculations treat 1 as
     * delivery and every other value as pickup, while the submit branch scans for 2.
     */
    public static final int PEISONG = 1;
    public static final int SELF = 2;
    public static final int PEISONG_INT = 2;
    /**
     * Request code for the address picker; REQUEST_CODE pairs with RESULT_CODE, which reloads the
     * order, and RESULT_CODE_1, which closes this screen (see onActivityResult).
     */
    public static final int ADDRESS_INT = 6;
    public static final int REQUEST_CODE = 16;
    public static final int RESULT_CODE = 17;
    public static final int RESULT_CODE_1 = 18;

    /**
     * 订单message
     */
    private static final String PARAMS = "params";
    /**
     * The three deduction boxes map to pre-order fields: voucher to the rebate ticket
     * (getRebateMoney/getUseRebateTicket), can-take to cash balance (getCashMoney/getUseCash),
     * card to the card pack (getCardPacketMoney/getUseCardPacket).
     */
    CheckBox mCbVoucher;
    CheckBox mCbCard;
    private LinearLayout mAddressLayout;
    CheckBox mCbCanTake;
    RelativeLayout mRlCard;
    RelativeLayout mRlDiscountTicket;
    TextView mTvVoucherRemark;
    TextView mTvCanTakeRemark;
    TextView mTvCardRemark;
    /**
     * Two-decimal pattern for the deduction labels, e.g. 3.5 shows as "3.50" and 12 as "12.00".
     */
    private DecimalFormat mFormat;
    TextView mTvVoucherMoney;
    TextView mTvCanTakeMoney;
    TextView mTvCardMoney;
    /**
     * Starts empty in bindData and is handed to ShopProductListActivity when the product-list row
     * is tapped.
     */
    private ArrayList<ProductItemBean> mProducts;
    private RelativeLayout mSBottomLayout;
    private TextView mSummitTv;
    private TextView mSelectTip;
    private TextView mTvPayMoney;
    private InputPasswordDialog mInputPasswordDialog;
    private ListView mLvActivity;
    private DoubleSwitcherView mSwitcherView;
    private RelativeLayout rlCanTakeRemark;

    private NoScrollListView productsLv;
    O2oSettlementAdapter adapter;
    O2oSettlementPresenter mPresenter;
    /**
     * Amount left to pay after deductions. It starts as the server pay price and is rewritten by
     * calculate or calculateVariousPayWay. commitOrderByParams subtracts cashDeliveryRealMoney
     * from it to get the third-party pay price.
     */
    double paymoney = 0;
    private String mParams;
    private NestedScrollView mSContentLayout;
    private PreOrderData.PreOrderBean mOrderMessageBean;
    /**
     * Reused for every submission; commitOrderByParams overwrites each field it sends before each
     * call.
     */
    SettlementBean mSettlementBean = new SettlementBean();
    /**
     * Id of the chosen receiving address; while it is null or empty, submission stops with an
     * address prompt.
     */
    String receiverId;
    /**
     * Shops shown by the adapter and fed to the calculations. The adapter wraps this same list, so
     * selectPayWay clears and refills it in place rather than replacing it.
     */
    List<PreOrderData.ShopItem> shopList = new ArrayList<>();

    private TextView mNamePhoneTv;
    private TextView mAddressTv;
    private TextView mTvPayWay;
    private RelativeLayout mRlPayWay;
    private PayWaySelectDialog payWaySelectDialog;
    /**
     * Combined pay type. Starts at ONLINE_PAY, may be parsed from the default pay mode, and is
     * then overwritten by getPayType; -1 blocks submission, and bit 0 selects the online layout.
     */
    private int payType = 0;
    public static final int ONLINE_PAY = 0;
    public static final int CASH_DELIVER = 1;
    public static final int ONLINE_BANK = 2;
    public static final int ACCOUNT_PERIOD = 3;
    /**
     * Deduction amounts actually used, reset to 0 at the start of each calculation so an unchecked
     * box contributes nothing.
     */
    private double voucherMoney = 0;
    private double cardMoney;
    private double advanceMoney = 0;
    private double onlinePayMoney;
    /**
     * Built once on the first tap of the pay-way row and kept, so the dialog reopens with the
     * user's earlier choices.
     */
    private List<PayWayBean> payWays = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * Shops whose chosen pay way is not online; calculateCashDeliveryMoney sums over these.
     */
    private List<PreOrderData.ShopItem> shopItems = new ArrayList<>();
    private boolean isWaitPay;
    /**
     * Part of paymoney settled on delivery rather than online, computed by
     * calculateCashDeliveryMoney after every calc.
     */
    private double cashDeliveryRealMoney = 0;
    private TextView mPayWayTv;
    /**
     * Pay-way names for the label; insertion order is kept and duplicates are dropped, so two
     * shops with the same way show that name once.
     */
    private Set<String> listName = new LinkedHashSet<>();
    private TextView mTvReceiveAddress;
    private String mFullAddress;
    private ImageView mArrowIv;

    @Override
    protected boolean keyboardEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_settlement);
        // Registration lets onEvent receive the "tag_reset_address" event; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ImageView mBackImg = findViewById(R.id.back);
        TextView mTitleTv = findViewById(R.id.title);
        mBackImg.setOnClickListener(this);
        mTitleTv.setText("填写订单");
        mSelectTip = findViewById(R.id.tv_select_tip);
        mArrowIv = findViewById(R.id.next);
        mAddressLayout = findViewById(R.id.ll_address_container);
        productsLv = findViewById(R.id.itemListview);
        mSContentLayout = findViewById(R.id.layout_settlement);
        mSBottomLayout = findViewById(R.id.linear_bottom_container);
        // Shared by both calculations for the "up to ￥x.xx" deduction labels.
        mFormat = new DecimalFormat("#0.00");
        mSummitTv = findViewById(R.id.tv_summit);
        mNamePhoneTv = findViewById(R.id.tv_name_phone);
        mAddressTv = findViewById(R.id.tv_address);
        mTvPayMoney = findViewById(R.id.tv_alltotlemoney);
        mInputPasswordDialog = new InputPasswordDialog(this);
        mInputPasswordDialog.setOnPwSuccessListener(this);
        mLvActivity = findViewById(R.id.lv_activitylist);
        mRlDiscountTicket = findViewById(R.id.relative_discount_ticket);
        mRlCard = findViewById(R.id.relative_card);
        mTvVoucherRemark = findViewById(R.id.tv_voucherremark);
        mTvCanTakeRemark = findViewById(R.id.tv_can_take_remark);
        mTvCardRemark = findViewById(R.id.tv_card_remark);
        mCbVoucher = findViewById(R.id.cb_voucher);
        mCbCanTake = findViewById(R.id.cb_can_take);
        mCbCard = findViewById(R.id.cb_card);
        mTvVoucherMoney = findViewById(R.id.tv_voucher_money);
        mTvCanTakeMoney = findViewById(R.id.tv_can_take_money);
        mTvCardMoney = findViewById(R.id.tv_card_money);
        mArrowIv.setVisibility(View.VISIBLE);
        rlCanTakeRemark = (RelativeLayout) Utils.findViewById(this, R.id.id_rl_can_take_remark);
        mRlPayWay = (RelativeLayout) Utils.findViewById(this, R.id.id_rl_pay_way);
        mTvPayWay = (TextView) Utils.findViewById(this, R.id.id_tv_pay_way);
        mTvReceiveAddress = (TextView) Utils.findViewById(this, R.id.tv_receive_address);
        // Must run after mSummitTv is found, because setTheme restyles that view.
        setTheme();
        mSContentLayout.setNestedScrollingEnabled(true);
    }


    @Override
    public void getDataFromIntent(Intent intent) {
        // JSON built by one of the static launchers; the presenter sends it unchanged to load the
        // pre-order and to reload it.
        mParams = intent.getStringExtra(PARAMS);
    }

    @Override
    public void bindData() {
        mProducts = new ArrayList<>();
        // Also called again when REQUEST_CODE returns RESULT_CODE, which resets mProducts and
        // refetches the pre-order and notices.
        mPresenter.getOrderMessage(mParams);
        mPresenter.getNoticeList();
    }

    @Override
    public void setListener() {
        // rlAddress is found here rather than in initView, and onScrollChange depends on it being
        // set.
        rlAddress = findViewById(R.id.rl_address);
        mSummitTv.setOnClickListener(this);
        // Submit stays disabled until onOrderMessage enables it, so a tap cannot reach code that
        // reads mOrderMessageBean before it exists.
        mSummitTv.setEnabled(false);
        rlAddress.setOnClickListener(this);
        mTvVoucherRemark.setOnClickListener(this);
        mTvCardRemark.setOnClickListener(this);
        // Every box change reruns calc, so checkBoxBtn and showCashDeliveryPage, which toggle the
        // boxes in code, also trigger recalculation.
        mCbVoucher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calc();
            }
        });
        mCbCanTake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calc();
            }
        });
        mCbCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calc();
            }
        });
        mRlPayWay.setOnClickListener(this);

        mSContentLayout.setOnScrollChangeListener(this);
    }


    /**
     * Chooses the calculation from payType: 0 or 1 (or a negative value) uses calculate, and
     * values above CASH_DELIVER use calculateVariousPayWay. The cash-on-delivery share is then
     * always recomputed, because commitOrderByParams reads it together with paymoney.
     */
    private void calc() {
        if (payType <= CASH_DELIVER) {
            calculate();
        } else {
            calculateVariousPayWay();
        }
        calculateCashDeliveryMoney();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.id_rl_pay_way:
                // The first tap builds one entry per shop from mOrderMessageBean and creates the
                // dialog; later taps reuse it. If the built list is empty, payWays stays empty and
                // the next tap rebuilds it.
                if (payWays.size() <= 0) {
                    List<PayWayBean> list = buildPayWayBeanList(mOrderMessageBean);
                    payWays.addAll(list);
                    payWaySelectDialog = PayWaySelectDialog.newInstance(payWays);
                    payWaySelectDialog.setSelectPayWayCallBack(this);
                    payWaySelectDialog.show(getSupportFragmentManager(), PayWaySelectDialog.class.getSimpleName());
                } else {
                    payWaySelectDialog.show(getSupportFragmentManager(), PayWaySelectDialog.class.getSimpleName());
                }


                break;
            case R.id.rl_address:
                // The address list is opened with TYPE 1; its result arrives in onActivityResult
                // under ADDRESS_INT.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("TYPE", 1);
                startActivityForResult(intent, ADDRESS_INT);
                break;
            case R.id.rl_product_list:
                Intent productListIntent = new Intent(this, ShopProductListActivity.class);
                Bundle bundle = new Bundle();
                // Passed as Serializable through a Bundle, so the product list screen gets its own
                // copy of the list.
                bundle.putSerializable("products", mProducts);
                productListIntent.putExtras(bundle);
                startActivity(productListIntent);
                break;
            case R.id.tv_summit:
                // Checks run in a fixed order: login, then amount, then address, then pay type.
                // Only the first failing check shows its toast.
                if (!UserOperation.getInstance().isUserLogin()) {
                    LoginActivity.startMe(this);
                } else {
                    // Any amount below 0.00001 counts as zero and is refused.
                    if (mOrderMessageBean.getAmount() < 0.00001d) {
                        ToastUtils.show(this, "支付金额必需大于0");
                    } else if (TextUtils.isEmpty(receiverId)) {
                        ToastUtils.show(this, "请先选择收货地址");
                    } else if (payType == -1) {
                        ToastUtils.show(this, "请选择付款方式");
                    } else {

                        // Total of the three deductions in use, e.g. voucher 5 + cash 3 + card 0 =
                        // 8; any positive total needs the pay password.
                        double deductibleAmount = voucherMoney + advanceMoney + cardMoney;

                        if (isDeductible(deductibleAmount)) {
                            // A locally cached "1" means a pay password exists, so the dialog
                            // opens at once. Otherwise the presenter fetches user data, and
                            // onUserData decides whether to show the dialog or a set-password
                            // prompt.
                            if ("1".equals(UserOperation.getInstance().getSetPayPassword())) {

                                double needOnlinePayment = 0;
                                List<PreOrderData.ShopItem> shopList = mOrderMessageBean.getShopList();
                                for (PreOrderData.ShopItem shopItem : shopList) {
                                    if (shopItem.getPsMehtod() == PEISONG_INT) {//配送商品的总金额
                                        needOnlinePayment = shopItem.getFinalPrice();//这里取finalprice
                                    }
                                }


                                // The amount is formatted by handlePrice and parsed back to a
                                // double, so the dialog shows the rounded deduction total.
                                mInputPasswordDialog.setPayBalanceMoney(Double.parseDouble(TextViewUtils.getInstance().handlePrice(deductibleAmount)));
                                mInputPasswordDialog.show();
                            } else {
                                mPresenter.getBaseData();
                            }
                        } else {
                            //不需要抵用,直接提交
                            mSummitTv.setEnabled(false);
                            // An empty password is sent because nothing is deducted; submit was
                            // disabled just before this to stop repeat taps, and placeOrderFail
                            // enables it again.
                            commitOrderByParams("");
                        }
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * True when any deduction exceeds 0.0001; placeOrderSuccess uses it to pick the result screen.
     */
    private boolean isDeduction() {
        return voucherMoney > 0.0001 || advanceMoney > 0.0001 || cardMoney > 0.0001;
    }

    /**
     * Makes one PayWayBean per shop, in shop order; selectPayWay pairs the beans with shops by
     * index, so the order must not change. Each shop's first pay mode becomes the selected
     * default, setting the bean's type, name and the shop's confirm-order and custom-WeChat flags,
     * and every mode becomes an info entry. A null shop list gives an empty result, and a
     * non-numeric mode value makes Integer.parseInt throw.
     */
    private List<PayWayBean> buildPayWayBeanList(PreOrderData.PreOrderBean settlementInfo) {
        List<PreOrderData.ShopItem> shopList = settlementInfo.getShopList();
        List<PayWayBean> datas = new ArrayList<>();
        if (shopList == null) {
            return datas;
        }

        int length = shopList.size();
        for (int i = 0; i < length; i++) {
            PreOrderData.ShopItem shopItem = shopList.get(i);
            PayWayBean bean = new PayWayBean();
            bean.setShopName(shopItem.getStorageName());
            List<PayWayBean.PayWayInfoBean> payWayInfos = new ArrayList<>();

            List<PayModesBean> payModes = shopItem.getPayModes();
            for (int j = 0; j < payModes.size(); j++) {
                PayModesBean payModesBean = payModes.get(j);
                if (j == 0) {
                    bean.setType(Integer.parseInt(payModesBean.getValue()));
                    bean.setOpenConfirmOrder(shopItem.getOpenConfirmOrder().getValue());
                    bean.setOpenCustomizeWechat(shopItem.getOpenCustomizeWechat().getValue());
                    bean.setName(payModesBean.getName());
                    payWayInfos.add(new PayWayBean.PayWayInfoBean(payModesBean.getName(), true, Integer.parseInt(payModesBean.getValue()), payModesBean.getTips()));
                } else {
                    payWayInfos.add(new PayWayBean.PayWayInfoBean(payModesBean.getName(), false, Integer.parseInt(payModesBean.getValue()), payModesBean.getTips()));
                }
            }
            // Click and old position both start at the preselected first entry.
            bean.setClickPosition(0);
            bean.setOldPosition(0);
            bean.setPayWayInfos(payWayInfos);
            bean.setLayoutType(2);
            datas.add(bean);
        }
        return datas;
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily so repeat calls get the same presenter that the other methods use.
        if (mPresenter == null) {
            mPresenter = new O2oSettlementPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result carries a shop position and a "send_way". The shop at that position gets the
            // new delivery method, defaulting to PEISONG, and totals are recalculated. A missing
            // list or an out-of-range position is ignored.
            case 2:
                if (resultCode == RESULT_OK) {
                    int position = data.getIntExtra("position", 0);
                    if (shopList == null || shopList.size() == 0 || position >= shopList.size()) {
                        return;
                    }
                    shopList.get(position).setPsMehtod(data.getIntExtra("send_way", PEISONG));
                    adapter.notifyDataSetChanged();
                    calc();
                }
                break;

            // The picked address replaces the shown one and its id becomes receiverId.
            case ADDRESS_INT: //选择收货地址
                if (resultCode == RESULT_OK) {
                    ReceiveAddressBean addressBean = (ReceiveAddressBean) data.getSerializableExtra
                            ("bean");
                    receiverId = addressBean.getId();
                    setUserNamePhone(addressBean.getRecevier(), StringUtils
                            .phoneShowStar(addressBean.getReMobile()));
                    setReceiveAddress(addressBean.getReFullAddress());
                    mAddressLayout.setVisibility(View.VISIBLE);
                    mNamePhoneTv.setVisibility(View.VISIBLE);
                    mSelectTip.setVisibility(View.INVISIBLE);
                } else {
                    // On cancel, the prompt is shown and receiverId cleared only if no name is
                    // shown yet; a previously shown address is kept.
                    if (TextUtils.isEmpty(mNamePhoneTv.getText().toString())) {
                        receiverId = "";
                        tipAddAddressView();
                    }
                }
                break;
            // RESULT_CODE reloads the order and RESULT_CODE_1 closes the screen; other results are
            // ignored.
            case REQUEST_CODE:
                if (resultCode == RESULT_CODE) {
                    bindData();
                } else if (resultCode == RESULT_CODE_1) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void setReceiveAddress(String reFullAddress) {
        // Also kept in mFullAddress so onScrollChange can show it in the floating bar.
        mFullAddress = reFullAddress;
        mAddressTv.setText(reFullAddress);
    }

    /**
     * 设置昵称与手机号
     */
    private void setUserNamePhone(String name, String phone) {
        // Without a name only the masked phone is shown; otherwise name and phone are separated by
        // three spaces.
        if (TextUtils.isEmpty(name)) {
            mNamePhoneTv.setText(StringUtils.phoneShowStar(phone));
        } else {
            mNamePhoneTv.setText(String.format("%s   %s", name, StringUtils.phoneShowStar(phone)));
        }
    }

    /**
     * 提示添加地址
     */
    private void tipAddAddressView() {
        // Shows the "choose address" tip and hides the address block; used when no address is set
        // or the address was reset.
        mSelectTip.setVisibility(View.VISIBLE);
        mAddressLayout.setVisibility(View.INVISIBLE);
        mNamePhoneTv.setVisibility(View.INVISIBLE);
    }


    @Override
    public void placeOrderSuccess(OrderBean bean) {
        // setResult(RESULT_OK) comes first so a caller that opened this screen for a result sees
        // success; every non-null path ends with finish().
        if (bean == null) return;
        setResult(RESULT_OK);
        mInputPasswordDialog.dismiss();
        String isThirdPay = bean.getIsThirdPay();

        // For multi-pay-mode orders, the result screen gets mode 2 when a deduction was used and
        // there is no third-party payment ("0"), mode 1 when two or more sub-orders pay online,
        // and mode 3 otherwise.
        if (bean.isHasMultiPayMode()) {
            if (isDeduction() && "0".equals(isThirdPay)) {
                //使用了余额或者卡，并且无在线支付
                OrderCommitResultActivityKotlin.Companion.startMe(this, bean, 2);
            } else if (isMultiOnlinePay(bean)) {
                //满足多笔在线支付
                OrderCommitResultActivityKotlin.Companion.startMe(this, bean, 1);
            } else {
                OrderCommitResultActivityKotlin.Companion.startMe(this, bean, 3);
            }
        } else if ("1".equalsIgnoreCase(isThirdPay)) {
            // A third-party payment of "1" opens the pay screen with the order id, number, both
            // prices and the allowed pay ways.
            PayActivity.startMe(this, bean.getId(), bean.getNo(), bean.getThirdPayPrice(), bean.getPayPrice(), bean.getCanUsePayWays());
        } else {
            // isWaitPay becomes true if any sub-order's status value is "10", and
            // OrderSuccessActivity receives it.
            if (bean.getPayOrderInfo() != null) {
                for (int i = 0; i < bean.getPayOrderInfo().size(); i++) {
                    if (TextUtils.equals("10", bean.getPayOrderInfo().get(i).getOrderStatus().getValue())) {
                        isWaitPay = true;
                    }
                }

            }
            // Pay mode 0 with custom WeChat "1" opens the H5 pay flow; modes 1 to 3 open the order
            // success page; any other mode shows the balance pay result.
            final int i = bean.getPayMode().getValue();
            if (i == 0 && bean.getOpenCustomizeWechat() != null && "1".equals(bean.getOpenCustomizeWechat().getValue())) {
                PayParamsBean payParamsBean = new PayParamsBean();
                payParamsBean.orderId = bean.getId();
                payParamsBean.no = bean.getNo();
                payParamsBean.totalPay = bean.getThirdPayPrice();
                payParamsBean.payProductMoney = bean.getPayPrice();
                payParamsBean.canUsePayways = bean.getCanUsePayWays();
                PayActivity.startMeForH5(this, payParamsBean);
            } else if (i == 3 || i == 1 || i == 2) {
                OrderSuccessActivity.startMe(this, bean.getPayPrice(), isWaitPay, i);
            } else {
                BalancePayResultActivity.startMe(this, bean.getPayPrice(), 2);
            }
        }
        finish();
    }

    /**
     * Counts sub-orders whose pay mode value is "0" and returns true only for two or more, e.g.
     * modes "0","1","0" give 2, so true; an empty or null list gives false.
     */
    private boolean isMultiOnlinePay(OrderBean data) {
        List<OrderBean.PayOrderInfoBean> payOrderInfo = data.getPayOrderInfo();
        int number = 0;
        if (!ListUtils.isEmpty(payOrderInfo)) {
            for (OrderBean.PayOrderInfoBean bean : payOrderInfo) {
                if ("0".equals(bean.getPayMode().getValue())) {
                    number++;
                }
            }
        }
        return number > 1 ? true : false;
    }

    @Override
    public void placeExpiredFail(SoldOutBean soldOut) {
        // Lists the expired or sold-out items; confirming the dialog closes this screen.
        SoldOutProductListDialog productListDialog = new SoldOutProductListDialog(this, soldOut);
        productListDialog.setmListener(new SoldOutProductListDialog.IClickListener() {
            @Override
            public void commit() {
                finish();
            }
        });
        productListDialog.show();
    }


    @Override
    public void getNoticeListSuccess(List<NoticeBean.Notice> noticeList) {
        // An empty list shows nothing. After its first inflate the stub leaves the layout, so
        // findViewById returns null and a repeat call stops at the next check.
        if (ListUtils.isEmpty(noticeList))
            return;
        ViewStub viewStub = findViewById(R.id.viewstub);
        if (viewStub == null)
            return;
        View inflate = viewStub.inflate();
        final RelativeLayout relativeLayout = inflate.findViewById(R.id.layout_notice_container);

        mSwitcherView = (DoubleSwitcherView) inflate.findViewById(R.id.switcher);
        // Notices scroll in the primary color; tapping one opens its page only when it has a
        // non-empty URL.
        mSwitcherView.setGonGaoList(noticeList, getResources().getColor(R.color.colorPrimary));
        ImageView ivClose = inflate.findViewById(R.id.iv_close_notice);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the banner and stops the animation. Setting the field to null
                // makes onDestroy skip a second stopAnim.
                relativeLayout.setVisibility(View.GONE);
                if (mSwitcherView != null) {
                    mSwitcherView.stopAnim();
                    mSwitcherView = null;
                }
            }
        });
        mSwitcherView.setOnNoticeClickListener(new DoubleSwitcherView.OnNoticeClickListener() {
            @Override
            public void clickWhich(INoticeBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getNoticeUrl())) {
                    ShowHtml5Activity.startMe(O2oSettlementActivity.this, bean.getNoticeTitle(), bean.getNoticeUrl());
                }
            }
        });
    }

    @Override
    public void placeOrderFail(ErrorEntity bean) {
        // Status "-2" refetches the pre-order so prices and stock refresh, and closes the password
        // dialog.
        if ("-2".equals(bean.getStatus())) {
            mPresenter.getOrderMessage(mParams);
            mInputPasswordDialog.dismiss();
        }
        // Submit is enabled again for every failure, because both submit paths disable it before
        // committing.
        mSummitTv.setEnabled(true);
        // A dialog still open keeps the user on it with an empty field for a retry.
        if (mInputPasswordDialog != null && mInputPasswordDialog.isShowing()) {
            mInputPasswordDialog.clearPassword();
        }
        // Status "900" shows an animated not-yet-on-sale tip.
        if ("900".equals(bean.getStatus())) {
            AnimationDialog.createTipDialog(this, "商品暂未开售,敬请期待...", R.drawable.anim_send_goods).show();
        }

    }

    @Override
    public void onOrderMessageFail() {
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries the pre-order load with the same JSON string that was first sent.
        mPresenter.getOrderMessage(mParams);
    }

    @Override
    public void onOrderMessage(PreOrderData bean) {
        // A null response is shown as a network error, leaving mOrderMessageBean and the layout
        // unchanged.
        if (bean == null) {
            onNetworkError();
            return;
        }
        // 显示内容及底部布局
        mSContentLayout.setVisibility(View.VISIBLE);
        mSBottomLayout.setVisibility(View.VISIBLE);
        mOrderMessageBean = bean.getData();
        // Card type "2" shows the discount ticket row, "1" the card row, anything else neither;
        // setPayPackage repeats this rule when online payment is shown.
        if ("2".equals(mOrderMessageBean.getCardType())) {
            mRlDiscountTicket.setVisibility(View.VISIBLE);
            mRlCard.setVisibility(View.GONE);
        } else if ("1".equals(mOrderMessageBean.getCardType())) {
            mRlDiscountTicket.setVisibility(View.GONE);
            mRlCard.setVisibility(View.VISIBLE);
        } else {
            mRlDiscountTicket.setVisibility(View.GONE);
            mRlCard.setVisibility(View.GONE);
        }


        // Shows the server total before any deduction; firstSetData recalculates it at the end of
        // this method.
        paymoney = mOrderMessageBean.getPayPrice();
        setRealPayment(paymoney);
        List<PreOrderData.ShopItem> shopList = mOrderMessageBean.getShopList();
        if (!ListUtils.isEmpty(shopList)) {
            // Clears the selected flag on every giveaway SKU so none start out picked.
            for (PreOrderData.ShopItem item : shopList) {
                FullGiveawayBean giveaway = item.getFullGiveaway();
                if (giveaway != null) {
                    giveaway.getLimitQuantity();
                    List<ProductDetailInfoBean.SkuListBean> skus = giveaway.getSkus();
                    if (!ListUtils.isEmpty(skus)) {
                        int size = skus.size();
                        for (int i = 0; i < size; i++) {
                            skus.get(i).setSelect(false);
                        }
                    }
                }
            }
        }
        // Appends to the field, not the local list of the same name; the adapter wraps this field,
        // and selectPayWay clears and refills it.
        this.shopList.addAll(mOrderMessageBean.getShopList());
        adapter = new O2oSettlementAdapter(this, this.shopList, R.layout.item_settlement);
        productsLv.setAdapter(adapter);
       /* 加载一个地址 */
        ReceiveAddressBean receiveAddressBean = mOrderMessageBean.getReceiveAddress();
        // The server's default address is used only when it has an id; otherwise the address tip
        // is shown and receiverId keeps its earlier value.
        if (receiveAddressBean != null && !TextUtils.isEmpty(receiveAddressBean.getId())) {
            setUserNamePhone(receiveAddressBean.getRecevier(), StringUtils
                    .phoneShowStar(receiveAddressBean.getReMobile()));
            setReceiveAddress(receiveAddressBean.getReFullAddress());
            mAddressLayout.setVisibility(View.VISIBLE);
            mNamePhoneTv.setVisibility(View.VISIBLE);
            receiverId = receiveAddressBean.getId();
        } else {
            mSelectTip.setVisibility(View.VISIBLE);
            mAddressLayout.setVisibility(View.INVISIBLE);
            mNamePhoneTv.setVisibility(View.INVISIBLE);
        }

        // Submission is allowed from here on, now that mOrderMessageBean is set.
        mSummitTv.setEnabled(true);
        mRlPayWay.setVisibility(View.VISIBLE);
        // The default pay mode sets the label and tries to parse payType; a failed parse leaves
        // payType as it was. firstSetData then recomputes both from each shop's first pay mode.
        if (mOrderMessageBean != null && mOrderMessageBean.getDefaultPayMode() != null && !TextUtils.isEmpty(mOrderMessageBean.getDefaultPayMode().getName())) {
            mTvPayWay.setVisibility(View.VISIBLE);
            mTvPayWay.setText(mOrderMessageBean.getDefaultPayMode().getName());
            if (!TextUtils.isEmpty(mOrderMessageBean.getDefaultPayMode().getValue())) {
                try {
                    payType = Integer.parseInt(mOrderMessageBean.getDefaultPayMode().getValue());
                } catch (Exception e) {
                }
            }
        } else {
            mTvPayWay.setVisibility(View.GONE);
        }
        // May check the boxes, and each change fires calc.
        checkBoxBtn();

        firstSetData();
    }

    /**
     * Builds a fresh list (first mode per shop) apart from payWays, so the dialog list is still
     * built lazily on the first tap.
     */
    public void firstSetData() {
        List<PayWayBean> payWayBeans = buildPayWayBeanList(mOrderMessageBean);
        selectPayWay(payWayBeans);
    }

    private void setRealPayment(double payment) {
        // Puts the currency prefix "￥ " before the amount and formats it with
        // StringUtils.formatPrice for the total label.
        SpannableStringBuilder noType = StringUtils.formatPrice(0.8f, "￥ ", -1, payment, 0.8f, new String[]{""});
        mTvPayMoney.setText(noType);
    }


    /**
     * 设置checkbox按钮是否可用，以及默认选当前
     */
    private void checkBoxBtn() {
        // Each box is first unchecked, then enabled and checked only if its pre-order flag is "1";
        // otherwise it stays unchecked and disabled.
        mCbVoucher.setChecked(false);
        if ("1".equals(mOrderMessageBean.getUseRebateTicket())) {
            mCbVoucher.setEnabled(true);
            mCbVoucher.setChecked(true);
        } else {
            mCbVoucher.setEnabled(false);
        }
        mCbCanTake.setChecked(false);
        if ("1".equals(mOrderMessageBean.getUseCash())) {
            mCbCanTake.setEnabled(true);
            mCbCanTake.setChecked(true);
        } else {
            mCbCanTake.setEnabled(false);
        }
        mCbCard.setChecked(false);
        if ("1".equals(mOrderMessageBean.getUseCardPacket())) {
            mCbCard.setEnabled(true);
            mCbCard.setChecked(true);
        } else {
            mCbCard.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the notice animation if the banner was not closed.
        if (mSwitcherView != null) {
            mSwitcherView.stopAnim();
        }
        super.onDestroy();
        // Ends the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onUserData(UserEntity bean) {
        // Reply to getBaseData during submission. A set password is cached as "1" so later submits
        // skip the fetch, and the password dialog opens. A null user does nothing.
        if (bean != null) {
            if ("1".equals(bean.getSetPayPassword())) {
                UserOperation.getInstance().setPayPassword("1");
                mInputPasswordDialog.show();
            } else {
                // The dialog cannot be dismissed by back or an outside tap; "go set" opens
                // ValidataCodeActivity with 2, and either button closes the dialog.
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage("您的支付提现密码未设置，请先设置");
                dialog.setLeftBtnText("取消");
                dialog.setRightBtnText("去设置");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ValidataCodeActivity.startMe(O2oSettlementActivity.this, 2);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onSetPayPasswordSuccess(String paypwd) {
        // Commits with the newly set password.
        commitOrderByParams(paypwd);
    }


    /**
     * 多种支付情况下计算
     */
    private void calculateVariousPayWay() {
        // Zeroing first means unchecked boxes send 0. With no pre-order the method returns here
        // and paymoney keeps its old value.
        voucherMoney = 0;
        advanceMoney = 0;
        cardMoney = 0;
        onlinePayMoney = 0;
        if (mOrderMessageBean == null) {
            return;
        }

        double payMoneyOfDeliveryWay = 0;
        double payMoneyOfSelfWay = 0;
        double finalMoneyOfDeliveryWay = 0;
        double finalMoneyOfSelfWay = 0;
        double allShopOfDeliveryWayFinalPrice = 0;
        double allShopFinalPrice = 0;
        //非在线支付店铺的支付金额
        double offlinePayMoney = 0;

        // Splits each shop's final price by delivery versus pickup and by online versus not, and
        // its pay price by online versus not. Example: shop A delivery online final 30 pay 30;
        // shop B pickup offline final 20 pay 20, so delivery-online 30, pickup-offline final 20,
        // offline pay 20.
        for (PreOrderData.ShopItem shopItem : shopList) {
            boolean online = shopItem.isOnline();//是否在线支付
            if (shopItem.getPsMehtod() == PEISONG) {//配送
                if (online) {
                    payMoneyOfDeliveryWay = CalcUtil.add(payMoneyOfDeliveryWay, shopItem
                            .getFinalPrice());
                } else {
                    finalMoneyOfDeliveryWay = CalcUtil.add(finalMoneyOfDeliveryWay, shopItem
                            .getFinalPrice());
                }
                allShopOfDeliveryWayFinalPrice = CalcUtil.add(allShopOfDeliveryWayFinalPrice,
                        shopItem.getFinalPrice());
            } else {//自提
                if (online) {
                    payMoneyOfSelfWay = CalcUtil.add(payMoneyOfSelfWay, shopItem.getFinalPrice());
                } else {
                    finalMoneyOfSelfWay = CalcUtil.add(finalMoneyOfSelfWay, shopItem
                            .getFinalPrice());
                }
                allShopFinalPrice = CalcUtil.add(allShopFinalPrice, shopItem.getFinalPrice());
            }
            if (online) {//在线支付
                onlinePayMoney = CalcUtil.add(onlinePayMoney, shopItem.getPayPrice());
            } else {
                offlinePayMoney = CalcUtil.add(offlinePayMoney, shopItem
                        .getPayPrice());
            }
        }

        // Unless useRebateFinal is "1" (including when it is null), online delivery final prices
        // are kept out of the amount the rebate ticket may cover. Example: payPrice 100 − offline
        // 20 − delivery-online 30 = 50; with "1" it would be 80.
        if (mOrderMessageBean.getUseRebateFinal() == null || !"1".equals(mOrderMessageBean
                .getUseRebateFinal())) {
            onlinePayMoney = CalcUtil.subtract(CalcUtil.subtract(mOrderMessageBean
                    .getPayPrice(), offlinePayMoney), payMoneyOfDeliveryWay);
        } else {
            onlinePayMoney = CalcUtil.subtract(mOrderMessageBean.getPayPrice(),
                    offlinePayMoney);
        }
        // Online pickup final prices are always kept out of that base as well (0 in the example).
        onlinePayMoney = CalcUtil.subtract(onlinePayMoney, payMoneyOfSelfWay);

        // The ticket covers at most the current base. Example: base 50, ticket 10 gives 40 with
        // voucher 10; ticket 60 gives temp −10, so voucher 50 and 0 left. Values under 0.000001
        // become 0.
        if (mCbVoucher.isChecked()) {
            double temp = CalcUtil.subtract(onlinePayMoney, mOrderMessageBean.getRebateMoney());
            if (new BigDecimal(temp).compareTo(BigDecimal.ZERO) >= 0) {
                voucherMoney = mOrderMessageBean.getRebateMoney();
                onlinePayMoney = temp;
            } else {
                voucherMoney = CalcUtil.add(mOrderMessageBean.getRebateMoney(), temp);
                if (voucherMoney < 0.000001) {
                    voucherMoney = 0;
                }
                onlinePayMoney = 0;
            }
        }

        // With "0", the delivery amount is added back after the ticket so cash and card can cover
        // it, e.g. 40 + 30 = 70. Other non-"1" values keep it out.
        if (mOrderMessageBean.getUseRebateFinal() != null && "0".equals(mOrderMessageBean
                .getUseRebateFinal())) {
            onlinePayMoney = CalcUtil.add(onlinePayMoney, payMoneyOfDeliveryWay);
        }

        // Cash balance is applied next, with the same clamp. Example: 70 left and cash 80 gives
        // temp −10, so 70 is deducted and 0 is left.
        if (mCbCanTake.isChecked()) {
            double temp = CalcUtil.subtract(onlinePayMoney, mOrderMessageBean.getCashMoney());
            if (new BigDecimal(temp).compareTo(BigDecimal.ZERO) >= 0) {
                advanceMoney = mOrderMessageBean.getCashMoney();
                onlinePayMoney = temp;
            } else {
                advanceMoney = CalcUtil.add(mOrderMessageBean.getCashMoney(), temp);
                if (advanceMoney < 0.000001) {
                    advanceMoney = 0;
                }
                onlinePayMoney = 0;
            }
        }

        // Card pack is applied last, so it only covers what the ticket and cash left, clamped the
        // same way.
        if (mCbCard.isChecked()) {
            double temp = CalcUtil.subtract(onlinePayMoney, mOrderMessageBean.getCardPacketMoney());
            if (new BigDecimal(temp).compareTo(BigDecimal.ZERO) >= 0) {
                cardMoney = mOrderMessageBean.getCardPacketMoney();
                onlinePayMoney = temp;
            } else {
                cardMoney = CalcUtil.add(mOrderMessageBean.getCardPacketMoney(), temp);
                if (cardMoney < 0.000001) {
                    cardMoney = 0;
                }
                onlinePayMoney = 0;
            }
        }

        // Total due is the online remainder plus offline pay price, less offline pickup final
        // prices, e.g. 0 + (20 − 20) = 0.
        paymoney = CalcUtil.add(onlinePayMoney, CalcUtil.subtract(offlinePayMoney,
                finalMoneyOfSelfWay));
        // Labels show the amount actually deducted, which may be below the available balance after
        // clamping.
        mTvVoucherMoney.setText(String.format("本次最多可抵扣￥%s",
                mFormat.format(voucherMoney)));
        mTvCardMoney.setText(String.format("本次最多可抵扣￥%s",
                mFormat.format(cardMoney)));
        mTvCanTakeMoney.setText(String.format("本次最多可抵扣￥%s",
                mFormat.format(advanceMoney)));
        setRealPayment(paymoney);

    }

    /**
     * 判断能否使用余额或者礼品卡，
     * 如果使用了非在线支付的提货方式的商品，此处提货等于finalPrice，即码力榜价格
     */
    private void calculate() {
        // Zeroing first means unchecked boxes send 0; with no pre-order the method returns and
        // paymoney keeps its old value.
        voucherMoney = 0;
        advanceMoney = 0;
        cardMoney = 0;
        if (mOrderMessageBean == null) {
            return;
        }

        //非配送商品的码力榜价格
        double needOnlinePayment = 0;
        //全部使用配送的商品码力榜价格
        double allShopFinalPrice = 0;
        // PEISONG final prices go into allShopFinalPrice and all other (pickup) final prices into
        // needOnlinePayment, whatever their names suggest.
        for (PreOrderData.ShopItem shopItem : shopList) {
            if (shopItem.getPsMehtod() == PEISONG) {
                allShopFinalPrice += shopItem.getFinalPrice();
            } else {
                needOnlinePayment += shopItem.getFinalPrice();
            }
        }

        // With useRebateFinal "1" the ticket base is the full pay price; otherwise delivery final
        // prices are taken out first. Example: 100 − 30 = 70.
        if (mOrderMessageBean.getUseRebateFinal() != null && "1".equals
                (mOrderMessageBean.getUseRebateFinal())) {
            paymoney = mOrderMessageBean.getPayPrice();
        } else {
            paymoney = mOrderMessageBean.getPayPrice() - allShopFinalPrice;
        }

        // Pickup final prices are always removed, e.g. 70 − 20 = 50.
        paymoney -= needOnlinePayment;
        // The ticket reduces the base to no less than zero. Example: base 50, ticket 60 gives −10,
        // so voucher 60 − 10 = 50 and paymoney 0. Under 0.000001 counts as 0.
        if (mCbVoucher.isChecked()) {
            paymoney -= mOrderMessageBean.getRebateMoney();
            if (new BigDecimal(paymoney).compareTo(BigDecimal.ZERO) >= 0) {
                voucherMoney = mOrderMessageBean.getRebateMoney();
            } else {
                voucherMoney = mOrderMessageBean.getRebateMoney() + paymoney;
                if (voucherMoney < 0.000001) {//小于1分为0
                    voucherMoney = 0;
                }
                paymoney = 0;
            }
        }

        // With "0", delivery final prices are added back after the ticket, e.g. 0 + 30 = 30, so
        // cash and card can cover them.
        if (mOrderMessageBean.getUseRebateFinal() != null && "0".equals
                (mOrderMessageBean.getUseRebateFinal())) {
            paymoney += allShopFinalPrice;
        }

        // Cash is applied before the card pack, with the same clamp. Example: 30 with cash 10
        // gives 20 left and advance 10.
        if (mCbCanTake.isChecked()) {
            paymoney -= mOrderMessageBean.getCashMoney();
            if (new BigDecimal(paymoney).compareTo(BigDecimal.ZERO) >= 0) {
                advanceMoney = mOrderMessageBean.getCashMoney();
            } else {
                advanceMoney = mOrderMessageBean.getCashMoney() + paymoney;
                if (advanceMoney < 0.000001) {//小于1分为0
                    advanceMoney = 0;
                }
                paymoney = 0;
            }
        }

        // Card pack goes last. Example: 20 left with card 25 gives −5, so card 20 and paymoney 0.
        if (mCbCard.isChecked()) {
            paymoney -= mOrderMessageBean.getCardPacketMoney();
            if (new BigDecimal(paymoney).compareTo(BigDecimal.ZERO) >= 0) {
                cardMoney = mOrderMessageBean.getCardPacketMoney();
            } else {
                cardMoney = mOrderMessageBean.getCardPacketMoney() + paymoney;
                if (cardMoney < 0.000001) {//小于1分为0
                    cardMoney = 0;
                }
                paymoney = 0;
            }
        }
        // Labels show the amounts actually deducted after clamping.
        mTvVoucherMoney.setText(String.format("本次最多可抵扣￥%s",
                mFormat.format(voucherMoney)));
        mTvCardMoney.setText(String.format("本次最多可抵扣￥%s",
                mFormat.format(cardMoney)));
        mTvCanTakeMoney.setText(String.format("本次最多可抵扣￥%s",
                mFormat.format(advanceMoney)));
        setRealPayment(paymoney);
    }

    /**
     * Builds one JSON object for the current store (deliveryWay 1, every product's SKU and
     * quantity) and opens the screen from the fragment with request code 273. The other launchers
     * send an array of such objects instead. A JSON error is printed and the partly built object
     * is still sent; a logged-out user goes to login instead.
     */
    public static void startMeForReselt(Fragment context, List<ProductItemBean> products) {

        JSONObject resultOne = new JSONObject();
        try {
            resultOne.put("storageId", StorageOperation.getInstance().getStorageId());
            resultOne.put("deliveryWay", 1);
            JSONArray lastProArr = new JSONArray();
            for (ProductItemBean m : products) {
                JSONObject object = new JSONObject();
                object.put("skuCode", m.getSkuCode());
                object.put("quantity", m.getQuantity());
                lastProArr.put(object);
            }
            resultOne.put("products", lastProArr);
            resultOne.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context.getActivity(), O2oSettlementActivity.class);
            intent.putExtra(PARAMS, resultOne.toString());
            context.startActivityForResult(intent, 273);
        } else {
            LoginActivity.startMe(context.getActivity());

        }
    }

    /**
     * The intent carries the JSON that getOrderMessage builds from the cart rows; a logged-out
     * user goes to login instead.
     */
    public static void startMe(Context context, List<ShopCarBean.InfoEntity> datas) {
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, O2oSettlementActivity.class);
            intent.putExtra(PARAMS, getOrderMessage(datas));
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);

        }
    }

    /**
     * Single-SKU launcher. An empty storageId or sourceStorageId falls back to the current store
     * id, and the one object is wrapped in an array.
     */
    public static void startMe(Context context, String skuCode, int quantity, String storageId, String sourceStorageId) {
        JSONArray result = new JSONArray();
        JSONObject resultOne = new JSONObject();
        try {
            resultOne.put("storageId", com.torsanix.utils.ext.StringUtils.isEmpty(storageId)
                    ? StorageOperation.getInstance().getStorageId() : storageId);
            resultOne.put("deliveryWay", 1);
            JSONArray lastProArr = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("skuCode", skuCode);
            object.put("quantity", quantity);
            lastProArr.put(object);
            resultOne.put("products", lastProArr);
            if (TextUtils.isEmpty(sourceStorageId)) {
                resultOne.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
            } else {
                resultOne.put("sourceStorageId", sourceStorageId);
            }

            result.put(resultOne);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, O2oSettlementActivity.class);
            intent.putExtra(PARAMS, result.toString());
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);
        }
    }

    /**
     * Only SKUs with a cart count above 0 are sent, so all-zero input gives an empty products
     * array. Empty storage ids fall back to the current store id.
     */
    public static void startMe(Context context, List<ProductDetailInfoBean.SkuListBean> skus, String storageId, String sourceStorageId) {
        JSONArray result = new JSONArray();
        JSONObject resultOne = new JSONObject();
        try {
            resultOne.put("storageId", com.torsanix.utils.ext.StringUtils.isEmpty(storageId)
                    ? StorageOperation.getInstance().getStorageId() : storageId);
            resultOne.put("deliveryWay", 1);
            JSONArray lastProArr = new JSONArray();
            for (int i = 0; i < skus.size(); i++) {
                if (skus.get(i).getmCartNumCount() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("skuCode", skus.get(i).getSkuCode());
                    object.put("quantity", skus.get(i).getmCartNumCount());
                    lastProArr.put(object);
                }
            }

            resultOne.put("products", lastProArr);
            if (TextUtils.isEmpty(sourceStorageId)) {
                resultOne.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
            } else {
                resultOne.put("sourceStorageId", sourceStorageId);
            }

            result.put(resultOne);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, O2oSettlementActivity.class);
            intent.putExtra(PARAMS, result.toString());
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);
        }
    }


    /**
     * Merges duplicate products with handlerProducts and writes the merged list back into the
     * caller's bean before building the JSON. The source store is always the current one, and the
     * caller gets the result under requestCode.
     */
    public static void startMeForReselt(Activity context, SettlementParamsBean bean, int requestCode) {
        JSONArray result = new JSONArray();
        JSONObject resultOne = new JSONObject();
        try {
            resultOne.put("storageId", bean.getStorageId());
            resultOne.put("deliveryWay", 1);
            JSONArray lastProArr = new JSONArray();
            bean.setProducts(handlerProducts(bean.getProducts()));
            for (ProductItemBean productItemBean : bean.getProducts()) {
                JSONObject object = new JSONObject();
                object.put("skuCode", productItemBean.getSkuCode());
                object.put("quantity", productItemBean.getQuantity());
                lastProArr.put(object);
            }
            resultOne.put("products", lastProArr);
            resultOne.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
            result.put(resultOne);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, O2oSettlementActivity.class);
            intent.putExtra(PARAMS, result.toString());
            context.startActivityForResult(intent, requestCode);
        } else {
            LoginActivity.startMe(context);
        }
    }

    /**
     * contains and indexOf use ProductItemBean's equals, so that decides what counts as a
     * duplicate. Quantities are added into the first occurrence, and that object is the caller's
     * own. Example: [A×2, B×1, A×3] gives [A×5, B×1]. Null or empty input gives an empty list.
     */
    private static List<ProductItemBean> handlerProducts(List<ProductItemBean> input) {
        List<ProductItemBean> result = new ArrayList<>();
        if (!ListUtils.isEmpty(input)) {
            for (ProductItemBean b : input) {
                if (result.contains(b)) {
                    ProductItemBean bean = result.get(result.indexOf(b));
                    bean.setQuantity(bean.getQuantity() + b.getQuantity());
                } else {
                    result.add(b);
                }
            }
        }
        return result;
    }


    /**
     * One JSON object per cart shop, holding only products that are checked and have canBuy other
     * than 0; shops left with no such product are dropped. An empty source store id falls back to
     * the current store. Any exception, including a null list, returns "" because the string is
     * assigned only after the loop.
     */
    private static String getOrderMessage(List<ShopCarBean.InfoEntity> list) {
        String stringbuffer = "";
        try {
            JSONArray result = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                ShopCarBean.InfoEntity infoEntity = list.get(i);
                JSONObject object = new JSONObject();
                JSONArray lastProArr = new JSONArray();
                List<ShopCarBean.InfoEntity.CarProductListEntity> carProductList = infoEntity
                        .getProducts();
                if (!ListUtils.isEmpty(carProductList)) {
                    for (int k = 0; k < carProductList.size(); k++) {
                        if (carProductList.get(k).isChecked() && carProductList.get(k)
                                .getCanBuy() != 0) {
                            ShopCarBean.InfoEntity.CarProductListEntity carProduct =
                                    carProductList.get(k);
                            JSONObject object_ = new JSONObject();
                            object_.put("skuCode", carProduct.getSkuCode());
                            object_.put("quantity", carProduct.getQuantity());
                            lastProArr.put(object_);
                        }
                    }
                }
                object.put("products", lastProArr);
                String sourceStorageId = infoEntity.getSourceStorageId();
                if (TextUtils.isEmpty(sourceStorageId)) {
                    object.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
                } else {
                    object.put("sourceStorageId", sourceStorageId);
                }
                object.put("deliveryWay", 1);
                object.put("storageId", infoEntity.getStorageId());
                if (lastProArr.length() > 0) {
                    result.put(object);
                }
            }
            stringbuffer = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringbuffer;
    }


    @Override
    public void onPasswordSuccess(String paypwd) {
        // Disabled before committing so a second tap cannot submit twice; placeOrderFail enables
        // it again.
        mSummitTv.setEnabled(false);
        commitOrderByParams(paypwd);
    }

    /**
     * Sends the box states, the deductions and the third-party amount. That amount is paymoney
     * minus the cash-on-delivery share, floored at 0: paymoney 50 with 20 on delivery gives 30,
     * and 10 with 20 gives 0. All amounts pass through Utils.getTwoPoint.
     */
    private void commitOrderByParams(String paypwd) {
        mSettlementBean.canTake = mCbCanTake.isChecked();
        mSettlementBean.card = mCbCard.isChecked();
        mSettlementBean.voucher = mCbVoucher.isChecked();
        if (paymoney > cashDeliveryRealMoney) {
            mSettlementBean.thirdPayPrice = Utils.getTwoPoint(paymoney - cashDeliveryRealMoney);
        } else {
            mSettlementBean.thirdPayPrice = Utils.getTwoPoint(0.0);
        }

        mSettlementBean.payPassword = paypwd;
        mSettlementBean.cardPayPrice = Utils.getTwoPoint(cardMoney);
        mSettlementBean.cashPayPrice = Utils.getTwoPoint(advanceMoney);
        mSettlementBean.rebatePayPrice = Utils.getTwoPoint(voucherMoney);
        mSettlementBean.receiverId = receiverId;
        mSettlementBean.payMode = payType;
        mPresenter.commitOrder(mOrderMessageBean, mSettlementBean);
    }

    /**
     * Reached from the dialog and from firstSetData. It needs adapter and mOrderMessageBean, both
     * set in onOrderMessage. Bean i is paired with shop i of the pre-order, so the lists must
     * match in order; a longer bean list makes get(i) throw.
     */
    @Override
    public void selectPayWay(List<PayWayBean> payWayBeans) {
        if (shopItems != null && shopItems.size() > 0) {
            shopItems.clear();
        }
        List<PreOrderData.ShopItem> defaultShopItems = mOrderMessageBean.getShopList();
        if(shopList!=null && shopList.size()>0){
            shopList.clear();
        }else if(shopList == null){
            shopList = new ArrayList<>();
        }
        // Beans with type -1 drop their shop from shopList, so it disappears from the adapter and
        // the totals. The other shops take the chosen pay mode, and those that are not online also
        // go into shopItems.
        for (int i = 0; i < payWayBeans.size(); i++) {
            if (payWayBeans.get(i).getType() != -1) {
                PreOrderData.ShopItem shopItem = defaultShopItems.get(i);
                shopItem.setPayMode(payWayBeans.get(i).getType());
                shopList.add(shopItem);
                if (!payWayBeans.get(i).isOnline()) {
                    shopItems.add(shopItem);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Label and layout follow the combined type; bit 0 means online payment, so deduction rows
        // are shown, otherwise they are hidden and unchecked. calc runs last so the totals match
        // the final box states.
        payType = getPayType(payWayBeans);
        setPayTypeLabel();
        if ((payType & 1) != 0) {//在线支付
            showOnlinePayment();
        } else {//货到付款
            showCashDeliveryPage();
        }
        calc();
    }

    /**
     * 计算当前货到付款需要支付的金额
     */
    private void calculateCashDeliveryMoney() {
        cashDeliveryRealMoney = 0;
        //支付金额
        double payMoney = 0;
        //货到付款的总金额
        double deliveryMoney = 0;
        // Adds the pay price of every non-online shop and takes off the final price of the pickup
        // ones among them. Example: delivery pay 40 plus pickup pay 20 with final 20 gives 60 − 20
        // = 40.
        for (PreOrderData.ShopItem shopItem : shopItems) {
            if (shopItem.getPsMehtod() == PEISONG) {//配送的总金额
                shopItem.getFinalPrice();//这里取finalprice
            } else {
                deliveryMoney += shopItem.getFinalPrice();
            }
            payMoney += shopItem.getPayPrice();
        }
        cashDeliveryRealMoney = payMoney - deliveryMoney;//需要支付的金额为支付金额
    }

    /**
     * Restores the deduction rows for the card type and rechecks the allowed boxes, which fires
     * calc, then labels submit for checkout.
     */
    private void showOnlinePayment() {
        setPayPackage();
        showView(rlCanTakeRemark);
        checkBoxBtn();
        mSummitTv.setText("去结算");
    }

    private void setPayPackage() {
        if ("2".equals(mOrderMessageBean.getCardType())) {
            mRlDiscountTicket.setVisibility(View.VISIBLE);
            mRlCard.setVisibility(View.GONE);
        } else if ("1".equals(mOrderMessageBean.getCardType())) {
            mRlDiscountTicket.setVisibility(View.GONE);
            mRlCard.setVisibility(View.VISIBLE);
        } else {
            mRlDiscountTicket.setVisibility(View.GONE);
            mRlCard.setVisibility(View.GONE);
        }
    }

    /**
     * 获取支付的总类型
     *
     * @param payWayBeans
     * @return int
     */
    private int getPayType(List<PayWayBean> payWayBeans) {
        // listName is cleared first so the label reflects only this selection. An empty list gives
        // "online payment" and ONLINE_PAY.
        listName.clear();
        int type;
        if (ListUtils.isEmpty(payWayBeans)) {
            listName.add("在线支付");
             return ONLINE_PAY;
        }
        PayTypeBean payTypeBean = new PayTypeBean();
        for (int i = 0; i < payWayBeans.size(); i++) {
            type = payWayBeans.get(i).getType();
            if (type != -1) {
                switch (type) {
                    case 0://在线支付或者自定义微信支付
                        // Mode 0 counts as plain online only when neither the confirm-order nor
                        // the custom-WeChat flag is 1; those flags are set on their own below for
                        // any mode.
                        if (payWayBeans.get(i).getOpenConfirmOrder() != 1 && payWayBeans.get(i).getOpenCustomizeWechat() != 1) {
                            payTypeBean.mOnline = true;
                        }

                        break;
                    case 1://货到付款
                        payTypeBean.mDaofu = true;
                        break;
                    case 2://线下转账
                        payTypeBean.mBank = true;
                        break;
                    case 3://账期支付
                        payTypeBean.mAccountPeriod = true;
                        break;
                }
                if (payWayBeans.get(i).getOpenConfirmOrder() == 1) {
                    payTypeBean.mWaitConfir = true;
                }
                if (payWayBeans.get(i).getOpenCustomizeWechat() == 1) {
                    payTypeBean.mOnLineSelf = true;
                }
                if (!TextUtils.isEmpty(payWayBeans.get(i).getName())) {
                    listName.add(payWayBeans.get(i).getName());
                }
            }
        }

        // The flags are folded into one value by PayTypeBean.getValue.
        return payTypeBean.getValue();
    }

    /**
     * Joins the names with "+" and drops the trailing one, e.g. {"A","B"} gives "A+B"; an empty
     * set gives an empty label.
     */
    private void setPayTypeLabel() {
        mTvPayWay.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : listName) {
            stringBuilder.append(string).append("+");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        if (mPayWayTv != null) {
            mPayWayTv.setText(stringBuilder);
        }
        mTvPayWay.setText(stringBuilder);

    }

    /**
     * Hides all deduction rows and unchecks the boxes. Each uncheck fires calc, and deductions
     * reset to 0 on the next calculation.
     */
    private void showCashDeliveryPage() {
        hideView(mRlDiscountTicket);
        hideView(mRlCard);
        hideView(rlCanTakeRemark);
        closeCheckbox(mCbVoucher);
        closeCheckbox(mCbCanTake);
        closeCheckbox(mCbCard);
        mSummitTv.setText("提交订单");
    }

    private void closeCheckbox(CheckBox checkBox) {
        if (checkBox != null) {
            checkBox.setChecked(false);
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private RelativeLayout rlAddress;

    /**
     * Reacts to a reset-address event from elsewhere by clearing receiverId, so submission asks
     * for an address again.
     */
    @Subscriber(tag = "tag_reset_address")
    public void onEvent(String address) {
        receiverId = "";
        tipAddAddressView();
    }

    /**
     * The submit button's gradient changes only when a theme exists; "#999999" is passed as the
     * fallback color.
     */
    private void setTheme() {
        if(ThemeOperation.getInstance().hasTheme()){
            List<String> bgs = ThemeOperation.getInstance().getTheme().getCategoryClearingColor();
            ThemeUtils.setGradientBg(mSummitTv,bgs,"#999999",0);
        }
    }

    /**
     * getLocalVisibleRect overwrites the hit rect and returns true while any part of the address
     * row is visible, which hides the floating address bar. Once the row scrolls out, the bar
     * shows mFullAddress. Relies on rlAddress from setListener.
     */
    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Rect scrollBounds = new Rect();
        view.getHitRect(scrollBounds);
        if (rlAddress.getLocalVisibleRect(scrollBounds)) {
            mTvReceiveAddress.setVisibility(View.GONE);
        } else {
            mTvReceiveAddress.setText(mFullAddress);
            mTvReceiveAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats anything above 0.0001 as a real deduction that needs the pay password.
     */
    private boolean isDeductible(double deductibleAmount) {
        return deductibleAmount > 0.0001;
    }
}

/*
 * Shows one wholesaler order's detail screen and forwards the order actions to
 * WholesalerOrderDetailPresenter. The order number and the optional list bean come from the launch
 * intent. getDataFromIntent writes the buyer id into mPresenter, so getPresenter must already have
 * created the presenter. Each onResume, and each network-error retry, asks the presenter for the
 * detail. The presenter returns it through setDataForView, which stores it in orderDetailBean and
 * fills every section from it. Later clicks, dialogs and the dynamically built action buttons read
 * that stored bean. The activity is registered on EventBus from onCreate to onDestroy, and each
 * subscribed tag closes the screen.
 */
package com.eldatia.b2b.wholesaler_module.order.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.order.widget.RefundCountingDownView;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.order.adapter.WholesalerActivityAdapter;
import com.eldatia.b2b.wholesaler_module.order.adapter.WholesalerOrderInerItemAdapter;
import com.eldatia.b2b.wholesaler_module.order.listener.WholesalerOrderButtonClickListener;
import com.eldatia.b2b.wholesaler_module.order.presenter.WholesalerOrderDetailPresenter;
import com.eldatia.b2b.wholesaler_module.order.view.CustomerServiceView;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesalerOrderDetailView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.dialog_entity.CloseOrderBean;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.order_entity.LogisticsInfoBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.user_entity.CustomerServiceBean;
import com.torsanix.model.wholesaler_entity.order.OrderEventBusBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 批发商订单详情
 */
public class WholesalerOrderDetailActivity extends BasicActivity implements IWholesalerOrderDetailView,
        WholesalerOrderInerItemAdapter.ItemEventClick, CustomerServiceView, RefundCountingDownView.TimeOutCallback {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply for it sets isComment, which
     * onBackPressed then reports through EventManager.
     */
    public static final int TO_COMMENT = 0x111;

    private TextView mDdNum;
    private ScrollView mContentScrollView;
    private ListView mListView;
    private WholesalerOrderInerItemAdapter adapter;
    private ListView mLvActivity;
    private TextView mTvShopName;
    private ConstraintLayout mLinearAddressContainer;
    private TextView mSjName;
    private TextView mSjPhone;
    private TextView mSjAddress;
    private RelativeLayout mLinearShop;
    private TextView mPostType;
    private View mViewPeisong;
    private TextView mTvStorageAddr;
    private TextView mZfJyh;
    private TextView mDdCjsj;
    private TextView mDdFksj;
    private TextView mDd_send_goods;
    private TextView mDdFinishTime;
    private LinearLayout mViewBottom;
    private TextView mTvFreight;
    private TextView mTvActualIncome;
    private TextView mSfk;
    private TextView mTvOldPrice;
    private TextView mTvPost;
    private View mRlOldPrice;
    /**
     * Backing list of the product adapter. The first bind takes the detail's own list object;
     * later binds clear and refill this same object, so the adapter never needs replacing.
     */
    private List<DingdanItemBean> productsList = new ArrayList<>();
    /**
     * Order number taken from the intent and passed unchanged to every getOrderDetail request.
     */
    private String ddNum;
    private TextView mTvOrderNum;
    /**复制单号*/
    private TextView mCopyOrderNumTxt;
    private TextView mTvOrderStatus;
    private TextView mTvDel;
    /**
     * Last detail bound by setDataForView; it stays null until the first response, and onClick,
     * checkReceive and the button listeners all dereference it.
     */
    private OrderDetailBean orderDetailBean;
    private LinearLayout mLyButtons;
    private View mViewState;
    private WholesalerActivityAdapter mAdapter;
    private RelativeLayout mRlpacket;
    private TextView mTvPacket;
    private RelativeLayout mRlCantake;
    private TextView mTvCanTake;
    /**
     * Two fixed decimals with at least one integer digit and no grouping, e.g. 0.5 becomes "0.50"
     * and 1234.5 becomes "1234.50".
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    private RelativeLayout mRlTotalContainer;
    private TextView mPayWayTv;
    private RelativeLayout payWayContainer;
    private View refundDetails1;
    private TextView mViewDifference;
    private TextView mTvRefundsDeliverBefore;
    private TextView mMoreDetails;
    /**
     * Seller phone copied from each bound detail; callPhone reads it when the customer-service
     * callback fires.
     */
    private String mSellerMobile;
    private TextView mTvAllProductMoney;
    private RelativeLayout relBankContent;
    private TextView tvBankCode;
    private TextView tvUsername;
    private TextView tvBankName;
    private TextView tvBankAccount;
    /**
     * Null until the buyer-message ViewStub is first inflated, then the inflated root that later
     * binds only show or hide.
     */
    private ConstraintLayout clMessage;
    /**留言添加*/
    private ViewStub vsLeaveMessage;
    /**
     * Same lazy pattern as clMessage, for the close-reason stub.
     */
    private ConstraintLayout clCloseCause;
    /**关闭原因*/
    private ViewStub vsCloseCause;
    /**
     * Same lazy pattern, for the merchant-message stub.
     */
    private LinearLayout llMerChantMessage;
    private ViewStub vsMerchantLeaveMessage;
    /**
     * Created lazily by getPresenter and reused for every request from this screen.
     */
    private WholesalerOrderDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout is set before registering, so any event delivered afterwards finds
        // the views already in place.
        setContent(R.layout.activity_wholesaler_order_detail);
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mRlOldPrice = findViewById(R.id.rl_old_price);
        mTvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        mTvPost = (TextView) findViewById(R.id.tv_post);
        mLinearAddressContainer = (ConstraintLayout) findViewById(R.id.linear_address_container);
        mViewPeisong = findViewById(R.id.peisong_view);
        mLinearShop = (RelativeLayout) findViewById(R.id.linear_shop);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mContentScrollView = (ScrollView) findViewById(R.id.scroll_content);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_state);
        mLvActivity = (ListView) findViewById(R.id.lv_activitylist);
        mSjName = (TextView) findViewById(R.id.sj_name);
        mTvStorageAddr = (TextView) findViewById(R.id.tv_storageaddr);
        mSjPhone = (TextView) findViewById(R.id.sj_phone);
        mSjAddress = (TextView) findViewById(R.id.sj_address);
        mListView = (ListView) findViewById(R.id.listview);
        mPostType = (TextView) findViewById(R.id.tv_post_type);
        mSfk = (TextView) findViewById(R.id.sfk);
        mDdNum = (TextView) findViewById(R.id.dd_num);
        mZfJyh = (TextView) findViewById(R.id.zf_jyh);
        mDdCjsj = (TextView) findViewById(R.id.dd_cjsj);
        mDdFksj = (TextView) findViewById(R.id.dd_fksj);
        mDdFinishTime = (TextView) findViewById(R.id.dd_finish_time);
        mDd_send_goods = (TextView) findViewById(R.id.dd_send_goods);
        mViewBottom = (LinearLayout) findViewById(R.id.order_detail_bottom);
        mRlTotalContainer = (RelativeLayout) findViewById(R.id.rl_total_container);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mCopyOrderNumTxt = (TextView) findViewById(R.id.tv_copy_order_num);
        mViewState = findViewById(R.id.rv_state);
        mTvDel = (TextView) findViewById(R.id.tv_del);
        mLyButtons = (LinearLayout) findViewById(R.id.ly_bttons);
        mRlCantake = (RelativeLayout) findViewById(R.id.rl_cantake);
        mRlpacket = (RelativeLayout) findViewById(R.id.rl_packet);
        mTvCanTake = (TextView) findViewById(R.id.tv_cantake);
        mTvPacket = (TextView) findViewById(R.id.tv_packet);
        mPayWayTv = Utils.findViewById(this, R.id.tv_pay_way);
        payWayContainer = Utils.findViewById(this, R.id.id_fl_pay_way_container);

        refundDetails1 = Utils.findViewById(this, R.id.id_rl_refund_details_1);// 退款详情的布局
        mViewDifference = Utils.findViewById(this, R.id.id_tv_view_difference);
        mTvRefundsDeliverBefore = Utils.findViewById(this, R.id.tv_delivered_before_refund_money);
        mTvActualIncome = Utils.findViewById(this, R.id.tv_actual_income);
        mMoreDetails = Utils.findViewById(this, R.id.id_tv_more_details);

        mTvFreight = Utils.findViewById(this, R.id.tv_freight);// 运费
        mTvAllProductMoney = Utils.findViewById(this, R.id.tv_all_product_money);// 商品总额

        // 银行对公付布局
        relBankContent = findViewById(R.id.rel_bank_content);
        tvBankCode = findViewById(R.id.tv_bank_code);
        tvUsername = findViewById(R.id.tv_username);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankAccount = findViewById(R.id.tv_bank_account);
        //买家留言
        vsLeaveMessage = findViewById(R.id.vs_order_detail_leave_message);
        //关闭原因
        vsCloseCause = findViewById(R.id.vs_order_detail_close_cause);
        //商家留言
        vsMerchantLeaveMessage = findViewById(R.id.vs_merchant_leave_message);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Key shared with startMe and startMeForResult; a missing extra leaves ddNum null for the
        // later requests.
        ddNum = intent.getStringExtra(ORDER_NUM);
        WholesalerOrderListBean orderBean= (WholesalerOrderListBean)intent.getSerializableExtra(ORDER_BEAN);
        // The buyer shop id is forwarded only when a list bean was passed; otherwise the presenter
        // keeps whatever it already holds.
        if(null !=orderBean){
            mPresenter.setBuyerId(orderBean.getBuyerShopId());
        }

    }

    @Override
    public void bindData() {
        setTitle("订单详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means returning from a comment, difference or other screen
        // redraws the current state through setDataForView.
        mPresenter.getOrderDetail(ddNum);
    }

    @Override
    public void setListener() {
        mLinearShop.setOnClickListener(this);
        // Product row taps are consumed with no action; per-item actions arrive through the
        // adapter's ItemEventClick callback instead.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mCopyOrderNumTxt.setOnClickListener(this);
        mTvDel.setOnClickListener(this);

        mViewDifference.setOnClickListener(this);
        mMoreDetails.setOnClickListener(this);
    }
    /**
     * Caller-side entry that waits for a result; it carries the same two extras as startMe.
     */
    public static void startMeForResult(Activity context, String num, int requestCode,WholesalerOrderListBean dingdanBean) {
        Intent intent = new Intent(context, WholesalerOrderDetailActivity.class);
        intent.putExtra(ORDER_NUM, num);
        intent.putExtra(ORDER_BEAN, dingdanBean);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Context context, String num, WholesalerOrderListBean dingdanBean) {
        Intent intent = new Intent(context, WholesalerOrderDetailActivity.class);
        intent.putExtra(ORDER_NUM, num);
        intent.putExtra(ORDER_BEAN, dingdanBean);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // isComment is true only after a successful TO_COMMENT result, so the comment event fires
        // at most once per back press.
        if (isComment) {
            EventManager.commentSuccess("success");
        }
        // When this is the only tracked activity, the main screen is opened so that backing out
        // does not leave the app with nothing.
        if (ActivityManager.getInstance().getActivityNum() > 1 ) {
            finish();
        } else {
            MainActivity.startMe(this);
        }
    }

    private boolean isComment = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == TO_COMMENT) {
            isComment = true;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_view_difference:
                // Requires a detail already bound; the difference screen opens only for a
                // non-empty order id.
                if (!TextUtils.isEmpty(orderDetailBean.getId())) {
                    DifferDetailActivity.startMe(this, orderDetailBean.getId());
                }
                break;
            case R.id.tv_copy_order_num:
                // The clipboard service may be null, in which case nothing is copied, yet the
                // success toast is still shown.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("text", orderDetailBean.getNo());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(data);
                }
                showToast("订单号复制成功");
                break;
            case R.id.tv_del://删除订单
                // Deletion happens only after the user confirms; cancel just closes the dialog.
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage("确认删除此订单?");
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mPresenter.deltetOrder(orderDetailBean.getId());
                    }
                }).show();
                break;
            // This case is reachable only for self-pickup orders, because setDataForView attaches
            // the listener only when the delivery way is 2.
            case R.id.tv_post_type:
                // Toggles the pickup-address panel and swaps the arrow icon, so the icon always
                // points up while the panel is open.
                if (mViewPeisong.getVisibility() == View.GONE) {
                    mViewPeisong.setVisibility(View.VISIBLE);
                    mPostType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.iconup), null);
                } else {
                    mViewPeisong.setVisibility(View.GONE);
                    mPostType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.icondown), null);
                }
                break;
        }
    }

    /**
     * With no stored phone number, a toast is shown instead of starting a call.
     */
    private void callPhone() {
        if (!TextUtils.isEmpty(mSellerMobile)) {
            AppTools.callPhone(this, mSellerMobile);
        } else {
            showToast("商家电话号码为空");
        }
    }


    @Override
    public BasePresenter getPresenter() {
        // Lazy creation returns the same presenter on every call, so all requests share its state,
        // such as the buyer id and the current bean.
        if (mPresenter == null) {
            mPresenter = new WholesalerOrderDetailPresenter(this, this);
        }
        return mPresenter;
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that a destroyed screen no longer receives
        // tagged events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Extra keys shared by both start helpers and getDataFromIntent; changing one means changing
     * both ends.
     */
    private static final String ORDER_NUM = "ddNum";
    private static final String ORDER_BEAN = "order_bean";

    @Override
    public void setDataForView(OrderDetailBean data) {
        // Every step below runs inside this try, so the first failing getter stops the remaining
        // sections from binding, and the error is only printed.
        try {
            // The field must be assigned before setPayWay, createButtons and refundDetail run,
            // because they read orderDetailBean rather than the parameter.
            mPresenter.setOrderDetailBean(data);
            orderDetailBean = data;
            // Delivery way 1 shows the receiver address block; any other value hides it.
            if (data.getDeliveryWay().getValue() == 1) { // 配送
                mLinearAddressContainer.setVisibility(View.VISIBLE);
            } else {
                mLinearAddressContainer.setVisibility(View.GONE);
            }
            mContentScrollView.setVisibility(View.VISIBLE);
            mSjName.setText(data.getReceiver());
            mSjPhone.setText(data.getReMobile());
            mSjAddress.setText(data.getReFullAddress());
            showBuyerComment(data);//显示买家留言
            showMerchantComment(data);//显示商家留言
            showOrderCancel(data);//显示关闭原因
            // The numeric status is turned into a string so the switch in setStatusBgAndRemark can
            // match it.
            setStatusBgAndRemark(data.getOrderStatus().getValue() + "");
            // Old buttons are removed first so that repeated resumes do not stack duplicate rows.
            mLyButtons.removeAllViews();
            if (!ListUtils.isEmpty(data.getButtonList())) {
                mViewBottom.setVisibility(View.VISIBLE);
                createButtons(mLyButtons, data.getButtonList());
            } else {
                mViewBottom.setVisibility(View.GONE);
            }
            setPayWay();
            List<OrderDetailBean.PayWays> payInfos = data.getPayInfos();
            if (!ListUtils.isEmpty(payInfos)) {
                // Each pay record writes into the same mZfJyh view, so with several records only
                // the last non-empty pay number remains visible, labelled with its pay-way name.
                for (OrderDetailBean.PayWays payInfo : payInfos) {
                    String payWayLabel = payInfo.getPayWay().getName() + "交易号:";
                    bindDataToView(mZfJyh, payWayLabel + "%s", payInfo.getPayNo());
                }
            }
            mTvOrderStatus.setText(data.getOrderStatus().getDescription());
            mPostType.setText(data.getDeliveryWay().getName());
            // The separate number view stays hidden; the order number is shown through mTvOrderNum
            // in showOrderInfoTime.
            mDdNum.setVisibility(View.GONE);
            showOrderInfoTime(data);
            // The product adapter is built once; later binds refresh the shared productsList in
            // place and notify.
            if (adapter == null) {
                productsList = data.getProductDetails();
                adapter = new WholesalerOrderInerItemAdapter(this, productsList, R.layout.item_wholesaler_order_detail_product,this,data);
                adapter.setShowProductAction(true);
                adapter.setShowEvalFlag(false);
                adapter.setOrderId(data.getId());//设置订单编号
                mListView.setAdapter(adapter);
            } else {
                productsList.clear();
                productsList.addAll(data.getProductDetails());
                adapter.notifyDataSetChanged();
            }
            // setDataForBalance writes mSfk through showRealPayment, so it must run before the
            // valet-order branch that may overwrite mSfk.
            setDataForBalance(data);
            mTvShopName.setText(data.getId());
            // The promotions adapter is created only for the first non-empty preferential list;
            // later binds only toggle the list's visibility.
            if (!ListUtils.isEmpty(data.getPreferentials())) {
                mLvActivity.setVisibility(View.VISIBLE);
                if (mAdapter == null) {
                    mAdapter = new WholesalerActivityAdapter(this, data.getPreferentials(), R.layout.item_wholesaler_activity_list);
                    mLvActivity.setAdapter(mAdapter);
                }
            } else {
                mLvActivity.setVisibility(View.GONE);
            }/**订单方式，1：配送，2：自提*/
            // For self-pickup the pickup panel starts expanded with the up arrow, and the
            // delivery-type text becomes a toggle; for other ways the listener is cleared so taps
            // do nothing.
            if (2 == data.getDeliveryWay().getValue()) {// 自提
                mViewPeisong.setVisibility(View.VISIBLE);
                mPostType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iconup), null);
                mTvStorageAddr.setText(String.format("自提地址：%s", data.getSeFullAddress()));
                mPostType.setOnClickListener(this);
            } else {
                mPostType.setOnClickListener(null);
                mViewPeisong.setVisibility(View.GONE);
            }
            mSellerMobile = data.getSeMobile();
            // Passes the field just assigned above, so refundDetail's null check only stops a null
            // detail.
            refundDetail(orderDetailBean);
            // Shown with a leading plus sign because it adds to the product total.
            mTvFreight.setText(String.format("+ ¥ %s", mFormat.format(data.getFinalPrice())));//运费
            //用代客下单金额替换订单原价
            if (data.isShowValetOrder()) {
                mRlOldPrice.setVisibility(View.VISIBLE);
                mTvOldPrice.setText(String.format("¥ %s", mFormat.format(data.getInsteadCustomersOriginPrice())));
                mTvPost.setText("订单特批金额");
                mSfk.setText(String.format("%s¥ %s", !TextUtils.isEmpty(data.getPayStatusDes()) ? "(" + data.getPayStatusDes() + ")" : "", mFormat.format(data.getPayPrice())));
            } else {
                mRlOldPrice.setVisibility(View.GONE);
            }
            mTvAllProductMoney.setText(String.format("¥ %s",  mFormat.format(data.getAmount())));//商品总金额
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示关闭原因
     *
     */
    private void showOrderCancel(OrderDetailBean orderDetailBean){
        // An empty or null reason hides any inflated block; a ViewStub can be inflated only once,
        // so later binds reuse clCloseCause and just change its visibility.
        if (!TextUtils.isEmpty(orderDetailBean.getWaitConfirmOrderCancelReason())) {
            if (null == clCloseCause) {
                clCloseCause = (ConstraintLayout) vsCloseCause.inflate();
            } else {
                clCloseCause.setVisibility(View.VISIBLE);
            }
            // The close-reason stub uses the same child ids as the buyer-message stub; only the
            // icon and label text differ.
            ImageView ivLabel = clCloseCause.findViewById(R.id.iv_label_buyer);
            TextView tvMsg = clCloseCause.findViewById(R.id.tg_msg);
            TextView tvLeaveMessage = clCloseCause.findViewById(R.id.tv_leave_message);
            ivLabel.setImageResource(R.drawable.icon_close_cause);
            tvMsg.setText("关闭原因");
            tvLeaveMessage.setText(orderDetailBean.getWaitConfirmOrderCancelReason());
        } else {
            if (null != clCloseCause) {
                clCloseCause.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示商家留言
     * @param data
     */
    private void showMerchantComment(OrderDetailBean data) {
        // Same show-or-hide rule as the other stubs, keyed on the merchant remark text.
        if (!TextUtils.isEmpty(data.getWaitConfirmOrderRemark())) {
            if (null == llMerChantMessage) {
                llMerChantMessage = (LinearLayout) vsMerchantLeaveMessage.inflate();
            } else {
                llMerChantMessage.setVisibility(View.VISIBLE);
            }
            TextView tvMerchantContent = llMerChantMessage.findViewById(R.id.tv_merchant_content);
            tvMerchantContent.setText(data.getWaitConfirmOrderRemark());
        } else {
            if (null != llMerChantMessage) {
                llMerChantMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示买家留言
     *
     * @param data
     */
    private void showBuyerComment(OrderDetailBean data) {
        // Inflates the buyer-message stub on the first non-empty comment and afterwards only
        // toggles the cached root.
        if (!TextUtils.isEmpty(data.getComment())) {
            if (null == clMessage) {
                clMessage = (ConstraintLayout) vsLeaveMessage.inflate();
            } else {
                clMessage.setVisibility(View.VISIBLE);
            }
            ImageView ivLabel = clMessage.findViewById(R.id.iv_label_buyer);
            TextView tvMsg = clMessage.findViewById(R.id.tg_msg);
            TextView tvLeaveMessage = clMessage.findViewById(R.id.tv_leave_message);
            ivLabel.setImageResource(R.drawable.leavemessage);
            tvMsg.setText("买家留言");
            tvLeaveMessage.setText(data.getComment());
        } else {
            if (null != clMessage)
                clMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置支付方式
     */
    private void setPayWay() {
        //通过付款方式来判断是否为空
        if (TextUtils.isEmpty(orderDetailBean.getPayWay())) {
            // An empty pay-way name hides the whole payment block, including the bank-transfer
            // details inside it.
            payWayContainer.setVisibility(View.GONE);
        } else {
            payWayContainer.setVisibility(View.VISIBLE);
            mPayWayTv.setText(orderDetailBean.getPayWay());
            //判断是否银行对公转账
            if (TextUtils.equals(String.valueOf(2), orderDetailBean.getPayMode().getValue())) {
                relBankContent.setVisibility(View.VISIBLE);
                // Without a transfer record the bank section is visible but its texts keep their
                // earlier values.
                if (null != orderDetailBean.getOrderBankTransfer()) {
                    tvBankCode.setText(orderDetailBean.getOrderBankTransfer().getIdentifier());
                    tvUsername.setText(orderDetailBean.getOrderBankTransfer().getAccountName());
                    tvBankName.setText(orderDetailBean.getOrderBankTransfer().getBankName());
                    tvBankAccount.setText(orderDetailBean.getOrderBankTransfer().getBankAccount());
                }
            } else {
                relBankContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理有差异订单的退款详情
     *
     * @param orderDetailBean
     */
    private void refundDetail(OrderDetailBean orderDetailBean) {
        // Returns early on null without changing the refund layout's visibility.
        if (null == orderDetailBean) {
            return;
        }
        // The refund rows apply only to orders flagged as having a shipped difference; all others
        // hide them.
        if (orderDetailBean.isShipedDiff()) {

            refundDetails1.setVisibility(View.VISIBLE);
            // Actual income is written before the payment checks, so it is filled even when the
            // next branch hides the layout.
            setActualIncome(getActualIncome(orderDetailBean), orderDetailBean);

            // Cash-on-delivery wins over the unpaid check: the layout stays visible with a fixed
            // no-refund text.
            if (orderDetailBean.isCashDelivery()) { // 货到付款订单无需展示
                mTvRefundsDeliverBefore.setText("货到付款订单无需退款");
            } else if (orderDetailBean.isNotPay()) {
                // Unpaid difference orders hide the whole refund layout.
                refundDetails1.setVisibility(View.GONE);
            } else {
                // Paid orders show the pre-shipment refund string built by
                // getRefundsDeliverBefore, which may be empty.
                refundDetails1.setVisibility(View.VISIBLE);
                String refundsDeliverBefore = getRefundsDeliverBefore(orderDetailBean);
                mTvRefundsDeliverBefore.setText(refundsDeliverBefore);
            }
        } else {
            refundDetails1.setVisibility(View.GONE);
        }

    }

    /**
     * 设置实收款
     *
     * @param orderDetailBean
     */
    private void setActualIncome(String actualIncome, OrderDetailBean orderDetailBean) {
        // A null status falls back to the plain "¥ amount" form.
        EnumBean orderStatus = orderDetailBean.getOrderStatus();
        if (null == orderStatus) {
            mTvActualIncome.setText(String.format("¥ %s", actualIncome));
        } else {
            //订单状态为3、4、5时才显示支付状态描述
            if (3 == orderStatus.getValue() || 4 == orderStatus.getValue() || 5 == orderStatus.getValue()) {//实收款
                // Statuses 3, 4 and 5 prefix the pay status in brackets when present, e.g.
                // description "已支付" and amount "12.50" give "(已支付)¥ 12.50"; an empty description
                // gives "¥ 12.50".
                mTvActualIncome.setText(String.format( "%s¥ %s", TextUtils.isEmpty(orderDetailBean.getPayStatusDes())?"":"(" + orderDetailBean.getPayStatusDes()+")",actualIncome));
            } else { //¥ + 实收款
                // Every other status shows only the amount.
                mTvActualIncome.setText(String.format("¥ %s", actualIncome));
            }
        }
    }

    /**
     * 得到实际收入
     *
     * @param orderDetailBean
     * @return
     */
    private String getActualIncome(OrderDetailBean orderDetailBean) {
        // Formatting is left to TextViewUtils.handlePrice; the result is used as-is in
        // setActualIncome.
        return TextViewUtils.getInstance().handlePrice(orderDetailBean.getActualPrice());
    }

    /**
     * 获取发货前退款
     *
     * @param orderDetailBean
     * @return
     */
    private String getRefundsDeliverBefore(OrderDetailBean orderDetailBean) {
        // A negative refund amount returns an empty string, so the refund row shows no text.
        StringBuilder refundsDeliverBeforeStringBuffer = new StringBuilder();
        // 显示差异退款
        if (orderDetailBean.getRefundsDeliverBefore() >= 0) {
            // For amount 0 or more the string is "(refund description)" if any, then " -¥ ", then
            // the formatted amount; with no description it begins with the space.
            refundsDeliverBeforeStringBuffer.append(TextUtils.isEmpty(orderDetailBean.getRefundDes()) ? "" : "(" + orderDetailBean.getRefundDes() + ")");
            refundsDeliverBeforeStringBuffer.append(" -¥ ");
            refundsDeliverBeforeStringBuffer.append(TextViewUtils.getInstance().handlePrice(orderDetailBean.getRefundsDeliverBefore()));
        }
        return refundsDeliverBeforeStringBuffer.toString();
    }

    /**
     * 处理订单不同字段的显示
     *
     * @param data
     */
    private void showOrderInfoTime(OrderDetailBean data) {
        // 银行对公转账时，时间字段的显示顺序不同
        ThreeItemEntity payMode = data.getPayMode();
        // Bank-transfer orders show payment last: the third row shows the ship time, the fourth
        // the completion time and the fifth the pay time.
        if (payMode != null && "2".equals(payMode.getValue())) {
            // Each row is hidden when its value is empty, via bindDataToView.
            bindDataToView(mTvOrderNum, "订单编号:%s", data.getNo());
            bindDataToView(mDdCjsj, "创建时间:%s", data.getOrderTime());
            bindDataToView(mDdFksj, "发货时间:%s", data.getDeliverTime());
            bindDataToView(mDd_send_goods, "完成时间:%s", data.getConfirmTime());
            bindDataToView(mDdFinishTime, "支付时间:%s", data.getPayTime());
        } else {
            // Other pay modes keep the order create, pay, ship and complete.
            bindDataToView(mTvOrderNum, "订单编号:%s", data.getNo());
            bindDataToView(mDdCjsj, "创建时间:%s", data.getOrderTime());
            bindDataToView(mDdFksj, "支付时间:%s", data.getPayTime());
            bindDataToView(mDd_send_goods, "发货时间:%s", data.getDeliverTime());
            bindDataToView(mDdFinishTime, "完成时间:%s", data.getConfirmTime());
        }
    }

    /**
     * 订单状态颜色值
     *
     * @param orderStateValue
     */
    private void setStatusBgAndRemark(String orderStateValue) {
        // Maps status strings to backgrounds: "1" and "2" waiting for payment, "3" and "8" waiting
        // for shipment, "4" waiting for receipt, "5" waiting for a comment, "6" and "9" closed;
        // any other value falls back to waiting for payment.
        switch (orderStateValue) {
            case "1":
            case "2":
                mViewState.setBackgroundResource(R.drawable.state_bg_waitpay);
                break;
            case "3":
            case "8":
                mViewState.setBackgroundResource(R.drawable.state_bg_waitsend);
                break;
            case "4":
                mViewState.setBackgroundResource(R.drawable.state_bg_waitreceive);
                break;
            case "5":
                mViewState.setBackgroundResource(R.drawable.state_bg_waitcomment);
                break;
            case "6":
            case "9":
                mViewState.setBackgroundResource(R.drawable.state_bg_close);
                break;
            default:
                mViewState.setBackgroundResource(R.drawable.state_bg_waitpay);
        }
    }

    /**
     * 展示不同方式付款金额
     */
    private void setDataForBalance(OrderDetailBean data) {
        // The total container is always shown; only its sub-rows depend on the amounts.
        mRlTotalContainer.setVisibility(View.VISIBLE);
        // The 0.00001 threshold treats tiny floating-point leftovers as zero. Card and rebate
        // amounts share one row, e.g. 3.2 and 1.8 show "- ¥ 5.00".
        if (data.getCardPayPrice() > 0.00001 || data.getRebatePayPrice() > 0.00001) {
            mRlpacket.setVisibility(View.VISIBLE);
            mTvPacket.setText(String.format("- ¥ %s", mFormat.format(data.getCardPayPrice() + data.getRebatePayPrice())));
        } else {
            mRlpacket.setVisibility(View.GONE);
        }
        // The cash-balance row follows the same threshold rule and is hidden at zero.
        if (data.getCashPayPrice() > 0.00001) {
            mRlCantake.setVisibility(View.VISIBLE);
            mTvCanTake.setText(String.format("- ¥ %s", mFormat.format(data.getCashPayPrice())));
        } else {
            mRlCantake.setVisibility(View.GONE);
        }
        // Sets the paid-amount text last, after both deduction rows.
        showRealPayment(data);
    }
    /**
     * 实付款<====>支付款
     *
     * @param orderDetailBean
     */
    private void showRealPayment(OrderDetailBean orderDetailBean) {
        // A null status shows the amount with no pay-status prefix.
        EnumBean orderStatus = orderDetailBean.getOrderStatus();
        if (null == orderStatus) {
            mSfk.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getPayPrice())));
        } else {
            // 有差异时只显示金额
            if (orderDetailBean.isShipedDiff()) {
                // Difference orders always show just the amount, whatever their status.
                mSfk.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getPayPrice())));
            } else {
                //订单状态为3、4、5时才显示支付状态描述
                if (3 == orderStatus.getValue() || 4 == orderStatus.getValue() || 5 == orderStatus.getValue()) {//实收款
                    // Otherwise statuses 3, 4 and 5 add the bracketed pay status, as
                    // setActualIncome does for actual income.
                    mSfk.setText(String.format( "%s¥ %s", TextUtils.isEmpty(orderDetailBean.getPayStatusDes())?"":"(" + orderDetailBean.getPayStatusDes()+")",mFormat.format(orderDetailBean.getPayPrice())));
                } else { //¥ + 实收款
                    mSfk.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getPayPrice())));
                }
            }

        }

    }


    @Override
    public void cancelSuccess() {
        // After a successful cancel, opens the order list with type 1; FLAG_ACTIVITY_CLEAR_TOP
        // removes activities above an existing list instance, this one included.
        Intent intent = new Intent(this, OrderManagerActivity.class);
        intent.putExtra("type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void checkReceive(BaseEntity baseEntity) {
        //状态为1或2时弹出确认收货对话框，否则只提示消息
        if ("1".equals(baseEntity.getStatus()) || "2".equals(baseEntity.getStatus())) {
            // Status "1" or "2" asks the user to confirm receipt with the server's message; any
            // other status only shows that message as a toast.
            final TipDialog dialog = new TipDialog(this);
            dialog.hideTitleText();
            dialog.setMessage(baseEntity.getMessage());
            dialog.setLeftBtnText("取消");
            dialog.setRightBtnText("确认收货");
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }).setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Sends the currently bound bean, so the receipt is for whatever
                    // setDataForView stored last.
                    mPresenter.receiveGoods(orderDetailBean);
                }
            }).show();
        } else {
            showToast(baseEntity.getMessage());
        }
    }

    @Override
    public void newCountDown() {

    }
    private void bindDataToView(TextView tv, String resultIdFormat, String propertyValue) {
        // This helper only ever hides a view; a non-empty value sets the text without changing
        // visibility, so a view hidden by an earlier bind stays hidden.
        if (TextUtils.isEmpty(propertyValue)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(String.format(resultIdFormat, propertyValue));
        }
    }

    @Override
    public void setDataForLogistics(LogisticsInfoBean logisticsInfoBean) {

    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the same request onResume makes, using the stored order number.
        mPresenter.getOrderDetail(ddNum);
    }



    /**
     * 根据订单状态创建按钮
     */
    private void createButtons(LinearLayout layout, List<EnumBean> functionList) {
        // With three or more entries, only three views are added: two outlined buttons and a
        // "more" icon tagged 10000 in place of the third entry. With five entries, for example,
        // the last two get no view.
        final int size = functionList.size();
        for (int i = 0; i < functionList.size(); i++) {
            EnumBean enumBean = functionList.get(i);
            int value = enumBean.getValue();
            TextView tv = new TextView(this);
            tv.setMinWidth(UIHelper.dip2px(78));
            tv.setGravity(Gravity.CENTER);
            tv.setTag(R.id.tag, value);// 用于区分是哪个按钮
            tv.setText(enumBean.getName());
            // Each button carries its enum value under R.id.tag, so the click listener can tell
            // the buttons apart.
            if (size > 2) {
                //前两个为一般按钮，不能超过两个
                if (i < 2) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    tv.setBackgroundResource(R.drawable.shape_order_btn_stroke);
                    tv.setPadding(UIHelper.dip2px(10),
                            UIHelper.dip2px(7), UIHelper.dip2px(10),
                            UIHelper.dip2px(7));
                } else if (i == 2) {
                    // The "more" entry clears the minimum width and text so that only the selector
                    // icon shows.
                    tv.setMinWidth(0);
                    tv.setTag(R.id.tag, 10000);// "更多"按钮
                    tv.setText("");
                    tv.setBackgroundResource(R.drawable.selector_order_menu_more);
                } else {
                    // Entries after the third are never added, because the loop stops here.
                    break;
                }
            } else {
                // With one or two entries the last one is the filled primary button and any
                // earlier one is outlined, e.g. two entries give outlined then filled.
                if (i == functionList.size() - 1) {
                    tv.setBackgroundResource(R.drawable.btn_bottom);
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    tv.setBackgroundResource(R.drawable.shape_order_btn_stroke);
                }
                tv.setPadding(UIHelper.dip2px(10),
                        UIHelper.dip2px(7), UIHelper.dip2px(10),
                        UIHelper.dip2px(7));
            }
            // Runs after the branches, so every added button ends with 10dp horizontal and 6dp
            // vertical padding.
            tv.setPadding(UIHelper.dip2px(10),
                    UIHelper.dip2px(6), UIHelper.dip2px(10),
                    UIHelper.dip2px(6));
            tv.setTextSize(15);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = UIHelper.dip2px(10);
            layout.addView(tv, layoutParams);
            // Each listener receives orderDetailBean, which setDataForView has already assigned by
            // the time the buttons are built.
            tv.setOnClickListener(new WholesalerOrderButtonClickListener(this,orderDetailBean));
        }
    }


    @Override
    public void callPhoneCallBack() {
        // The customer-service view callback routes to the seller phone call.
        callPhone();
    }

    @Override
    public void startRobotCallBack() {

    }
    /**
     * 接收收货刷新
     */
    @Subscriber(tag = "tag_refresh_shops_order_list")
    public void freshWaitSendGoodAndWaitReceiveGood() {
        // Any refresh of the shop order list closes this screen instead of reloading it.
        finish();
    }
    /**
     * 刷新订单
     */
    @Subscriber(tag = "tag_refresh_order_list_and_set_current_position_page")
    public void onEvent(OrderEventBusBean mCurrentPosition ) {
        // The order-list refresh event also closes the screen; its payload is not used.
        finish();
    }

    /**
     * 标记成已支付
     *
     */
    @Subscriber(tag = "tag_mark_pay")
    public void onEvent(String mPosition) {
        // After an order is marked as paid the screen closes; the string payload is ignored.
        finish();
    }

    /**
     * 关闭交易刷新
     */
    @Subscriber(tag = "tag_close_order")
    public void onEvent(CloseOrderBean mPosition) {
        // Closing a trade anywhere in the app also closes this detail screen.
        finish();
    }

    /**
     * 取消订单
     *
     */
    @Subscriber(tag = "tag_cancel_order")
    public void onCancelOrder(String orderId) {
        // A cancel event finishes the screen whatever order id it carries.
        finish();
    }

    @Override
    public void showCustomerServiceSuccess(CustomerServiceBean customerServiceConfigInfo) {

    }

    /**
     * Count-down expiry triggers nothing on this screen.
     */
    @Override
    public void timeOut() {

    }
}

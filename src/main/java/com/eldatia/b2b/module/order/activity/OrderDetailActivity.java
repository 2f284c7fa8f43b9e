/*
 * Shows one order's full detail and the actions allowed on it. The launch intent supplies an order
 * id or number, and onResume asks OrderDetailPresenter to load the order with those keys. The
 * presenter hands the result to setDataForView, which fills every section, inflates optional
 * ViewStubs the first time they are needed and builds the bottom action buttons from the order's
 * button list. Button taps are routed by their tag through ButtonClickListener to the presenter,
 * to dialogs or to other screens. Expiring countdowns, the refund timer and a successful cancel
 * request all trigger the same reload, and every handler reads the shared orderDetailBean and
 * orderId.
 */
package com.eldatia.b2b.module.order.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.MyCountDownView;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.order.adapter.ActivityAdapter;
import com.eldatia.b2b.module.order.adapter.OrderInerItemAdapter;
import com.eldatia.b2b.module.order.presenter.OrderDetailPresenter;
import com.eldatia.b2b.module.order.presenter.OrderSupplementPresenter;
import com.eldatia.b2b.module.order.view.IOrderDetailView;
import com.eldatia.b2b.module.order.view.IOrderSupplementView;
import com.eldatia.b2b.module.order.widget.RefundCountingDownView;
import com.eldatia.b2b.module.order.widget.RequestCancelOrderDialog;
import com.eldatia.b2b.module.order.widget.UnBuyProductListDialog;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.order.activity.DiffSignDetailActivity;
import com.eldatia.b2b.wholesaler_module.order.widget.OrderMenuPopWindow;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.order_entity.BuyAgainData;
import com.torsanix.model.order_entity.DemandOrderViewOut;
import com.torsanix.model.order_entity.DingdanBean;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.order_entity.LogisticsInfoBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.pay_entity.PayInfoDataBean;
import com.torsanix.model.pay_entity.PayParamsBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoDataBean;
import com.torsanix.model.sgin_entity.SignOrderBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BasicActivity implements IOrderDetailView, OrderInerItemAdapter.ItemEventClick, RefundCountingDownView.TimeOutCallback {
    /**
     * Formats money with at least one integer digit and exactly two decimals, so 0.5 becomes
     * "0.50" and 1234.5 becomes "1234.50". Amounts on this page go through it, except the
     * sign-difference value and the procurement expected price.
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    /**
     * Cart badge. onSetCarNum fills it for positive counts and addCart bumps it by one, in both
     * cases capped at the text "99+".
     */
    private TextView mCarNumTxt;//购物车数量
    private TextView mCopyOrderNumTxt;//复制订单号
    private ImageView mIvCart;
    private TextView mPostType;
    private RelativeLayout mLinearShop;//门店布料
    private TextView mTvShopName;//门店名称

    private TextView mDdNum;//订单编号
    private TextView mZfJyh;//支付流水
    private TextView mDdCjsj;//创建时间
    private TextView mDdFksj;//发货时间
    private TextView mDdFinishTime;//完成时间
    private TextView mDd_send_goods;
    private ListView mListView;//商品的列表
    private ScrollView mContentScrollView;
    private LinearLayout mViewBottom;//底部布局
    private TextView mSjName;//收货人名字
    private TextView mSjPhone;//收货人电话
    private TextView mSjAddress;//收货人的地址
    private TextView mTvStorageAddress;//门店地址
    private ConstraintLayout mLinearAddressContainer;
    private TextView mTvCanTake;//可用余额
    private RelativeLayout mRlCanTake;
    private TextView mTvPacket;//红包
    private RelativeLayout mRlPacket;
    private TextView mTvTotal;//总金额
    private TextView mTvTotalDes;//总金额description
    private TextView mTvOrderNum;//订单编号
    private View mViewState;//订单的其他状态和布局
    private ImageView mBack;
    private TextView mTitle;
    private TextView mTvWarehouseName;//选择仓库
    private View mViewPeiSong;
    private TextView mTvOrderStatus;//状态的文字表达
    private TextView mTvDeliverBefore, mTvDeliverAfter, mTvPost, mSfk;
    private TextView mTvRefund;
    private TextView mTvDel;
    private RelativeLayout mRlTotalContainer,//总金额布局
            mRlDeliverBeforeContainer, mRlDeliverAfterContainer;//已发货退款的布局
    /**
     * Used only while the order status is 1. setStatusBgAndRemark hides it for every other status,
     * and countDownTime hides it when the remaining value is 1000 or less.
     */
    private MyCountDownView mCountdownView;//订单还有多久到期
    private LinearLayout mLyButtons;//按钮的集合
    /**
     * The last order delivered by the presenter, replaced on every load. It is null until the
     * first load finishes. ButtonClickListener checks for null, while onClick, the list item click
     * and the dialogs use it directly.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Order number taken from the intent and sent as the "no" request parameter. Of the static
     * starters here, only start() supplies it.
     */
    private String orderNo;
    /**
     * Read from the GOTO_TYPE extra and defaults to 0. Only the value 1 makes receiveGoodsSuccess
     * post a refresh event instead of opening the order list.
     */
    private int mGotoType;
    /**
     * Status string from the intent. It is passed unchanged to the product adapter when the
     * adapter is first created.
     */
    private String mOrderStatus;
    /**
     * Starts as the intent's id and is overwritten with the loaded order's id in setDataForView.
     * Later reloads, buy-again and cancel requests therefore carry the server's id even when the
     * page was opened by order number only.
     */
    private String orderId;
    private OrderDetailPresenter mPresenter;
    private OrderInerItemAdapter adapter;
    private ActivityAdapter mAdapter;
    private ListView mLvActivity;
    //过期时间参数
    private boolean isShowDay;
    private boolean isShowHour;
    /**
     * Set when the comment screen returns RESULT_OK for TO_COMMENT. onBackPressed then posts a
     * comment-success event.
     */
    private boolean isComment = false;  //是否评论过
    /**
     * Intent extra keys. The static starters write them and getDataFromIntent reads them, so both
     * sides must use these same constants.
     */
    private final static String ORDER_ID = "dId";
    private final static String ORDER_NO = "ddNum";
    private final static String ORDER_STATUS = "status";
    private final static String GOTO_TYPE = "goto_type";
    private TextView mRefundState;//退款状态
    private TextView mRefundWay;//退款方式
    private TextView mRefundCreateTime;//退款单创建时间
    private CheckBox mRefundStatus;//退款状态（退款中、退款成功、退款失败）
    private TextView mExpectFinishedTime;//预计完成时间
    private TextView mRefundFinishedTime;//退款完成时间
    /**
     * Runs the cancel-request countdown for cancel status "1" and receives this activity as its
     * TimeOutCallback. onPause stops it, and the next load starts it again.
     */
    private RefundCountingDownView mRefundDes;//描述，如：剩余时间，订单已取消
    private TextView mRefundStatusDes;
    private LinearLayout mLlRefundDetail, mContact;//退款详情
    private LinearLayout mLlOrderDynamicContainer;//订单动态容器
    private LinearLayout mLlDifferenceRefundDetail;//差额退款详情列表
    private TextView payWay;//支付方式
    private View payWayContainer;//支付方式的父容器
    private TextView mViewDifference;
    private TextView mMoreDetails;//更多详情
    /**
     * Created on the first cancel request for an order whose status is neither 1 nor 10, then
     * reused. Its order id and reason list stay the ones captured at that first creation.
     */
    private RequestCancelOrderDialog mRequestCancelOrderDialog;//申请取消订单弹框
    /**
     * After the first load this is the list the adapter was built on. Later loads clear and refill
     * it in place, and the adapter picks up the change through notifyDataSetChanged.
     */
    private List<DingdanItemBean> productsList = new ArrayList<>();
    private TextView mOrderNo; //退款单编号
    private View mRlOldPrice;
    private TextView mTvOldPrice;

    /**
     * Handles action button 19. Of its view callbacks only goToPay does anything: it opens
     * PayActivity for the returned sign order with the fixed code 7 and that order's usable pay
     * ways. A null result is ignored.
     */
    OrderSupplementPresenter mSupplementPresenter = new OrderSupplementPresenter(this, new IOrderSupplementView() {
        @Override
        public void showPageLoadingView() {

        }

        @Override
        public void hidePageLoadingView() {

        }

        @Override
        public void goToPay(DingdanBean order, SignOrderBean data) {
            if (data == null) {
                return;
            }
            PayActivity.startMe(OrderDetailActivity.this, data.getOrderId(), data.getPayPrice(), 7, data.getCanUsePayWays());
        }
    });


    /**
     * Views inflated from ViewStubs. Each stays null until its section first has content, and
     * later loads only toggle visibility, because a ViewStub can be inflated only once and
     * inflating it again throws.
     */
    private ConstraintLayout clMessage, clCloseCause;
    private LinearLayout llMerChantMessage;
    private ViewStub vsCloseCause, vsLeaveMessage, vsMerchantLeaveMessage;
    private ViewStub mVsProcurementRequirements;
    private LinearLayout mProcurementRequirementsView;
    private View mViewRefund;//退款总额容器
    private View mDiffView;
    private TextView mDiffNameTv;
    private TextView mDiffValueTv;

    /**
     * Inflated by orderDynamics for cancel status "3" or "4". The ViewHolder wraps the inflated
     * view so its text and click setters can be reused on later reloads.
     */
    private ViewStub mVsOrderCancelFail;
    private View mOrderCancelFailView;
    private ViewHolder mOrderCancelFailViewHolder;

    /**
     * Bank transfer block, shown only inside the pay-way row and only when the pay mode value is
     * "2".
     */
    private RelativeLayout relBankContent;
    private TextView tvBankCode;
    private TextView tvUsername;
    private TextView tvBankName;
    private TextView tvBankAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here. Widget lookup and listeners are in the initView and
        // setListener overrides, and data arrives later through the presenter.
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_order_detail);
    }

    @Override
    public void initView() {
        // Looks up every widget once. The ViewStubs are only located here, not inflated, so the
        // fields for their content stay null until data needs them.
        mRlOldPrice = findViewById(R.id.rl_old_price);
        mTvOldPrice = findViewById(R.id.tv_old_price);
        mTvPost = (TextView) findViewById(R.id.tv_post);
        mLinearAddressContainer = (ConstraintLayout) findViewById(R.id.linear_address_container);
        mViewPeiSong = findViewById(R.id.peisong_view);
        mLinearShop = (RelativeLayout) findViewById(R.id.linear_shop);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mContentScrollView = (ScrollView) findViewById(R.id.scroll_content);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_state);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRefundDes = (RefundCountingDownView) findViewById(R.id.id_tv_refund_desc);
        mLvActivity = (ListView) findViewById(R.id.lv_activitylist);
        mSjName = (TextView) findViewById(R.id.sj_name);
        mTvStorageAddress = (TextView) findViewById(R.id.tv_storageaddr);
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
        mTvTotal = (TextView) findViewById(R.id.tv_total_pay);
        mTvTotalDes = (TextView) findViewById(R.id.tv_total_des);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mCopyOrderNumTxt = (TextView) findViewById(R.id.tv_copy_order_num);
        mViewState = findViewById(R.id.rv_state);
        mCountdownView = (MyCountDownView) findViewById(R.id.cv_count_view);
        // The title bar's search slot is reused as the cart entry. It gets a cart icon, and the
        // R.id.search case in onClick opens the cart.
        mIvCart = (ImageView) findViewById(R.id.search);
        mIvCart.setImageResource(R.drawable.ic_shop_cart_right_top);
        mIvCart.setVisibility(View.VISIBLE);
        mCarNumTxt = (TextView) findViewById(R.id.txt_num);
        mTvDel = (TextView) findViewById(R.id.tv_del);
        mLyButtons = (LinearLayout) findViewById(R.id.ly_bttons);
        mRlCanTake = (RelativeLayout) findViewById(R.id.rl_cantake);
        mRlPacket = (RelativeLayout) findViewById(R.id.rl_packet);
        mTvCanTake = (TextView) findViewById(R.id.tv_cantake);
        mTvPacket = (TextView) findViewById(R.id.tv_packet);
        mTvWarehouseName = (TextView) findViewById(R.id.tv_staragename);
        mRlDeliverBeforeContainer = (RelativeLayout) findViewById(R.id.rl_diliverBefore_container);
        mRlDeliverAfterContainer = (RelativeLayout) findViewById(R.id.rl_diliverAfter_container);
        mTvDeliverBefore = (TextView) findViewById(R.id.tv_diliverBefore_pay);
        mTvDeliverAfter = (TextView) findViewById(R.id.tv_diliverAfter_pay);
        mLlRefundDetail = Utils.findViewById(this, R.id.id_tv_refund_detail);

        mLlOrderDynamicContainer = Utils.findViewById(this, R.id.id_order_dynamic_container);
        mLlDifferenceRefundDetail = Utils.findViewById(this, R.id.ll_difference_refund_detail);

        mRefundStatus = Utils.findViewById(this, R.id.id_tv_refund_status);
        mContact = Utils.findViewById(this, R.id.id_ll_contact);
        payWay = Utils.findViewById(this, R.id.tv_pay_way);
        payWayContainer = Utils.findViewById(this, R.id.id_fl_pay_way_container);
        mViewDifference = Utils.findViewById(this, R.id.id_tv_view_difference);
        mMoreDetails = Utils.findViewById(this, R.id.id_tv_more_details);

        mRefundStatusDes = Utils.findViewById(this, R.id.id_tv_refund_status_des);
        mOrderNo = Utils.findViewById(this, R.id.id_tv_order_no);
        mRefundWay = Utils.findViewById(this, R.id.id_tv_order_refund_way);
        mRefundState = Utils.findViewById(this, R.id.id_tv_order_refund_state);
        mRefundCreateTime = Utils.findViewById(this, R.id.id_tv_order_refund_create_time);
        mExpectFinishedTime = Utils.findViewById(this, R.id.id_tv_expect_finished_time);//预计完成时间
        mRefundFinishedTime = Utils.findViewById(this, R.id.id_tv_refund_finished_time);
        mVsProcurementRequirements = (ViewStub) findViewById(R.id.vs_procurement_requirements_view);
        mViewRefund = findViewById(R.id.rl_refund_container);
        mTvRefund = findViewById(R.id.tv_refund);
        mVsOrderCancelFail = (ViewStub) findViewById(R.id.vs_order_cancel_fail);

        relBankContent = findViewById(R.id.rel_bank_content);
        tvBankCode = findViewById(R.id.tv_bank_code);
        tvUsername = findViewById(R.id.tv_username);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankAccount = findViewById(R.id.tv_bank_account);

        // 留言
        vsLeaveMessage = (ViewStub) findViewById(R.id.vs_order_detail_leave_message);
        vsCloseCause = (ViewStub) findViewById(R.id.vs_order_detail_close_cause);
        vsMerchantLeaveMessage = findViewById(R.id.vs_merchant_leave_message);
        mDiffView = findViewById(R.id.rl_diff);
        mDiffNameTv = findViewById(R.id.tv_diff_name);
        mDiffValueTv = findViewById(R.id.tv_diff_value);
    }

    @Override
    public void getDataFromIntent(Intent itent) {
        // A null intent leaves all fields as they are. The id and number keep earlier values when
        // their extras are absent. The status is read unconditionally, so a missing extra gives
        // null, and the goto type falls back to 0.
        if (itent == null) {
            return;
        }
        if (itent.hasExtra(ORDER_ID)) {
            orderId = itent.getStringExtra(ORDER_ID);
        }
        if (itent.hasExtra(ORDER_NO)) {
            orderNo = itent.getStringExtra(ORDER_NO);
        }
        mOrderStatus = itent.getStringExtra(ORDER_STATUS);
        mGotoType = itent.getIntExtra(GOTO_TYPE, 0);
    }

    @Override
    public void bindData() {
        // Only the fixed title is set here. Everything order-specific is filled by setDataForView
        // after a load.
        mTitle.setText("订单详情");
    }

    @Override
    protected void onResume() {
        // Reloads the order and the cart count on every resume, so coming back from payment,
        // signing, commenting or cancelling shows the current state. This relies on getPresenter
        // having already created mPresenter.
        super.onResume();
        mPresenter.getOrderDetail(getParams_2());
        mPresenter.getShoppingCarNum();
    }

    /**
     * Puts only non-empty keys. Opened with id "A1" and no number, the map is {id=A1}; opened by
     * number only, it holds just "no". After the first load orderId is filled, so both keys can be
     * sent together. With neither, the map is empty.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            paramsMap.put("id", orderId);
        }
        if (!TextUtils.isEmpty(orderNo)) {
            paramsMap.put("no", orderNo);
        }
        return paramsMap;
    }

    @Override
    public void setListener() {
        // The delivery-type label is not registered here. setDataForView adds or removes its
        // listener depending on whether there is delivery information to expand.
        mTvWarehouseName.setOnClickListener(this);
        mLinearShop.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mCopyOrderNumTxt.setOnClickListener(this);
        mIvCart.setOnClickListener(this);
        mTvDel.setOnClickListener(this);
        mRefundStatus.setOnClickListener(this);
        mContact.setOnClickListener(this);
        mViewDifference.setOnClickListener(this);
        mMoreDetails.setOnClickListener(this);
        // Tapping a product opens its detail page with its product, storage and source storage
        // ids. Items in a system-pending order and giveaway items do nothing.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果是系统待审核订单，是不能进商品的详情页面的
                if (!orderDetailBean.isPendingOrder()) {
                    DingdanItemBean item = (DingdanItemBean) parent.getItemAtPosition(position);
                    if (!item.isGiveaway()) {
                        ProductDetailActivity.startMe(OrderDetailActivity.this, item.getProductId(), item.getStorageId(), item.getSourceStorageId());
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After posting the pending comment event, this either finishes or, when it is the only
        // activity left in the app's stack, launches the main screen so the user lands there.
        super.onBackPressed();
        if (isComment) {
            EventManager.commentSuccess("success");
        }
        if (ActivityManager.getInstance().getActivityNum() > 1) {
            finish();
        } else {
            MainActivity.startMe(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks registered with this activity. The order-dependent cases read
        // orderDetailBean without a null check and expect a load to have finished.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ll_phone:
                AppTools.callPhone(this, "4000000000");//拨打客服电话
                break;
            case R.id.rv_logistics:
                // The logistics page is a web view whose address is built from the order id and
                // the current session id.
                ShowHtml5Activity.startMe(this, "查看物流", UrlUtil.logisticsState(orderDetailBean.getId(), UserOperation.getInstance().getSessionId()));
                break;
            case R.id.search:
                //跳转到购物车
                ShopCartActivity.startMe(this);
                break;
            case R.id.tv_copy_order_num:
                //复制订单号按钮的处理
                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", orderDetailBean.getNo());
                if (cmb != null) {
                    cmb.setPrimaryClip(mClipData);
                }
                showToast("订单号复制成功");
                break;
            case R.id.tv_del:
                // Deletion goes through a confirmation dialog. Only the sure button sends the
                // delete request, and it uses the loaded order's id.
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage("确认删除此订单?");
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mPresenter.deltetOrder(orderDetailBean.getId());
                    }
                }).show();
                break;
            case R.id.tv_post_type:
                // Expands or collapses the delivery panel and flips the arrow. This case is
                // reachable only when setDataForView has registered the listener for delivery way
                // 2 with an address or description.
                if (mViewPeiSong.getVisibility() == View.GONE) {//当前没有展开
                    mViewPeiSong.setVisibility(View.VISIBLE);
                    mPostType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iconup), null);
                } else {
                    mViewPeiSong.setVisibility(View.GONE);
                    mPostType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icondown), null);
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter lazily and returns the same instance afterwards. This is the only
        // place mPresenter is assigned.
        if (mPresenter == null) {
            mPresenter = new OrderDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onPause() {
        // Stops the refund countdown. orderDynamics starts it again on the next load if the cancel
        // status is still "1" and an end timestamp is present.
        super.onPause();
        if (mRefundDes != null) {
            mRefundDes.onDestroy();
        }
    }

    @Override
    public void setDataForView(OrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
        orderId = orderDetailBean.getId();
        // Delivery way 1 shows the address container. Every other value hides it.
        if (orderDetailBean.getDeliveryWay().getValue() == 1)//如果是门店配送，则显示门店的地址
        {
            mLinearAddressContainer.setVisibility(View.VISIBLE);//显示门店布局
        } else {
            mLinearAddressContainer.setVisibility(View.GONE);
        }
        mContentScrollView.setVisibility(View.VISIBLE);
        mSjName.setText(orderDetailBean.getReceiver());
        mSjPhone.setText(orderDetailBean.getReMobile());
        //订单备注
        showBuyerComment(orderDetailBean);
        showMerchantComment(orderDetailBean);
        showOrderCancel(orderDetailBean);
        mSjAddress.setText(orderDetailBean.getReFullAddress());
        mTvOrderStatus.setText(orderDetailBean.getOrderStatusDes());
        // setStatusBgAndRemark reads the orderDetailBean field rather than a parameter, so the
        // assignment at the top of this method must come first.
        setStatusBgAndRemark(orderDetailBean.getOrderStatus().getValue());
        orderDynamics(orderDetailBean);
        // For status 1 the warehouse line shows "订单编号：" followed by the order number. Otherwise it
        // shows the storage name, or the plain number when that name is empty.
        if (orderDetailBean.getOrderStatus().getValue() == 1) {
            mTvWarehouseName.setText(String.format("订单编号：%s", orderDetailBean.getNo()));
        } else {
            mTvWarehouseName.setText(StringUtils.isEmpty(orderDetailBean.getShowStorageName()) ? orderDetailBean.getNo() : orderDetailBean.getShowStorageName());
        }
        // The buttons are cleared before createButtons runs, so repeated loads do not stack
        // duplicate buttons.
        mLyButtons.removeAllViews();
        // Zero hides the sign-difference row. A positive amount is labelled as a supplementary
        // payment and a negative one as a refund. The value is appended as returned, without
        // mFormat, so a negative amount keeps its minus sign. A null summary leaves the row's
        // visibility as it was.
        if (orderDetailBean.getOrderSignDiffSummary() != null) {
            if (orderDetailBean.getOrderSignDiffSummary().getDiffAmount() == 0) {
                mDiffView.setVisibility(View.GONE);
            } else if (orderDetailBean.getOrderSignDiffSummary().getDiffAmount() > 0) {
                mDiffView.setVisibility(View.VISIBLE);
                mDiffNameTv.setText("补缴金额");
                mDiffValueTv.setText("¥ " + orderDetailBean.getOrderSignDiffSummary().getDiffAmount());
            } else {
                mDiffView.setVisibility(View.VISIBLE);
                mDiffNameTv.setText("退款金额");
                mDiffValueTv.setText("¥ " + orderDetailBean.getOrderSignDiffSummary().getDiffAmount());
            }
        }
        // The bottom bar appears only when the server sent at least one action button.
        if (!ListUtils.isEmpty(orderDetailBean.getButtonList())) {
            mViewBottom.setVisibility(View.VISIBLE);
            createButtons(mLyButtons, orderDetailBean.getButtonList());
        } else {
            mViewBottom.setVisibility(View.GONE);
        }
        // With no pay-way name the whole row, bank block included, stays hidden. With pay mode "2"
        // the bank block is shown, and its four fields keep their previous text if no transfer
        // info came back.
        if (TextUtils.isEmpty(orderDetailBean.getPayWay())) {
            payWayContainer.setVisibility(View.GONE);
        } else {
            payWayContainer.setVisibility(View.VISIBLE);
            payWay.setText(orderDetailBean.getPayWay());
            if (TextUtils.equals(String.valueOf(2), orderDetailBean.getPayMode().getValue())) {
                relBankContent.setVisibility(View.VISIBLE);
                if (orderDetailBean.getOrderBankTransfer() != null) {
                    tvBankCode.setText(orderDetailBean.getOrderBankTransfer().getIdentifier());
                    tvUsername.setText(orderDetailBean.getOrderBankTransfer().getAccountName());
                    tvBankName.setText(orderDetailBean.getOrderBankTransfer().getBankName());
                    tvBankAccount.setText(orderDetailBean.getOrderBankTransfer().getBankAccount());
                }
            } else {
                relBankContent.setVisibility(View.GONE);
            }
        }
        mSfk.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getAmount())));
        // Every pay record writes into the same transaction-number view as "<pay way
        // name>交易号:<number>". With several records, the last one stays visible, and a record with
        // an empty number hides the view.
        List<OrderDetailBean.PayWays> payInfos = orderDetailBean.getPayInfos();
        if (!ListUtils.isEmpty(payInfos)) {
            for (OrderDetailBean.PayWays payInfo : payInfos) {
                String payMethods = payInfo.getPayWay().getName() + "交易号";
                payMethods += ":";
                bindDataToView(mZfJyh, payMethods + "%s", payInfo.getPayNo());
            }
        }

        // Provisional label built from the pay price. setDataForBalance later replaces it with one
        // built from the final price.
        mTvPost.setText(String.format("实付款(含运费 ¥ %s)", mFormat.format(orderDetailBean.getPayPrice())));
        mPostType.setText(orderDetailBean.getDeliveryWay().getName());
        // The order-number row is always hidden. The number is shown through mTvOrderNum in
        // showOrderInfoTime instead.
        mDdNum.setVisibility(View.GONE);
        showOrderInfoTime(orderDetailBean);
        // The first load builds the adapter on the order's product list, with product actions on
        // and the evaluation flag off. Later loads refill productsList in place so the same
        // adapter keeps working.
        if (adapter == null) {
            productsList = orderDetailBean.getProductDetails();
            adapter = new OrderInerItemAdapter(this, productsList, R.layout.item_order_product, mOrderStatus, this, orderDetailBean);
            adapter.setShowProductAction(true);
            adapter.setShowEvalFlag(false);
            adapter.setOrderId(orderDetailBean.getId());
            mListView.setAdapter(adapter);
        } else {
            productsList.clear();
            productsList.addAll(orderDetailBean.getProductDetails());
            adapter.notifyDataSetChanged();
        }
        setDataForBalance(orderDetailBean);
        // The store-name view receives the order id.
        mTvShopName.setText(orderDetailBean.getId());
        // The preferential-list adapter is created on the first load that has preferentials. The
        // list is hidden whenever the loaded order has none.
        if (!ListUtils.isEmpty(orderDetailBean.getPreferentials())) {
            mLvActivity.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new ActivityAdapter(this, orderDetailBean.getPreferentials(), R.layout.item_activitylist);
                mLvActivity.setAdapter(mAdapter);
            }
        } else {
            mLvActivity.setVisibility(View.GONE);
        }
        // Delivery way 2 with a warehouse address or description opens the panel with the arrow up
        // and enables the toggle. For example, address "X" and description "Y" give
        // "仓库地址：X\n备注：Y", and a description alone gives text that begins with a line break.
        // Otherwise the toggle is removed and the panel hidden.
        if (orderDetailBean.getDeliveryWay().getValue() == 2 && (!TextUtils.isEmpty(orderDetailBean.getSeFullAddress()) || !TextUtils.isEmpty(orderDetailBean.getDeliveryDescription()))) {
            mViewPeiSong.setVisibility(View.VISIBLE);
            mPostType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iconup), null);
            //如果仓库地址存在的话，说明这个订单是派送过的
            String str = "";
            String address = orderDetailBean.getDeliveryDescription();
            String peisongAddress = orderDetailBean.getSeFullAddress();
            if (!TextUtils.isEmpty(peisongAddress)) {
                str += "仓库地址：" + peisongAddress;
            }
            if (!TextUtils.isEmpty(address)) {
                str = str + "\n备注：" + address;
            }
            mTvStorageAddress.setText(str);
            mPostType.setOnClickListener(this);
        } else {
            mPostType.setOnClickListener(null);
            mViewPeiSong.setVisibility(View.GONE);
        }

        //预约审核单
        procurementRequirement(orderDetailBean);
        // The refund total row appears only for cash-on-delivery orders with a refund greater than
        // zero.
        if (orderDetailBean.isCashDelivery() && orderDetailBean.getRefundPrice() > 0) {
            mViewRefund.setVisibility(View.VISIBLE);
            mTvRefund.setText(String.format("¥%s", mFormat.format(orderDetailBean.getRefundPrice())));
        } else {
            mViewRefund.setVisibility(View.GONE);
        }
        // A valet order shows its original price and relabels the paid row with the
        // special-approved pay price. This runs after setDataForBalance, so these values are the
        // ones that stay on screen.
        if (orderDetailBean.isShowValetOrder()) {
            mRlOldPrice.setVisibility(View.VISIBLE);
            mTvOldPrice.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getInsteadCustomersOriginPrice())));
            mTvPost.setText("订单特批金额");
            mSfk.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getPayPrice())));
        } else {
            mRlOldPrice.setVisibility(View.GONE);
        }
    }

    private void showOrderCancel(OrderDetailBean data) {
        // The close-reason section reuses the message layout's ids but sets its own icon and
        // label. An empty reason hides it, but only once it has been inflated.
        if (!TextUtils.isEmpty(data.getWaitConfirmOrderCancelReason())) {
            if (clCloseCause == null) {
                clCloseCause = (ConstraintLayout) vsCloseCause.inflate();
            } else {
                clCloseCause.setVisibility(View.VISIBLE);
            }
            ImageView iv = clCloseCause.findViewById(R.id.iv_label_buyer);
            TextView tvMsgTarger = clCloseCause.findViewById(R.id.tg_msg);
            TextView tvMsgContaint = clCloseCause.findViewById(R.id.tv_leave_message);
            iv.setImageResource(R.drawable.icon_close_cause);
            tvMsgTarger.setText("关闭原因");
            tvMsgContaint.setText(data.getWaitConfirmOrderCancelReason());
        } else {
            if (clCloseCause != null) {
                clCloseCause.setVisibility(View.GONE);
            }
        }
    }

    private void showMerchantComment(OrderDetailBean data) {
        // Same inflate-once pattern for the merchant's remark: the first non-empty remark inflates
        // the stub, later ones only make it visible, and an empty remark hides it.
        if (!TextUtils.isEmpty(data.getWaitConfirmOrderRemark())) {
            if (llMerChantMessage == null) {
                llMerChantMessage = (LinearLayout) vsMerchantLeaveMessage.inflate();
            } else {
                llMerChantMessage.setVisibility(View.VISIBLE);
            }

            TextView tvMsgContaint = llMerChantMessage.findViewById(R.id.tv_merchant_content);

            tvMsgContaint.setText(data.getWaitConfirmOrderRemark());
        } else {
            if (llMerChantMessage != null) {
                llMerChantMessage.setVisibility(View.GONE);
            }
        }
    }

    private void showBuyerComment(OrderDetailBean data) {
        // Buyer message section, inflated on the first non-empty comment and then only shown or
        // hidden.
        if (!TextUtils.isEmpty(data.getComment())) {
            if (clMessage == null) {
                clMessage = (ConstraintLayout) vsLeaveMessage.inflate();
            } else {
                clMessage.setVisibility(View.VISIBLE);
            }
            ImageView iv = clMessage.findViewById(R.id.iv_label_buyer);
            TextView tvMsgTarger = clMessage.findViewById(R.id.tg_msg);
            TextView tvMsgContaint = clMessage.findViewById(R.id.tv_leave_message);
            iv.setImageResource(R.drawable.leavemessage);
            tvMsgTarger.setText("买家留言");
            tvMsgContaint.setText(data.getComment());
        } else {
            if (clMessage != null) {
                clMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The stub is inflated only once; later reloads that still meet this condition reuse the
     * inflated layout.
     */
    private void procurementRequirement(OrderDetailBean orderDetailBean) {
        // Filled only for system-pending orders that carry a demand order. An empty SKU
        // description hides that row's label and value. An expected price of zero or less hides
        // the price row. Otherwise the price is written as "¥<price>/<unit>".
        DemandOrderViewOut demandOrderViewOut = orderDetailBean.getDemandOrder();
        if (demandOrderViewOut != null && orderDetailBean.isPendingOrder()) {
            if (mProcurementRequirementsView == null) {
                mProcurementRequirementsView = (LinearLayout) mVsProcurementRequirements.inflate();
            }
            LinearLayout linearLayout = mProcurementRequirementsView;
            TextView skuName = linearLayout.findViewById(R.id.tv_right_1);
            TextView gbCode = linearLayout.findViewById(R.id.tv_right_2);
            TextView skuDesc = linearLayout.findViewById(R.id.tv_right_3);
            TextView tvLeft3 = linearLayout.findViewById(R.id.tv_left_3);
            TextView unit = linearLayout.findViewById(R.id.tv_right_4);
            TextView quantity = linearLayout.findViewById(R.id.tv_right_5);
            TextView expectedPrice = linearLayout.findViewById(R.id.tv_right_6);
            TextView tvLeft6 = linearLayout.findViewById(R.id.tv_left_6);
            TextView cyclesType = linearLayout.findViewById(R.id.tv_right_7);
            TextView no = linearLayout.findViewById(R.id.tv_right_8);

            skuName.setText(demandOrderViewOut.getSkuName());
            gbCode.setText(demandOrderViewOut.getGbCode());
            if (TextUtils.isEmpty(demandOrderViewOut.getSkuDesc())) {
                skuDesc.setVisibility(View.GONE);
                tvLeft3.setVisibility(View.GONE);
            }
            skuDesc.setText(demandOrderViewOut.getSkuDesc());
            unit.setText(demandOrderViewOut.getUnit());
            quantity.setText(String.valueOf(demandOrderViewOut.getQuantity()));
            if (demandOrderViewOut.getExpectedPrice() <= 0) {
                expectedPrice.setVisibility(View.GONE);
                tvLeft6.setVisibility(View.GONE);
            }
            expectedPrice.setText(String.format("¥%s/%s", TextViewUtils.getInstance().handlePrice(demandOrderViewOut.getExpectedPrice()), demandOrderViewOut.getUnit()));
            cyclesType.setText(demandOrderViewOut.getDemandOrderCyclesType().getName());
            no.setText(demandOrderViewOut.getNo());
        }
    }

    private void showOrderInfoTime(OrderDetailBean orderDetailBean) {
        // Pay-way type "2" reorders the time rows to creation, delivery, completion and then
        // payment. Other types use creation, payment, delivery and completion. Any row whose value
        // is empty is hidden by bindDataToView.
        if ("2".equalsIgnoreCase(orderDetailBean.getPayWayType())) {
            bindDataToView(mTvOrderNum, "订单编号:%s", orderDetailBean.getNo());
            bindDataToView(mDdCjsj, "创建时间:%s", orderDetailBean.getOrderTime());
            bindDataToView(mDdFksj, "发货时间:%s", orderDetailBean.getDeliverTime());
            bindDataToView(mDd_send_goods, "完成时间:%s", orderDetailBean.getConfirmTime());
            bindDataToView(mDdFinishTime, "支付时间:%s", orderDetailBean.getPayTime());
        } else {
            bindDataToView(mTvOrderNum, "订单编号:%s", orderDetailBean.getNo());
            bindDataToView(mDdCjsj, "创建时间:%s", orderDetailBean.getOrderTime());
            bindDataToView(mDdFksj, "支付时间:%s", orderDetailBean.getPayTime());
            bindDataToView(mDd_send_goods, "发货时间:%s", orderDetailBean.getDeliverTime());
            bindDataToView(mDdFinishTime, "完成时间:%s", orderDetailBean.getConfirmTime());
        }
    }

    private void orderDynamics(OrderDetailBean orderDetailBean) {
        // The cancel-fail panel is hidden first, so a reload whose status is no longer "3" or "4"
        // does not leave it on screen.
        if (mOrderCancelFailView != null) {
            mOrderCancelFailView.setVisibility(View.GONE);
        }
        // Without a cancel status the whole order-dynamics block is hidden.
        if (orderDetailBean == null || orderDetailBean.getCancelStatus() == null) {
            mLlOrderDynamicContainer.setVisibility(View.GONE);
        } else {
            mLlOrderDynamicContainer.setVisibility(View.VISIBLE);
            OrderDetailBean.CancelStatus cancelStatus = orderDetailBean.getCancelStatus();
            mRefundStatusDes.setText(cancelStatus.getDescription());
            List<OrderDetailBean.Refunds> refunds = orderDetailBean.getRefunds();
            switch (cancelStatus.getValue()) {
                // Status "1" shows a live countdown to the cancel-request end timestamp. The
                // timestamp must be a decimal long, or parseLong throws a NumberFormatException.
                // An empty timestamp leaves the view visible without starting it.
                case "1"://剩余退款时间
                    mRefundDes.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(orderDetailBean.getCancelOrderEndTimestamp())) {
                        mRefundDes.startCounting(Long.parseLong(orderDetailBean.getCancelOrderEndTimestamp()), this, true);
                    }
                    mLlRefundDetail.setVisibility(View.GONE);
                    mRefundStatus.setVisibility(View.GONE);
                    break;
                // Status "2" shows the refund-status checkbox only when refund records exist,
                // using the first record's status text. Checking the box expands the details that
                // showRefundDetail fills.
                case "2":
                    mRefundDes.setVisibility(View.GONE);
                    mLlRefundDetail.setVisibility(View.GONE);
                    if (ListUtils.isEmpty(refunds)) {
                        mRefundStatus.setVisibility(View.GONE);
                    } else {
                        mRefundStatus.setVisibility(View.VISIBLE);//退款进度状态
                    }
                    if (refunds != null && refunds.size() > 0) {
                        OrderDetailBean.Refunds.RefundStatusBean refundStatus = refunds.get(0).getRefundStatus();
                        mRefundStatus.setText(refundStatus == null ? "" : refundStatus.getDescription()); //退款中、退款完成
                        mRefundStatus.setTextColor(getResources().getColor(R.color.c_28c967));
                    }
                    showRefundDetail(orderDetailBean);
                    mRefundStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mLlRefundDetail.setVisibility(View.VISIBLE);
                            } else {
                                mLlRefundDetail.setVisibility(View.GONE);
                            }
                        }
                    });
                    break;
                // Statuses "3" and "4" share the rejection panel, which shows the reason and the
                // shop phone. Tapping the phone dials the number from the order loaded at that
                // moment.
                case "3"://拒绝
                case "4":
                    mRefundDes.setVisibility(View.GONE);
                    mLlRefundDetail.setVisibility(View.GONE);
                    mRefundStatus.setVisibility(View.GONE);
                    if (mOrderCancelFailView == null) {
                        mOrderCancelFailView = mVsOrderCancelFail.inflate();
                        mOrderCancelFailViewHolder = new ViewHolder(this, mOrderCancelFailView);
                    }
                    mOrderCancelFailView.setVisibility(View.VISIBLE);
                    mOrderCancelFailViewHolder.setText(R.id.tv_refuse_reason, orderDetailBean.getRejectionCancelReason());
                    mOrderCancelFailViewHolder.setText(R.id.tv_contact_business, orderDetailBean.getCancelOrderShopPhone());
                    mOrderCancelFailViewHolder.setOnClickListener(R.id.tv_contact_business, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppTools.callPhone(OrderDetailActivity.this, OrderDetailActivity.this.orderDetailBean.getCancelOrderShopPhone());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        // The difference-refund list is shown when the after-delivery refund exceeds 1e-4 or the
        // before-delivery refund exceeds 1e-5, and at least one refund record exists. The
        // thresholds treat near-zero doubles as no refund.
        if (orderDetailBean.getRefundsDeliverAfter() > 1e-4 || orderDetailBean.getRefundsDeliverBefore() > 1e-5) {//差额退款
            if (orderDetailBean != null) {
                List<OrderDetailBean.Refunds> refunds = orderDetailBean.getRefunds();
                if (refunds != null && refunds.size() > 0) {
                    mLlDifferenceRefundDetail.setVisibility(View.VISIBLE);
                    differenceOrderDetail(orderDetailBean);
                } else {
                    mLlDifferenceRefundDetail.setVisibility(View.GONE);
                }
            } else {
                mLlDifferenceRefundDetail.setVisibility(View.GONE);
            }
        } else {
            mLlDifferenceRefundDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 列表方式循环订单动态展示差额退款的详情
     */
    private void differenceOrderDetail(OrderDetailBean orderDetailBean) {
        // The list is rebuilt from scratch on each call, with one inflated item per refund record.
        // Each item is inflated with a null parent, so its root layout_ attributes are dropped,
        // and addView gives it the container's default params.
        mLlDifferenceRefundDetail.removeAllViews();
        List<OrderDetailBean.Refunds> refunds = orderDetailBean.getRefunds();
        for (OrderDetailBean.Refunds row : refunds) {
            View detailView = LayoutInflater.from(this).inflate(R.layout.item_order_dynamics, null);
            detailView.setVisibility(View.VISIBLE);
            TextView tvRefundType = detailView.findViewById(R.id.id_tv_refund_status_des);
            CheckBox viewDetailCb = detailView.findViewById(R.id.id_tv_refund_status);
            LinearLayout refundDetailLl = detailView.findViewById(R.id.id_tv_refund_detail);

            TextView tvOrderNo = detailView.findViewById(R.id.id_tv_order_no);
            TextView tvRefundWay = detailView.findViewById(R.id.id_tv_order_refund_way);
            TextView tvRefundState = detailView.findViewById(R.id.id_tv_order_refund_state);
            TextView tvCreateTime = detailView.findViewById(R.id.id_tv_order_refund_create_time);
            TextView tvExpectFinishedTime = detailView.findViewById(R.id.id_tv_expect_finished_time);//预计完成时间
            TextView tvRefundFinishedTime = detailView.findViewById(R.id.id_tv_refund_finished_time);
            View mViewLine = detailView.findViewById(R.id.view_line);
            tvRefundType.setText(row.getRefundTypeName());

            viewDetailCb.setVisibility(View.VISIBLE);
            OrderDetailBean.Refunds.RefundStatusBean refundStatus = row.getRefundStatus();
            viewDetailCb.setText(refundStatus == null ? "" : row.getRefundStatus().getDescription());
            viewDetailCb.setVisibility(View.VISIBLE);
            // Each row's checkbox listener captures only that row's views, so it expands or
            // collapses just its own detail block and divider line.
            viewDetailCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    viewDetailCb.setChecked(isChecked);
                    if (isChecked) {
                        refundDetailLl.setVisibility(View.VISIBLE);
                        mViewLine.setVisibility(View.VISIBLE);
                    } else {
                        refundDetailLl.setVisibility(View.GONE);
                        mViewLine.setVisibility(View.GONE);
                    }
                }
            });
            tvOrderNo.setText(row.getNo());

            // A missing refund way or status is passed to setTvContent as an empty string.
            setTvContent(tvRefundWay, row.getRefundWay() == null ? "" : row.getRefundWay().getDescription());
            setTvContent(tvRefundState, row.getRefundStatus() == null ? "" : row.getRefundStatus().getDescription());//退款状态
            setTvContent(tvCreateTime, row.getCreateTime());//退款单创建时间
            setTvContent(tvExpectFinishedTime, row.getExpectFinishedTime());//预计完成时间
            setTvContent(tvRefundFinishedTime, row.getRefundFinishedTime());//退款完成时间
            mLlDifferenceRefundDetail.addView(detailView);
        }
    }

    /**
     * 展示退款详情
     */
    private void showRefundDetail(OrderDetailBean orderDetailBean) {
        // All refund records write into one shared set of views, so after the loop they show the
        // last record. A null refund list is treated as empty and leaves the views untouched. A
        // missing way or status keeps that view's previous text.
        if (orderDetailBean == null) {
            mLlRefundDetail.setVisibility(View.GONE);
        } else {
            List<OrderDetailBean.Refunds> refunds = orderDetailBean.getRefunds() == null ? new ArrayList<OrderDetailBean.Refunds>() : orderDetailBean.getRefunds();
            for (OrderDetailBean.Refunds row : refunds) {
                mOrderNo.setText(row.getNo());

                setTvContent(mOrderNo, row.getNo());
                OrderDetailBean.Refunds.RefundWayBean refundWay = row.getRefundWay();
                if (refundWay != null) {
                    setTvContent(mRefundWay, refundWay.getDescription());
                }
                OrderDetailBean.Refunds.RefundStatusBean refundStatus = row.getRefundStatus();
                if (refundStatus != null) {
                    setTvContent(mRefundState, refundStatus.getDescription());//退款状态
                }
                setTvContent(mRefundCreateTime, row.getCreateTime());//退款单创建时间
                setTvContent(mExpectFinishedTime, row.getExpectFinishedTime());//预计完成时间
                setTvContent(mRefundFinishedTime, row.getRefundFinishedTime());//退款完成时间
            }
        }
    }

    /**
     * 设置订单状态背景和倒计时
     */
    private void setStatusBgAndRemark(int status) {
        // Maps the order status to a header background. For example, status 1 with a countdown of
        // 5000 and pay mode "3" runs a live countdown headed "距离账期支付截止时间还剩". Status 1 with no
        // countdown but a positive payment-days value shows a fixed overdue time without seconds.
        // Statuses 3 and 8 share the waiting-to-send background, 6 and 9 the closed background,
        // and 2 plus unknown values use the waiting-to-pay one.
        switch (status) {
            case 1:
                mViewState.setBackgroundResource(R.drawable.state_bg_waitpay);
                if (orderDetailBean.getCountdown() > 0) {
                    mCountdownView.setVisibility(View.VISIBLE);
                    String text = "付款";
                    if ("3".equals(orderDetailBean.getPayMode().getValue())) {
                        text = "账期支付截止";
                    }
                    countDownTime(mCountdownView, orderDetailBean.getCountdown(), text, true);
                } else if (orderDetailBean.getPaymentDaysTimeStamp() > 0) {
                    mCountdownView.setVisibility(View.VISIBLE);
                    countDownTime(mCountdownView, orderDetailBean.getPaymentDaysTimeStamp(), "已逾期", false);
                } else {
                    mCountdownView.setVisibility(View.GONE);
                }

                break;
            case 2:
                mViewState.setBackgroundResource(R.drawable.state_bg_waitpay);

                //倒计时
                mCountdownView.setVisibility(View.GONE);
                break;
            case 3:
                mViewState.setBackgroundResource(R.drawable.state_bg_waitsend);
                mCountdownView.setVisibility(View.GONE);
                break;
            case 4:
                mViewState.setBackgroundResource(R.drawable.state_bg_waitreceive);

                //倒计时
                mCountdownView.setVisibility(View.GONE);
                break;
            case 5:
                mViewState.setBackgroundResource(R.drawable.state_bg_waitcomment);

                //倒计时
                mCountdownView.setVisibility(View.GONE);
                break;
            case 6:
                mViewState.setBackgroundResource(R.drawable.state_bg_close);

                //倒计时
                mCountdownView.setVisibility(View.GONE);
                break;
            case 8:
                mViewState.setBackgroundResource(R.drawable.state_bg_waitsend);

                //倒计时
                mCountdownView.setVisibility(View.GONE);
                break;
            case 9:
                mViewState.setBackgroundResource(R.drawable.state_bg_close);

                //倒计时
                mCountdownView.setVisibility(View.GONE);
                break;
            default:
                mViewState.setBackgroundResource(R.drawable.state_bg_waitpay);

                //倒计时
                mCountdownView.setVisibility(View.GONE);
                break;
        }
    }

    private void countDownTime(final MyCountDownView mCountdownView, final long endtimeStmap, String text, boolean showSecond) {
        // Values of 1000 or less hide the view. Thresholds are in milliseconds: above 86,400,000
        // days are shown, and above 3,600,000 hours are shown. For example, 90,000,000 shows days
        // and hours, while 120,000 shows only minutes and seconds.
        if (endtimeStmap > 1000) {
            if (endtimeStmap > 24 * 60 * 60 * 1000) {
                isShowDay = true;
            }
            if (endtimeStmap > 60 * 60 * 1000) {
                isShowHour = true;
            }
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            builder.setShowDay(isShowDay)
                    .setShowHour(isShowHour)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);//毫秒隐藏了
            if (!showSecond) {
                builder.setShowSecond(false);
            }
            mCountdownView.dynamicShow((builder
                    .build()));
            // With showSecond the view counts down live from the value. Without it, seconds are
            // hidden and updateShow draws the value once, as a fixed display.
            if (showSecond) {
                mCountdownView.setText(String.format("距离%s时间还剩", text));
                mCountdownView.start(endtimeStmap);
            } else {
                mCountdownView.setText(text);
                mCountdownView.updateShow(endtimeStmap);
            }

            // When a live countdown ends, the order and the cart count are reloaded so the page
            // shows the status the server has moved on to.
            mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

                @Override
                public void onEnd(CountdownView cv) {
                    mPresenter.getOrderDetail(getParams_2());
                    mPresenter.getShoppingCarNum();
                }
            });
        } else {
            mCountdownView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置余额展示部分
     */
    private void setDataForBalance(OrderDetailBean orderDetailBean) {
        // Card and rebate payments share one row. For example, card 3.5 plus rebate 1.25 shows "-
        // ¥ 4.75". The total is amount plus final price, so amount 100 and final price 8 show "¥
        // 108.00".
        mRlTotalContainer.setVisibility(View.VISIBLE);
        if (orderDetailBean.getCardPayPrice() > 1e-5 || orderDetailBean.getRebatePayPrice() > 1e-5) {
            mRlPacket.setVisibility(View.VISIBLE);
            //返利的红包和积分的红包都放在一块去了。
            mTvPacket.setText(String.format("- ¥ %s", mFormat.format(orderDetailBean.getCardPayPrice() + orderDetailBean.getRebatePayPrice())));
        } else {
            mRlPacket.setVisibility(View.GONE);
        }
        if (orderDetailBean.getCashPayPrice() > 1e-5) {
            mRlCanTake.setVisibility(View.VISIBLE);
            mTvCanTake.setText(String.format("- ¥ %s", mFormat.format(orderDetailBean.getCashPayPrice())));
        } else {
            mRlCanTake.setVisibility(View.GONE);
        }
        mTvTotalDes.setText(String.format("总金额 (含运费 ¥ %s)", mFormat.format(orderDetailBean.getFinalPrice())));
        mTvTotal.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getAmount() + orderDetailBean.getFinalPrice())));

        // When exactly one of the before- and after-delivery refund flags is 1, that container
        // gets extra 12/15 dp padding. When both are 1, both rows show without it. Neither branch
        // hides a container.
        if (orderDetailBean.getIsDeliverBefore() == 1) {

            mRlDeliverBeforeContainer.setVisibility(View.VISIBLE);
            mTvDeliverBefore.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getRefundsDeliverBefore())));
        } else if (orderDetailBean.getIsDeliverAfter() == 1) {
            mRlDeliverAfterContainer.setPadding(UIHelper.dip2px(12), UIHelper.dip2px(15), UIHelper.dip2px(12), UIHelper.dip2px(15));
        }

        if (orderDetailBean.getIsDeliverAfter() == 1) {
            mRlDeliverAfterContainer.setVisibility(View.VISIBLE);
            mTvDeliverAfter.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getRefundsDeliverAfter())));
        } else if (orderDetailBean.getIsDeliverBefore() == 1) {
            mRlDeliverBeforeContainer.setPadding(UIHelper.dip2px(12), UIHelper.dip2px(15), UIHelper.dip2px(12), UIHelper.dip2px(15));
        }

        // These overwrite the label and value set earlier in setDataForView. The label now uses
        // the final price and the value is the third-party payment amount.
        mTvPost.setText(String.format("实付款 (含运费 ¥ %s)", mFormat.format(orderDetailBean.getFinalPrice())));
        mSfk.setText(String.format("¥ %s", mFormat.format(orderDetailBean.getThirdPayPrice())));// 第三方支付的金额
    }

    @Override
    public void setDataForLogistics(LogisticsInfoBean logisticsInfoData) {
    }

    @Override
    public void setAlypayInfo(PayInfoDataBean payInfoDataBean) {

    }

    @Override
    public void setWechatInfo(WeiXinPayInfoDataBean weiXinPayInfoDataBean) {

    }

    @Override
    public void cancelSuccess() {
        // Opens the order list with type 1. If the list is already in the task, CLEAR_TOP removes
        // the activities above it, this one included.
        Intent intent = new Intent(this, OrderManagerActivity.class);
        intent.putExtra("type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void checkReceive(BaseEntity result) {
        // Server status "1" or "2" asks the user to confirm receipt, using the server's message as
        // the dialog text. Any other status only shows that message as a toast.
        if ("1".equals(result.getStatus()) || "2".equals(result.getStatus())) {
            final TipDialog dialog = new TipDialog(this);
            dialog.hideTitleText();
            dialog.setMessage(result.getMessage());

            dialog.setLeftBtnText("取消");
            dialog.setRightBtnText("确认收货");
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mPresenter.receiveGoods(orderDetailBean);
                }
            }).show();
        } else {
            showToast(result.getMessage());
        }
    }

    @Override
    public void onBuyAgainInfo(List<BuyAgainData.DataBean.DescBean> descBeans) {
        UnBuyProductListDialog dialog = new UnBuyProductListDialog(this, descBeans);
        dialog.setTitle("如下商品不满足再次购买，继续加入购物车系统会自动过滤或调整购买数量");
        dialog.setListener(new UnBuyProductListDialog.IClickListener() {
            @Override
            public void commit() {
                //回调继续加入购物车
                mPresenter.buyAgain(orderId);
            }
        });
        dialog.show();
    }

    @Override
    public void onBuyAgainFailure(List<BuyAgainData.DataBean.DescBean> descBeans) {
        UnBuyProductListDialog dialog = new UnBuyProductListDialog(this, descBeans);
        dialog.setTitle("订单中的商品由于库存不足或已下架，暂不支持再次购买");
        dialog.setSingleBtn();
        dialog.show();
    }

    @Override
    public void newCountDown() {
    }

    @Override
    public void receiveGoodsSuccess() {
        // Goto type 1 posts a demand-order refresh event with 5. Any other type opens the order
        // list at tab 6. The page closes in both cases.
        if (mGotoType == 1) {
            EventManager.refreshDemandOrder(5);
        } else {
            OrderManagerActivity.startMe(this, 6);
        }
        finish();

    }

    /**
     * Adds one to the shown count. A shown "99+" is read as 99, so it stays "99+".
     */
    @Override
    public void addCart() {
        mCarNumTxt.setVisibility(View.VISIBLE);
        int num = Integer.parseInt(mCarNumTxt.getText().toString().length() > 0 ? mCarNumTxt.getText().toString().replace("+", "") : "0") + 1;
        if (num > 99) {
            mCarNumTxt.setText("99+");
        } else {
            mCarNumTxt.setText(String.valueOf(num));
        }
    }

    /**
     * Empty data hides the view. Non-empty data sets the text and makes the view visible again.
     */
    private void bindDataToView(TextView textV, String format, String data) {
        if (TextUtils.isEmpty(data)) {
            textV.setVisibility(View.GONE);
        } else {
            textV.setText(String.format(format, data));
            textV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getOrderDetail(getParams_2());
    }

    @Override
    public void onSetCarNum(int num) {
        if (num > 0) {
            mCarNumTxt.setText(String.valueOf(num));
            mCarNumTxt.setVisibility(View.VISIBLE);
            if (num > 99) {
                mCarNumTxt.setText("99+");
            }
        }
    }

    @Override
    public void addToCart(String shopId, String skuId) {
        mPresenter.addToCart(shopId, skuId);
    }

    /**
     * One instance per created button. It reads the R.id.tag value set by createButtons and
     * ignores taps made before an order has loaded.
     */
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //点击按钮的事件处理
            int status = (int) v.getTag(R.id.tag);
            if (orderDetailBean != null) {
                switch (status) {
                    case 1://去付款
                        pay(orderDetailBean);
                        break;
                    case 2://确认收货
                        // By Java precedence this is (cash on delivery and no pay limit, null or
                        // 0) or account period. Those orders get receiptDialog, which offers
                        // paying first. All others go to a server check, whose answer arrives in
                        // checkReceive.
                        if (orderDetailBean.isCashDelivery() && (orderDetailBean.getPayLimit() == null || orderDetailBean.getPayLimit().getValue() == 0) || orderDetailBean.isAccountPeiod()) {//货到付款
                            receiptDialog(orderDetailBean);
                        } else {
                            mPresenter.checkReceive(orderDetailBean);
                        }
                        break;
                    case 3://取消订单
                        // Status 1 or 10 cancels directly after a confirmation. Other statuses go
                        // through the request-cancel dialog, whose success sets RESULT_OK and
                        // reloads the page.
                        if (orderDetailBean.getOrderStatus().getValue() == 1 || orderDetailBean.getOrderStatus().getValue() == 10) {
                            final TipDialog tipDialog = new TipDialog(OrderDetailActivity.this);
                            tipDialog.hideTitleText();
                            tipDialog.setMessage("是否取消订单？");
                            tipDialog.setOnCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismiss();
                                }
                            });
                            tipDialog.setOnSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismiss();
                                    mPresenter.cancelOrder(orderDetailBean);
                                }
                            }).show();
                        } else {//已转单请求退单
                            if (mRequestCancelOrderDialog == null) {
                                mRequestCancelOrderDialog = RequestCancelOrderDialog.newInstance(orderId, orderDetailBean.getCancelReasonList());
                                mRequestCancelOrderDialog.setActionListener(new RequestCancelOrderDialog.ActionListener() {
                                    @Override
                                    public void onRequestSuccess() {
                                        setResult(RESULT_OK);
                                        //刷新本页面
                                        mPresenter.getOrderDetail(getParams_2());
                                    }
                                });
                            }
                            // showNow adds the dialog fragment synchronously under the tag
                            // "requestCancelOrder".
                            mRequestCancelOrderDialog.showNow(getSupportFragmentManager(), "requestCancelOrder");
                        }
                        break;
                    case 4://再次购买
                        mPresenter.checkBuyAgain(orderId);
                        break;

                    case 17:
                        DiffSignDetailActivity.start(OrderDetailActivity.this, orderDetailBean.getId());

                        break;
                    case 19:
                        mSupplementPresenter.requestData(orderDetailBean.getId());
                        break;
                    case 20:
                        SginProductActivity.startMe(OrderDetailActivity.this, orderDetailBean.getId(), orderDetailBean.getNo());
                        break;
                    // The "more" button's popup lists buttons from index 2 onward, including the
                    // third one, whose own slot shows only an icon. The button stays selected
                    // while the popup is open.
                    case 10000:
                        List<EnumBean> buttonList = orderDetailBean.getButtonList();
                        if (buttonList != null && buttonList.size() > 2) {
                            final OrderMenuPopWindow popWindow = new OrderMenuPopWindow(mContext, buttonList.subList(2, buttonList.size()));
                            popWindow.setActionListener(new OrderMenuPopWindow.ActionListener() {
                                @Override
                                public void onClick(View v) {
                                    // 菜单项交给按钮点击处理
                                    ButtonClickListener.this.onClick(v);
                                }
                            });
                            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Clears the selected state set before show, when the popup
                                    // closes by any route.
                                    v.setSelected(false);
                                }
                            });
                            v.setSelected(true);
                            popWindow.show(v);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 倒计时过期之后的回调，更新页面
     */
    @Override
    public void timeOut() {
        // Refund-countdown expiry reloads the order and the cart count. It is guarded because the
        // callback can arrive when no presenter exists.
        if (mPresenter != null) {
            mPresenter.getOrderDetail(getParams_2());
            mPresenter.getShoppingCarNum();
        }
    }

    /**
     * 去支付
     */
    private void pay(OrderDetailBean orderDetailBean) {
        // totalPay is the third-party amount and payProductMoney is the actual pay price. The
        // order's usable pay ways, status value and pay mode are passed along. Request code 4 is
        // set on the entity.
        PayParamsBean entity = new PayParamsBean();
        entity.orderId = orderDetailBean.getId();
        entity.no = orderDetailBean.getNo();
        entity.totalPay = orderDetailBean.getThirdPayPrice();
        entity.mIsFromOrder = false;//是否从待支付页面跳转过来的
        entity.requestCode = 4;
        entity.payProductMoney = orderDetailBean.getPayPrice();//实付款
        entity.canUsePayways = orderDetailBean.getCanUsePayWays();
        entity.statusValue = orderDetailBean.getOrderStatusValue();
        entity.payMode = orderDetailBean.getPayMode().getValue();
        // A customized-WeChat value of 1 routes to the H5 payment flow. Anything else, including a
        // null flag, starts PayActivity for a result.
        if (orderDetailBean.getOpenCustomizeWechat() != null && orderDetailBean.getOpenCustomizeWechat().getValue() == 1) {

            PayActivity.startMeForH5(OrderDetailActivity.this, entity);// 跳转到微信支付
        } else {

            PayActivity.startMeForResult(this, entity);
        }
    }

    /**
     * 弹出确认收货的对话框
     */
    private void receiptDialog(final OrderDetailBean bean) {
        // The message names either an account-period or a cash-on-delivery order. The left button
        // is wired through the cancel listener yet starts payment, and the right button, wired
        // through the sure listener, only confirms receipt.
        String message = "本订单是" + (bean.isAccountPeiod() ? "账期" : "货到付款") + "订单，\n请问您是否需要完成支付？";
        final TipDialog dialog = new TipDialog(this);
        dialog.onVisibleCloseBtn();
        dialog.setTitleText("确认收货");
        dialog.setMessage(message);
        dialog.setLeftBtnText("去支付");
        dialog.setRightBtnText("仅确认收货");
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pay(bean);
            }
        }).setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.receiveGoods(orderDetailBean);
            }
        }).show();
    }

    /**
     * function to create order's action btns
     */
    private void createButtons(LinearLayout group, List<EnumBean> buttonList) {
        // With more than two buttons, indexes 0 and 1 are outlined, index 2 becomes the icon-only
        // "more" button tagged 10000, and the loop returns before adding any later one. For
        // example, four buttons show two outlined buttons plus "more", whose popup holds the third
        // and fourth.
        for (int i = 0; i < buttonList.size(); i++) {
            EnumBean bean = buttonList.get(i);
            int status = bean.getValue();
            TextView btn = new TextView(this);
            btn.setMinWidth(UIHelper.dip2px(78));
            btn.setGravity(Gravity.CENTER);
            btn.setTag(R.id.tag, status);
            btn.setText(bean.getName());
            if (buttonList.size() > 2) {
                switch (i) {
                    case 0:
                    case 1:
                        btn.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        btn.setBackgroundResource(R.drawable.shape_order_btn_stroke);
                        btn.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(7), UIHelper.dip2px(10), UIHelper.dip2px(7));
                        break;

                    case 2:
                        btn.setMinWidth(0);
                        btn.setTag(R.id.tag, 10000);
                        btn.setText("");
                        btn.setBackgroundResource(R.drawable.selector_order_menu_more);
                        break;
                    default:
                        return;
                }
            } else {
                // With two or fewer buttons, the last one is drawn filled unless its value is 5.
                // Every other button is outlined.
                if (i == buttonList.size() - 1 && status != 5) {
                    btn.setBackgroundResource(R.drawable.btn_bottom);
                    btn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btn.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btn.setBackgroundResource(R.drawable.shape_order_btn_stroke);
                }
            }
            // This common padding is applied after the switch, so it is the padding every added
            // button ends up with.
            btn.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(6), UIHelper.dip2px(10), UIHelper.dip2px(6));
            btn.setTextSize(15);//btn size
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lps.leftMargin = UIHelper.dip2px(10);
            group.addView(btn, lps);
            btn.setOnClickListener(new ButtonClickListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_COMMENT://去评论的回馈
                    isComment = true;
                    break;
            }
        }
    }

    /**
     * 到评论页面
     */
    public static final int TO_COMMENT = 273;

    /**
     * Opens the page by order number only. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start it.
     */
    public static void start(Context context, String ddNum) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ORDER_NO, ddNum);
        context.startActivity(intent);
    }

    /**
     * The ddNum argument is stored under the order-id key, so the page requests it as "id".
     */
    public static void startMe(Context context, String ddNum, String status) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ORDER_ID, ddNum);
        intent.putExtra(ORDER_STATUS, status);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form, plus the goto type read by receiveGoodsSuccess.
     */
    public static void startMe(Context context, String ddNum, String status, int gotoType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ORDER_ID, ddNum);
        intent.putExtra(ORDER_STATUS, status);
        intent.putExtra(GOTO_TYPE, gotoType);
        context.startActivity(intent);
    }

    /**
     * Started for a result without FLAG_ACTIVITY_NEW_TASK, which would otherwise make the caller
     * receive a cancelled result at once.
     */
    public static void startMeForResult(Activity context, String ddNum, int status, int requestcode) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID, ddNum);
        intent.putExtra(ORDER_STATUS, status);
        context.startActivityForResult(intent, requestcode);
    }

}

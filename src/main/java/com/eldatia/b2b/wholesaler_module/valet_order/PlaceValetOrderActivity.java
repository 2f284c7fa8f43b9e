/*
 * Lets a seller confirm and submit an order on behalf of a chosen customer, starting from the
 * order items passed in through start(). bindData asks PlaceOrderPresenter for the order summary,
 * and the presenter answers through the IPlaceOrderView callbacks: onOrderMessage redraws the
 * screen, and the placeOrder callbacks handle the submit result. The shared state is
 * mOrderMessageBean, which each response replaces, together with isSelf and mClientBean. Customer
 * choice, address, pickup mode, price changes and gifts all update that state, and changeFreight
 * and changeTotal then recompute the labels. The tv_make_qr button submits everything through
 * commitOrder.
 */
package com.eldatia.b2b.wholesaler_module.valet_order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.AnimationDialog;
import com.eldatia.b2b.dialog.ChangeFreightProductDialog;
import com.eldatia.b2b.dialog.InsufficientInventoryTipDialog;
import com.eldatia.b2b.dialog.SelectGiftDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.activity.AddressListActivity;
import com.eldatia.b2b.module.o2o.order.activity.OrderSuccessV2Activity;
import com.eldatia.b2b.module.o2o.order.dialog.SoldOutProductListDialog;
import com.eldatia.b2b.module.order.activity.ShopProductListActivity;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.SelectUserActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.adapter.ActivityAdapter;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.PlaceOrderPresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IPlaceOrderView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.common_entity.OrderParamsBean;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.user_entity.SoldOutBean;
import com.torsanix.model.valet_order.OrderMessageBean;
import com.torsanix.model.valet_order.ValetActivityBean;
import com.torsanix.model.valet_order.ValetOrderBean;
import com.torsanix.model.wholesaler_entity.PlaceValetAddress;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.utils.ext.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlaceValetOrderActivity extends BasicActivity implements IPlaceOrderView {

    /**
     * ButterKnife fills each of these fields with the view whose layout id is named in its
     * annotation.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_product_list)
    RelativeLayout rlProductList;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_allProduct)
    TextView tvAllProduct;
    @BindView(R.id.tv_freight_money)
    TextView tvFreightMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_make_qr)
    TextView tvMakeQr;
    @BindView(R.id.linear_bottom_container)
    LinearLayout linearBottomContainer;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    /**
     * Shown while a customer is chosen; tvSelectCustomer takes its place when none is.
     * changeClient and the delete click always switch the two together.
     */
    @BindView(R.id.group)
    Group group;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.iv_delete_customer)
    ImageView ivDeleteCustomer;
    @BindView(R.id.tv_customer_level)
    TextView tvCustomerLevel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.next1)
    ImageView next1;
    @BindView(R.id.tv_freight_description)
    TextView tvFreightDescription;
    @BindView(R.id.tv_freight_change_money)
    TextView tvFreightChangeMoney;
    /**
     * Shown only after the change dialog reports a freight change, and hidden again on every
     * onOrderMessage.
     */
    @BindView(R.id.chane_freight_money_group)
    Group chaneFreightMoneyGroup;
    @BindView(R.id.tv_order_description)
    TextView tvOrderDescription;
    @BindView(R.id.tv_product_change_money)
    TextView tvProductChangeMoney;
    @BindView(R.id.chane_product_money_group)
    Group chaneProductMoneyGroup;
    @BindView(R.id.tv_change_freight_product)
    TextView tvChangeFreightProduct;
    @BindView(R.id.v_send_line)
    View vSendLine;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.rv_activity_list)
    RecyclerView rvActivityList;
    @BindView(R.id.tv_total_money_v2)
    TextView tvTotalMoneyV2;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.radio_self)
    RadioButton radioSelf;
    @BindView(R.id.radio_logics)
    RadioButton radioLogics;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Hidden while self-pickup is checked, because no delivery address is needed then.
     */
    @BindView(R.id.address_group)
    Group addressGroup;
    @BindView(R.id.cl_select_customer)
    ConstraintLayout clSelectCustomer;
    @BindView(R.id.tv_select_customer)
    TextView tvSelectCustomer;
    /**
     * radio_online stands for pay mode 0 and radio_daofu for pay mode 1, both in commitOrder and
     * in the pay-mode filtering in onOrderMessage.
     */
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.radio_online)
    RadioButton radioOnline;
    @BindView(R.id.radio_daofu)
    RadioButton radioDaofu;


    /**
     * Created only in getPresenter. bindData and the click handlers use it without a null check.
     */
    PlaceOrderPresenter mPresenter;
    /**
     * Request code for the address picker. It must differ from SELECT_CUSTOMER (101) because
     * onActivityResult switches on the code.
     */
    private static final int ADDRESS_INT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_place_valet_order);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // getSerializableExtra returns null when "list" is absent, and that null is passed
        // unchanged to the presenter.
        mOrderParams = (List<OrderParamsBean>) intent.getSerializableExtra("list");

    }

    @Override
    public void initView() {
    }

    /**
     * The order lines sent with every getOrderMessage and commitOrder call; nothing on this screen
     * edits them.
     */
    List<OrderParamsBean> mOrderParams;

    @Override
    public void bindData() {
        setTitle("确认订单");
        // An empty bean is created first because onOrderMessage reads the buyer id and valet
        // address from the previous bean before replacing it.
        mOrderMessageBean = new OrderMessageBean();
        // Runs before getOrderMessage reads getBuyerId, so any buyer id set on the bean here is
        // sent with the first request.
        mPresenter.initClientData(mOrderMessageBean);
        mPresenter.getOrderMessage(mOrderParams, mOrderMessageBean.getBuyerId());
    }

    @Override
    public void setListener() {
        // The total adds freight only for delivery, so a switch of mode must refresh both the
        // freight labels and the total.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_self) {
                isSelf = true;
                addressGroup.setVisibility(View.GONE);
            } else {
                addressGroup.setVisibility(View.VISIBLE);
                isSelf = false;
            }
            changeFreight();
            changeTotal();
        });
        // Changes only the button text; the pay mode is read from rgPayType when the order is
        // submitted.
        rgPayType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_daofu) {
                tvMakeQr.setText("邀请买家确认订单");
            } else {
                tvMakeQr.setText("生成收款码");
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PlaceOrderPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected boolean keyboardEnable() {
        return true;
    }

    /**
     * The customer currently chosen, or null. changeClient compares customers by getId.
     */
    ClientListBean mClientBean;

    @OnClick({R.id.cl_select_customer,
            R.id.iv_delete_customer,
            R.id.tv_gift,
            R.id.tv_freight_description,
            R.id.tv_order_description,
            R.id.tv_address,
            R.id.tv_change_freight_product,
            R.id.tv_make_qr
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_select_customer://选择客户
                // Passes the current customer to the picker; the chosen one comes back in
                // onActivityResult under SELECT_CUSTOMER.
                SelectUserActivity.start(this, SELECT_CUSTOMER, mClientBean);
                break;
            case R.id.tv_make_qr:
                // Any checked id other than radio_online, including -1 when nothing is checked, is
                // sent as pay mode 1.
                mPresenter.commitOrder(
                        mOrderMessageBean,
                        rgPayType.getCheckedRadioButtonId() == R.id.radio_online ? 0 : 1,
                        isSelf,
                        etMessage.getText().toString().trim(),
                        mOrderParams);
                break;
            case R.id.iv_delete_customer://删除客户
                // Clears the customer, then reloads with an empty buyer id; onOrderMessage keeps
                // that empty id on the new bean.
                mClientBean = null;
                group.setVisibility(View.GONE);
                tvSelectCustomer.setVisibility(View.VISIBLE);
                mOrderMessageBean.setBuyerId("");
                mPresenter.getOrderMessage(mOrderParams, mOrderMessageBean.getBuyerId());
                break;
            case R.id.tv_address://选择地址
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("client", 1);
                // The result comes back under ADDRESS_INT and is stored as the receive address.
                startActivityForResult(intent, ADDRESS_INT);
                break;
            case R.id.tv_change_freight_product:
                // Built once, with its listener attached once. setData below runs on every open
                // because mOrderMessageBean is replaced on each reload.
                if (mChangeFreightProductDialog == null) {
                    mChangeFreightProductDialog = new ChangeFreightProductDialog(this);
                    // Each flag shows its own change row. The total is recomputed whether or not
                    // either flag is set.
                    mChangeFreightProductDialog.setActionListener((isChaneFreight, isChaneProduct) -> {
                        if (isChaneFreight) {
                            chaneFreightMoneyGroup.setVisibility(View.VISIBLE);
                            changeFreight();
                        }
                        if (isChaneProduct) {
                            chaneProductMoneyGroup.setVisibility(View.VISIBLE);
                            tvProductChangeMoney.setText(String.format(Locale.CHINA, "¥%.2f", mOrderMessageBean.getRealChangePrice()));
                        }
                        changeTotal();
                    });
                }
                mChangeFreightProductDialog.setData(mOrderMessageBean);
                mChangeFreightProductDialog.show();
                break;
            case R.id.tv_freight_description://运费说明
                // A new dialog on each click, showing the current bean's freight tip text.
                TipDialog mTipDialog = new TipDialog(this);
                mTipDialog.setTitle("说明");
                mTipDialog.setMessage(mOrderMessageBean.getChangeFinalPriceTips());
                mTipDialog.setSingleBtnText("我知道了");
                mTipDialog.show();
                break;
            case R.id.tv_order_description://商品金额说明
                TipDialog mTipDialog2 = new TipDialog(this);
                mTipDialog2.setTitle("说明");
                mTipDialog2.setMessage(mOrderMessageBean.getChangePayPriceTips());
                mTipDialog2.setSingleBtnText("我知道了");
                mTipDialog2.show();
                break;
            case R.id.tv_gift:
                // Built once; the listener writes the selected gift count into tvGift.
                if (mSelectGiftDialog == null) {
                    mSelectGiftDialog = new SelectGiftDialog(this);
                    mSelectGiftDialog.setActionListener(i -> tvGift.setText(String.format(Locale.CHINA, "已选赠品(%d件)", i)));
                }
                // The dialog allows at most the smaller of the gift limit and the number of gifts.
                // For example, a limit of 5 with 3 gifts gives 3. The row is only visible when the
                // gift list is non-empty.
                int count = Math.min(mOrderMessageBean.getLimitGiveawayQuantity(),
                        mOrderMessageBean.getGiveaway().size());
                mSelectGiftDialog.setContentList(mOrderMessageBean.getGiveaway(), count);
                mSelectGiftDialog.show();
                break;
        }
    }


    /**
     * Recomputes the discount row, the activity list, the payable total and gift visibility from
     * mOrderMessageBean and isSelf. It must run after any change to pickup mode or price.
     */
    private void changeTotal() {
        double totalMoney;

        double totalDiscount = 0;
        if (mOrderMessageBean.isChangePrice()) {
            // For a manual price change, totalDiscount is the adjusted price plus the preferential
            // amount minus the original amount. Example: amount 100, preferential 10, adjusted
            // price 80 gives -(100-10-80) = -10.
            totalDiscount = -(mOrderMessageBean.getAmount()
                    - mOrderMessageBean.getPreferentialPrice()
                    - mOrderMessageBean.getRealChangePrice());
        }
        // With the example above, the label shows -10 + -10 = ¥-20.00, which is the adjusted price
        // minus the amount. Without a manual change it shows only the negated preferential amount.
        tvDiscountMoney.setText(
                String.format(Locale.CHINA, "¥%.2f",
                        -mOrderMessageBean.getPreferentialPrice() + totalDiscount));
        // The 0.00001 bound treats tiny double sums as zero, so the activity list stays hidden
        // when there is no reduction.
        if (mOrderMessageBean.getPreferentialPrice() + mOrderMessageBean.getRealChangePrice() > 0.00001) {
            List<ValetActivityBean> list = new ArrayList<>();
            if (!ListUtils.isEmpty(mOrderMessageBean.getPreferentials())) {
                list.addAll(mOrderMessageBean.getPreferentials());
            }
            if (mOrderMessageBean.isChangePrice()) {
                // The manual change row follows the preferential rows and carries the same
                // totalDiscount value as the discount label part, -10 in the example.
                list.add(new ValetActivityBean("手动调价：", totalDiscount));
            }
            if (ListUtils.isEmpty(list)) {
                rvActivityList.setVisibility(View.GONE);
            } else {
                rvActivityList.setVisibility(View.VISIBLE);
                // The adapter is created once, but the layout manager and adapter are set again on
                // every call.
                if (mActivityAdapter == null) {
                    mActivityAdapter = new ActivityAdapter();
                }
                rvActivityList.setLayoutManager(new LinearLayoutManager(this));
                mActivityAdapter.setNewData(list);
                rvActivityList.setAdapter(mActivityAdapter);
            }
        } else {
            rvActivityList.setVisibility(View.GONE);
        }

        if (mOrderMessageBean.isChangePrice()) {
            // Payable total is freight (0 for self-pickup) plus the adjusted price. totalDiscount
            // is reused here to hold the goods amount for the gift check below.
            totalMoney = (isSelf ? 0 : mOrderMessageBean.getChangeFreightPrice()) + mOrderMessageBean.getRealChangePrice();
            totalDiscount = mOrderMessageBean.getRealChangePrice();
        } else {
            // Example: order price 150 and freight 8 give 158 for delivery and 150 for
            // self-pickup.
            totalMoney = (isSelf ? 0 : mOrderMessageBean.getChangeFreightPrice()) + mOrderMessageBean.getOrderPrice();
            totalDiscount = mOrderMessageBean.getOrderPrice();
        }
        if (totalMoney < 0.00001) {
            // Negative or near-zero totals are shown as 0.
            totalMoney = 0;
        }
        //是否可以显示赠品
        if (totalDiscount - mOrderMessageBean.getFullGiveawayMoney() > -0.00001
                && mOrderMessageBean.getLimitGiveawayQuantity() > 0
                && !ListUtils.isEmpty(mOrderMessageBean.getGiveaway())) {
            // Reached when the goods amount is at least getFullGiveawayMoney within 0.00001, the
            // gift limit is positive and gifts exist. For example, a 200 threshold with 199.99
            // hides the row. vSendLine is set in step because onOrderMessage copies its visibility
            // to tvGift.
            tvGift.setVisibility(View.VISIBLE);
            vSendLine.setVisibility(View.VISIBLE);
        } else {
            tvGift.setVisibility(View.GONE);
            vSendLine.setVisibility(View.GONE);
        }

        // Shows the unadjusted amount. The two total labels below show the same value in different
        // formats.
        tvOrderMoney.setText(String.format(Locale.CHINA, "¥%.2f", mOrderMessageBean.getAmount()));
        tvTotalMoneyV2.setText(String.format(Locale.CHINA, "¥%.2f", totalMoney));
        tvTotalMoney.setText(StringUtils.convertPrice3(totalMoney, "¥"));
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries with the same order lines and the current buyer id.
        mPresenter.getOrderMessage(mOrderParams, mOrderMessageBean.getBuyerId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADDRESS_INT:
                if (resultCode == RESULT_OK) {
                    // A null address from the picker is stored as null and puts the prompt text
                    // back.
                    ReceiveAddressBean bean = (ReceiveAddressBean) data.getSerializableExtra("bean");
                    mOrderMessageBean.setReceiveAddress(bean);
                    if (bean == null) {
                        tvAddress.setText("点击选择地址");
                    } else {
                        tvAddress.setText(bean.getReFullAddress());
                    }
                }
                break;
            case SELECT_CUSTOMER:
                if (resultCode == RESULT_OK) {
                    ClientListBean temp = (ClientListBean) data.getSerializableExtra("bean");
                    // When the same customer is picked again, changeClient returns true and no
                    // reload happens.
                    if (changeClient(temp)) {
                        break;
                    }
                    // The old valet address is cleared before reloading, because onOrderMessage
                    // would otherwise carry it over to the new customer's order.
                    mOrderMessageBean.setPlaceValetAddress(null);
                    mPresenter.getOrderMessage(mOrderParams, mOrderMessageBean.getBuyerId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when both the old and the new customer are non-null and share an id.
     * Otherwise it stores the new customer (possibly null), updates the customer views and buyer
     * id, and returns false.
     */
    private boolean changeClient(ClientListBean temp) {
        if (mClientBean != null && temp != null) {
            if (mClientBean.getId().equals(temp.getId())) {
                return true;
            }
            mClientBean = temp;
        } else {
            mClientBean = temp;
        }
        if (mClientBean == null) {
            group.setVisibility(View.GONE);
            tvSelectCustomer.setVisibility(View.VISIBLE);
            // With no customer, the buyer id becomes empty rather than null.
            mOrderMessageBean.setBuyerId("");
        } else {
            group.setVisibility(View.VISIBLE);
            tvSelectCustomer.setVisibility(View.INVISIBLE);
            tvCustomerName.setText(String.format(Locale.CHINA, "客户名称： %s", mClientBean.getStorageName()));
            tvCustomerLevel.setText(mClientBean.getCustomerLevelName());
            mOrderMessageBean.setBuyerId(mClientBean.getId());
        }
        return false;
    }

    /**
     * Replaced on every onOrderMessage and changed in place by picker results and dialogs. Every
     * recalculation reads it.
     */
    OrderMessageBean mOrderMessageBean;

    @Override
    public void onOrderMessage(OrderMessageBean orderMessageBean) {
        scrollView.setVisibility(View.VISIBLE);
        linearBottomContainer.setVisibility(View.VISIBLE);
        String buyerId = mOrderMessageBean.getBuyerId();
        if (TextUtils.isEmpty(buyerId)) {
            buyerId = "";
        }
        PlaceValetAddress backupPlaceValetAddress = mOrderMessageBean.getPlaceValetAddress();
        mOrderMessageBean = orderMessageBean;
        orderMessageBean.setBuyerId(buyerId);
        mOrderMessageBean.setPlaceValetAddress(backupPlaceValetAddress);

        ReceiveAddressBean bean = orderMessageBean.getReceiveAddress();
        // The response's receive address takes priority, then the carried-over valet address, then
        // the prompt text.
        if (bean != null || backupPlaceValetAddress != null) {
            if (bean != null) {
                tvAddress.setText(bean.getReFullAddress());
            } else {
                tvAddress.setText(backupPlaceValetAddress.getFullAddress());
            }
        } else {
            tvAddress.setText("点击选择地址");
        }
        // Both pay options start hidden and reappear only for the modes listed in the response.
        // Values other than 0 and 1 are ignored.
        radioOnline.setVisibility(View.GONE);
        radioDaofu.setVisibility(View.GONE);
        List<EnumBean> canUsePayModes = orderMessageBean.getCanUsePayModes();
        if (!ListUtils.isEmpty(canUsePayModes)) {
            int size = canUsePayModes.size();
            for (int i = 0; i < size; i++) {
                EnumBean enumBean = canUsePayModes.get(i);
                switch (enumBean.getValue()) {
                    case 0:
                        radioOnline.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        radioDaofu.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // If the checked option was just hidden, clicking the other one checks it and fires the
        // rgPayType listener, which updates tvMakeQr. If nothing was checked (-1), nothing
        // changes.
        int checkedRadioButtonId = rgPayType.getCheckedRadioButtonId();
        if (checkedRadioButtonId == radioOnline.getId() && radioOnline.getVisibility() != View.VISIBLE) {
            radioDaofu.performClick();
        } else if (checkedRadioButtonId == radioDaofu.getId() && radioDaofu.getVisibility() != View.VISIBLE) {
            radioOnline.performClick();
        }

        // Price adjustment is offered only when the response allows it.
        if (!orderMessageBean.isCanChangePayPrice()) {
            tvChangeFreightProduct.setVisibility(View.GONE);
        } else {
            tvChangeFreightProduct.setVisibility(View.VISIBLE);
        }

        // The preview strip is rebuilt from scratch and holds at most four 70dp tiles. Example: 2
        // products give 2 images, while 7 products give 3 images plus the "more" tile at index 3.
        llProduct.removeAllViews();
        List<ProductItemBean> products = orderMessageBean.getProducts();
        for (int i = 0; i < products.size() && i < 4; i++) {
            SimpleDraweeView draweeView = new SimpleDraweeView(mContext);
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
            RoundingParams params = new RoundingParams();
            params.setCornersRadius(UIHelper.dip2px(5));
            hierarchy.setRoundingParams(params);
            if (i == 3) {
                draweeView.setImageURI(Uri.parse("res://com.eldatia.mall/" + R.drawable.more_products));
            } else if (i < 3) {
                draweeView.setImageURI(UrlUtil.wrapImageByType(products.get(i).getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(70), UIHelper.dip2px(70)));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIHelper.dip2px(70), UIHelper.dip2px(70));
            layoutParams.rightMargin = UIHelper.dip2px(5);
            llProduct.addView(draweeView, layoutParams);
        }
        // Clicks on the whole row are forwarded to llProduct. Both listeners are set again on each
        // reload so they use the newest orderMessageBean.
        View viewById = findViewById(R.id.rl_product_list);
        if(viewById != null)
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llProduct.performClick();
                }
            });
        llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopProductListActivity.class);
                Bundle bundle = new Bundle();
                // The product list is cast to Serializable so it can go into the bundle for
                // ShopProductListActivity.
                bundle.putSerializable("products", (Serializable) orderMessageBean.getProducts());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Counts quantities, not lines. For example, quantities 2 and 3 show "共5件".
        int count = 0;
        for (ProductItemBean product : orderMessageBean.getProducts()) {
            count += product.getQuantity();
        }
        // New data starts with no adjustment shown, so both change rows are hidden until the
        // dialog reports a change again.
        chaneFreightMoneyGroup.setVisibility(View.GONE);
        chaneProductMoneyGroup.setVisibility(View.GONE);
        tvAllProduct.setText(String.format(Locale.CHINA, "共%d件", count));
        // changeTotal runs before the gift block below because that block copies the vSendLine
        // visibility chosen there.
        changeFreight();
        changeTotal();

        //库存不足的商品弹窗提示
        if (!ListUtils.isEmpty(mOrderMessageBean.getRejectProducts())) {
            // Lists the products the response rejected for insufficient stock.
            InsufficientInventoryTipDialog mTipDialog = new InsufficientInventoryTipDialog(this);
            mTipDialog.setOwnerActivity(this);
            mTipDialog.setContentList(mOrderMessageBean.getRejectProducts());
            mTipDialog.show();
        }

        // Gift selection is reset on every reload: all giveaways are unselected and the count goes
        // back to 0. changeTotal, called just above, hides tvGift when the amount is below the
        // gift threshold, and this block keeps the visibility it chose for the gift row.
        if (orderMessageBean.getLimitGiveawayQuantity() > 0 && !ListUtils.isEmpty(orderMessageBean.getGiveaway())) {
            List<ProductDetailInfoBean.SkuListBean> giveaway = orderMessageBean.getGiveaway();
            int max = orderMessageBean.getLimitGiveawayQuantity();
            tvGift.setVisibility(vSendLine.getVisibility());
            for (int i = 0, size = giveaway.size(); i < size; i++) {
                giveaway.get(i).setSelect(false);
            }
            tvGift.setText(String.format(Locale.CHINA, "已选赠品(%d件)", 0));
        } else {
            tvGift.setVisibility(View.GONE);
        }
    }

    private boolean isSelf = true;
    SelectGiftDialog mSelectGiftDialog;

    /**
     * Self-pickup shows 0 in both freight labels. Delivery shows getFinalPrice and
     * getRealChangeFreightPrice, whereas changeTotal adds getChangeFreightPrice.
     */
    private void changeFreight() {
        if (isSelf) {//自提
            tvFreightMoney.setText(String.format(Locale.CHINA, "¥%.2f", 0f));
            tvFreightChangeMoney.setText(String.format(Locale.CHINA, "¥%.2f", 0f));
        } else {
            tvFreightMoney.setText(String.format(Locale.CHINA, "¥%.2f", mOrderMessageBean.getFinalPrice()));
            tvFreightChangeMoney.setText(String.format(Locale.CHINA, "¥%.2f", mOrderMessageBean.getRealChangeFreightPrice()));
        }
    }

    ChangeFreightProductDialog mChangeFreightProductDialog;

    @Override
    public void placeOrderSuccess(ValetOrderBean bean) {
        // The success bean is marked pay-on-delivery when radio_daofu is checked. Then the success
        // screen opens, the success event is posted, and this screen closes.
        if (rgPayType.getCheckedRadioButtonId() == R.id.radio_daofu) {
            bean.setDaofu(true);
        }
        OrderSuccessV2Activity.startMe(this, bean);
        EventManager.postEvent("tag_place_order_success", "success");
        finish();
    }

    ActivityAdapter mActivityAdapter;

    @Override
    public void placeExpiredFail(SoldOutBean bean) {
        // Confirming the sold-out dialog closes the screen instead of staying on the order.
        SoldOutProductListDialog dialog = new SoldOutProductListDialog(this, bean);
        dialog.setmListener(new SoldOutProductListDialog.IClickListener() {

            @Override
            public void commit() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void placeOrderFail(ErrorEntity s) {
        // Only status "900" shows a message here; other failures show nothing from this method.
        if ("900".equals(s.getStatus())) {
            AnimationDialog.createTipDialog(
                    this,
                    "商品暂未开售,敬请期待...",
                    R.drawable.anim_send_goods
            ).show();
        }
    }

    private static final int SELECT_CUSTOMER = 101;

    @Override
    public void changeClientInfo(ClientListBean temp) {
        changeClient(temp);
    }

    @Override
    public void changeAddress(PlaceValetAddress bean) {
        if (bean == null || TextUtils.isEmpty(bean.getFullAddress())) {
            tvAddress.setText("点击选择地址");
        } else {
            tvAddress.setText(bean.getFullAddress());
        }
    }

    private static final int TYPE_EDIT_ORDER_PRICE = 1;//修改商品金额
    private static final int TYPE_EDIT_FREIGHT_PRICE = 2;//修改运费金额

    /**
     * The order lines travel under "list", the key getDataFromIntent reads.
     */
    public static void start(Context mContext, List<OrderParamsBean> orderParams) {
        Intent intent = new Intent(mContext, PlaceValetOrderActivity.class);
        intent.putExtra("list", (Serializable) orderParams);
        mContext.startActivity(intent);
    }
}

/*
 * Handles a buyer's request to cancel an order: it loads and shows the order details, then lets
 * the user refuse with a reason or agree, sending the phone number from an editable field. start
 * launches it for a result with the order and buyer ids. bindData reads those ids, stores the
 * buyer id on the presenter and requests the details, which onMessageOrderDetail renders. Button
 * clicks call requestData with flag 0 for refuse or 1 for agree. onRefuseDialog and onAgreeDialog
 * are view callbacks whose dialogs set RESULT_OK and finish, and the refuse dialog can also open
 * the delivery screen.
 */
package com.eldatia.b2b.wholesaler_module.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.wholesaler_module.order.presenter.WithdrawOrderPresenter;
import com.eldatia.b2b.wholesaler_module.order.view.WithdrawOrderView;
import com.torsanix.model.order_entity.OrderDetail2Bean;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.util.TextUtils;

public class WithdrawOrderActivity extends BasicActivity implements WithdrawOrderView {

    @BindView(R.id.tv_timedate)
    TextView tvTimedate;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cell)
    TextView tvCell;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.id_iv_search)
    ImageView idIvSearch;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.bt_agree)
    Button btAgree;
    @BindView(R.id.bt_refuse)
    Button btRefuse;
    @BindView(R.id.ev_refusereason)
    EditText evRefusereason;
    @BindView(R.id.tv_merchant_coll)
    EditText tvMerchantColl;
    @BindView(R.id.forget_zhifu)
    TextView forgetZhifu;
    /**
     * Set in bindData, then reused by both click paths and by the refuse dialog's delivery step.
     */
    private String Order_id;
    private WithdrawOrderPresenter mPresenter;
    private TipDialog cancelDialog;
    private TipDialog agreeDialog;
    /**
     * Overwritten from tvMerchantColl on each refuse or agree click, so edits made after initView
     * are sent.
     */
    private String Phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_withdraworder);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        title.setText("订单取消申请");
        tvPayment.setTextColor(getResources().getColor(R.color.c_f88210));
        // Prefills the editable contact field with the stored user's phone.
        String phone = UserOperation.getInstance().getPhone();
        tvMerchantColl.setText(phone);
    }

    @Override
    public void bindData() {
        // These keys must match the ones put by start.
        Order_id = getIntent().getStringExtra("Order_Id");
        String buyerId = getIntent().getStringExtra("buyerId");
        // The buyer id is set before the request, and the refuse dialog reads it back through
        // getBuyerId.
        mPresenter.setBuyerId(buyerId);
        mPresenter.requestData(Order_id);
    }


    @Override
    public WithdrawOrderPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WithdrawOrderPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick({R.id.back, R.id.bt_refuse, R.id.bt_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_refuse:
                // TextUtils here is the imported cz.msebera class, not android.text.TextUtils; a
                // refusal is sent only with a non-empty reason.
                String fusereason = evRefusereason.getText().toString();
                 Phone = tvMerchantColl.getText().toString();
                if (TextUtils.isEmpty(fusereason)) {
                    ToastUtils.show(this, "请先填写拒绝原因");
                } else {
                    mPresenter.requestData(Order_id, 0, fusereason, Phone);
                }
                break;
            case R.id.bt_agree:
                Phone = tvMerchantColl.getText().toString();
                // Agreeing sends flag 1 with an empty reason and needs no input check.
                mPresenter.requestData(Order_id, 1, "", Phone);
                break;
        }
    }

    public static void start(final Activity mContext, String orderId, String buyerId) {
        Intent intent = new Intent(mContext, WithdrawOrderActivity.class);
        intent.putExtra("Order_Id", orderId);
        intent.putExtra("buyerId", buyerId);
        // Opened for a result with request code 0x18, so the caller receives the RESULT_OK that
        // the dialogs set.
        mContext.startActivityForResult(intent, 0x18);
    }

    @Override
    public void onRefuseDialog() {
        // Built on the first call and reused later; because it is not cancelable, the user must
        // press one of its buttons.
        if (cancelDialog == null) {
            cancelDialog = new TipDialog(this);
            cancelDialog.setCanceledOnTouchOutside(false);
            cancelDialog.setCancelable(false);
            cancelDialog.hideTitleText();
            cancelDialog.setMessage("取消订单申请已拒绝，是否现在立即发货？");
            cancelDialog.setRightBtnText("确认发货");
            // Left button: returns RESULT_OK without opening delivery.
            cancelDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            cancelDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    // Opens the delivery screen with the same order and buyer ids, then closes
                    // this screen.
                    WholesalerDeliveryV3Activity.startMe(WithdrawOrderActivity.this, Order_id, mPresenter.getBuyerId());
                    setResult(RESULT_OK);
                    finish();
                }
            });

        }
        cancelDialog.show();
    }

    @Override
    public void onAgreeDialog() {
        // Built once, and only the sure button is shown, so confirming is the single way out.
        if (agreeDialog == null) {
            agreeDialog = new TipDialog(this);
            agreeDialog.setCanceledOnTouchOutside(false);
            agreeDialog.setCancelable(false);
            agreeDialog.showTitleText();
            agreeDialog.setTitleText("取消订单成功！");
            agreeDialog.setMessage("（如有退款则将会在1个工作日后退还给客户）");
            agreeDialog.setCancelBtnVisibility(View.GONE);
            agreeDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        agreeDialog.show();
    }

    @Override
    public void onMessageOrderDetail(OrderDetail2Bean orderDetail2Bean) {
        // A null payload leaves every field unchanged.
        if (orderDetail2Bean.getData()==null){
            return;
        }
        tvTimedate.setText(orderDetail2Bean.getData().getCancelApplyTime());
        tvOrder.setText(orderDetail2Bean.getData().getNo());
        String buttonText = "";
        // The pay status description is appended in full-width parentheses only when it is
        // non-empty.
        if (!android.text.TextUtils.isEmpty(orderDetail2Bean.getData().getPayStatusDes())) {
            buttonText = "（" + orderDetail2Bean.getData().getPayStatusDes() + "）";
        }
        // getPayPrice must parse as a number, because Double.valueOf throws otherwise and nothing
        // here catches it.
        tvPayment.setText("¥ "+ TextViewUtils.getInstance().handlePrice(Double.valueOf(orderDetail2Bean.getData().getPayPrice())) + buttonText);
        tvName.setText(orderDetail2Bean.getData().getBuyerStorageName());
        tvCell.setText(orderDetail2Bean.getData().getBuyerStorageNo());
        tvCause.setText(orderDetail2Bean.getData().getCancelReason());
        tvRemarks.setText(orderDetail2Bean.getData().getRemark());
    }
}

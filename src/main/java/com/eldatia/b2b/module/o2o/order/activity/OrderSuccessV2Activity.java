/*
 * Payment screen for a valet order. It draws the order's payment QR code and polls the payment
 * result until the order is paid. It can start from a ValetOrderBean passed in the intent, or, in
 * invite mode (type 1), from an order id whose details OrderSuccessV2Presenter loads and returns
 * through onLoadPayMsg. Polling uses a Handler. onResume, or onLoadPayMsg when the bean arrives
 * while the screen is resumed, schedules the first check after 2 s. A failed check reschedules
 * itself after TIME, and a successful one stops the loop and moves on to
 * OrderSuccessFinallyActivity. Orders for which isDaofu is true are never polled.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.OrderSuccessDialog;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.o2o.order.presenter.OrderSuccessV2Presenter;
import com.eldatia.b2b.module.o2o.order.view.IOrderSuccessV2View;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.valet_order.ValetOrderBean;
import com.torsanix.utils.ImageUtil;
import com.torsanix.utils.ext.ToastUtils;

public class OrderSuccessV2Activity extends BasicActivity implements IOrderSuccessV2View {
    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.tv_save_qr)
    TextView tvSaveQr;
    @BindView(R.id.tv_price)
    ShowPriceByStateView tvPrice;
    @BindView(R.id.tv_invite_buyer)
    TextView tvInviteBuyer;
    @BindView(R.id.tv_qr_label)
    TextView tvQrLabel;
    @BindView(R.id.tv_show_qr_label)
    TextView tvShowQrLabel;

    @BindView(R.id.qr)
    SimpleDraweeView qr;
    @BindView(R.id.lin_save)
    LinearLayout linSave;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    /**
     * Created on the first tap of "invite buyer" using the bean at that moment, then reused on
     * later taps.
     */
    private OrderSuccessDialog mDialog;
    private ValetOrderBean bean;
    private OrderSuccessV2Presenter mPresenter;
    private Bitmap mWarehouseBitmap;

    //0 默认  1：邀请付款

    private int mType;

    /**
     * Delay in milliseconds (5 000) before retrying after a pay-result check fails.
     */
    private final  int TIME = 5*1000;

    /**
     * Created along with the activity, so posted runnables run on that thread's looper.
     */
    private Handler handler = new Handler();
    // polls the pay result
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            needLoopFunction();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_order_success_v2);
    }

    @Override
    public void getDataFromIntent(Intent intent) {

        if (intent != null) {
            if (intent.hasExtra("orderBean")) {
                bean = (ValetOrderBean) intent.getSerializableExtra("orderBean");
            }
        }
        // Relies on mPresenter having been created through getPresenter before this runs. When
        // started with a bean there is no "orderId" extra, so a null id is set, and mType stays 0
        // because there is no "type" extra either.
        mPresenter.setOrderId(intent.getStringExtra("orderId"));
        mType = intent.getIntExtra("type", 0);
    }

    @Override
    public void bindData() {
        // Invite mode also sets the presenter's order type to 7.
        if (mType == 1) {
            setTitle("邀请付款");
            mPresenter.setOrderType(7);
        } else {
            setTitle("下单成功");
        }
        tvLabelRight.setText("订单中心");
        tvLabelRight.setTextColor(getResources().getColor(R.color.titlebar_text_color));
        tvLabelRight.setVisibility(View.VISIBLE);
        showData();
        // Only the order-id entry point has a non-empty id, so only it fetches the order details,
        // which arrive in onLoadPayMsg.
        if (!TextUtils.isEmpty(mPresenter.getOrderId())) {
            mPresenter.getPayMsg();
        }

    }

    /**
     * Does nothing until a bean is present, which keeps the scroll view at its layout visibility.
     * The QR image is generated at 165 dp converted to pixels.
     */
    private void showData() {
        if (bean != null) {
            scrollView.setVisibility(View.VISIBLE);
            tvPrice.setTextForSku(bean.getPayPrice(), bean.getPayPrice() >= 0D);
            mWarehouseBitmap = PictureUtils.create2DCode(bean.getPayQRCode(), UIHelper.dip2px(165));
            qr.setImageBitmap(mWarehouseBitmap);
            //          确认订单
            if (bean.isDaofu() && (mType != 1)) {
                tvPrice.setVisibility(View.GONE);
                tvQrLabel.setText("二维码订单确认");
                tvSaveQr.setText("保存订单码");
                tvShowQrLabel.setText("向买家展示二维码\n通过微信扫码后可绑定该笔订单");
                tvInviteBuyer.setText("邀请买家确认订单");
            }
        }
    }
    /**
     * Creates the presenter lazily and keeps the same instance, so repeated calls all return one
     * presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderSuccessV2Presenter(this, this);
        }
        return mPresenter;
    }

    @OnClick({R.id.tv_label_right, R.id.tv_save_qr, R.id.qr, R.id.tv_invite_buyer})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_label_right:
                // Unlike the other success screens, this one does not finish here, so it stays in
                // the back stack.
                EventManager.refreshOrderListPage(0);
                WholesalerActivity.start(mContext, 2);
                break;
            case R.id.tv_save_qr:
                save2Local();
                break;
            case R.id.tv_invite_buyer:
                if (mDialog == null) {
                    mDialog = new OrderSuccessDialog();
                    mDialog.setData(bean);
                }
                mDialog.show(getSupportFragmentManager(), "");

                break;
        }
    }

    /**
     * Default mode: the bean is serialized into the "orderBean" extra and no order id or type is
     * passed.
     */
    public static void startMe(Context context, ValetOrderBean orderBean) {
        Intent intent = new Intent(context, OrderSuccessV2Activity.class);
        intent.putExtra("orderBean", orderBean);
        context.startActivity(intent);

    }

    /**
     * Invite mode: only the id is passed, and the bean is fetched later by the presenter.
     */
    public static void startMe(Context context, String orderId) {
        Intent intent = new Intent(context, OrderSuccessV2Activity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", 1);
        context.startActivity(intent);

    }
    /**
     * Starts polling 2 s after the screen comes to the front. When the bean is still null,
     * onLoadPayMsg starts polling instead once it arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bean!=null && !bean.isDaofu()){
            handler.postDelayed(runnable,2*1000);
        }
    }

    /**
     * Cancels any pending check while the screen is hidden, and onResume schedules a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (bean!=null && !bean.isDaofu()){
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler!=null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Stops the loop before leaving so no further check is posted, then passes the paid amount to
     * the final screen.
     */
    @Override
    public void getPayResultSuccess(String data) {
        ToastUtils.show(this,data);
        if (handler!=null) {
            handler.removeCallbacks(runnable);
        }
        OrderSuccessFinallyActivity.startMe(this,bean.getPayPrice());
        finish();
    }

    /**
     * Each failed check schedules the next one, so polling continues until a success, onStop or
     * onDestroy.
     */
    @Override
    public void getPayResultError() {
        handler.postDelayed(runnable,TIME);
    }

    @Override
    public void loadPayMsgFail() {

    }

    /**
     * Handles data that arrives after onResume ran with no bean. The lifecycle check prevents
     * starting the loop while the screen is not in the foreground.
     */
    @Override
    public void onLoadPayMsg(ValetOrderBean data) {
        bean = data;
        showData();
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && bean != null && !bean.isDaofu()){
            handler.postDelayed(runnable,2*1000);
        }
    }

    /**
     * Reads the order id from the bean, so it runs only after a bean has been set.
     */
    private void needLoopFunction(){
        mPresenter.getPayResult(bean.getOrderId());
    }

    /**
     * Captures the linSave area of the screen and hands the bitmap to ImageUtil to store on the
     * device.
     */
    public  void save2Local() {
        Bitmap bitmap = getViewBitmap(linSave);
        ImageUtil.saveImage2Phone(OrderSuccessV2Activity.this, bitmap);
    }

    /**
     * Builds the view's drawing cache and creates the result from it while caching is still
     * enabled, then turns caching back off.
     */
    public  Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }
}

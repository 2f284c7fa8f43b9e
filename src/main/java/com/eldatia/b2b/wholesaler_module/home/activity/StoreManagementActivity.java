/*
 * Shows and edits a store's settings: open or closed, whether stock is shown, the merchant
 * password, the order-confirm toggle and a profit rate. When started with isFromBusiness true,
 * bindData asks the presenter for the settings and storeSettingSuccess fills the labels and stores
 * the raw open and stock values. Taps open dialogs or other screens; a status change goes to the
 * presenter only when it differs from the stored value, and the presenter's success callbacks
 * update the labels. Password changes made elsewhere arrive through an EventBus event, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.SelectBusinessStatusDialog;
import com.eldatia.b2b.dialog.SelectStockDialog;
import com.eldatia.b2b.module.account.user_mag.activity.AboutUsActivity;
import com.eldatia.b2b.module.account.user_mag.activity.AccountSafeActivity;
import com.eldatia.b2b.module.account.user_mag.activity.OrderProcessSettingActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.activity.BlueToothDeviceActivity;
import com.eldatia.b2b.wholesaler_module.home.presenter.StoreManagementPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IStoreManagementView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.wholesaler_entity.home_entity.StoreSettingBean;

public class StoreManagementActivity extends BasicActivity implements
        IStoreManagementView {
    /**
     * Request code that onActivityResult checks before it reads the returned "rate" extra into the
     * profit-rate label.
     */
    private static final int PROFIT_RATE = 110;
    private SelectBusinessStatusDialog mSelectBusinessStatusDialog;
    private SelectStockDialog mSelectStockDialog;
    private View mFlBusinessStatus;
    private TextView mTvBusinessStatus;
    private TextView mTvMerchantPassword;
    private TextView mTvStoreDisplay;
    private View mProfitRateContainer;
    private TextView mProfitRate;
    private ImageButton mIbCopyNoOff;
    private TextView tvOrderSetting;
    private TextView tvBluetoothSetting;
    private TextView tvAccountSetting;
    private StoreManagementPresenter mPresenter;
    /**
     * Raw values from the server or from the last successful change, such as "0" or "1"; they stay
     * null until a load or change succeeds.
     */
    private String currentStockStatus;
    private String currentBusinessStatus;
    /**
     * Bound to the same linear_container view as llContainer, so both fields change the visibility
     * of one view.
     */
    private View mLinearContainer;
    private TextView tvAboutUs;
    private LinearLayout llContainer;
    private boolean isFromBusiness;
    private View tv_privacy_policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_store_management);
        // Registers so the tagged onEvent receives password updates; onDestroy must unregister to
        // match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mLinearContainer = findViewById(R.id.linear_container);
        // Kept hidden until storeSettingSuccess shows it, so no placeholder values appear before
        // the settings load.
        mLinearContainer.setVisibility(View.INVISIBLE);
        mFlBusinessStatus = findViewById(R.id.fl_business_status);
        mTvBusinessStatus = (TextView) findViewById(R.id.tv_business_status);
        mTvMerchantPassword = (TextView) findViewById(R.id.tv_merchant_password);
        mTvStoreDisplay = (TextView) findViewById(R.id.tv_store_display);
        mProfitRateContainer = findViewById(R.id.fl_profit_rate);
        mProfitRate = (TextView) findViewById(R.id.tv_profit_rate);
        mIbCopyNoOff = (ImageButton) findViewById(R.id.ib_copy_no_off);
        tvOrderSetting = (TextView) findViewById(R.id.tv_order_setting);
        tvBluetoothSetting = (TextView) findViewById(R.id.tv_bluetooth_setting);
        tvAccountSetting = (TextView) findViewById(R.id.tv_account_setting);
        tvAboutUs = (TextView) findViewById(R.id.tv_about_us);
        llContainer = (LinearLayout)findViewById(R.id.linear_container);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        // The profit-rate row is shown only for supply type 1 and is removed from the layout
        // (GONE) for any other type.
        if (UserOperation.getInstance().getSupplyType() == 1) {
            mProfitRateContainer.setVisibility(View.VISIBLE);
        } else {
            mProfitRateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData() {
        setTitle("设置");
        // Defaults to false, so the plain startMe overload hides the settings container and makes
        // no settings request.
        isFromBusiness = getIntent().getBooleanExtra("isFromBusiness",false);
        if (isFromBusiness) {
            // Uses mPresenter directly, so getPresenter must already have created it.
            mPresenter.requestStoreSetting();
            llContainer.setVisibility(View.VISIBLE);
        }else {
            llContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        mFlBusinessStatus.setOnClickListener(this);
        findViewById(R.id.fl_merchant_password).setOnClickListener(this);
        findViewById(R.id.fl_store_display).setOnClickListener(this);
        mProfitRateContainer.setOnClickListener(this);
        mIbCopyNoOff.setOnClickListener(this);
        tvOrderSetting.setOnClickListener(this);
        tvBluetoothSetting.setOnClickListener(this);
        tvAccountSetting.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fl_business_status:
                // The dialog and its listener are built on the first tap and reused afterwards;
                // "open" maps to status 1 and "reset" to status 0.
                if (mSelectBusinessStatusDialog == null) {
                    mSelectBusinessStatusDialog = new SelectBusinessStatusDialog(this);
                    mSelectBusinessStatusDialog
                            .setItenClickListener(new SelectBusinessStatusDialog.ItenClickListener() {
                                @Override
                                public void onOpen() {
                                    changeShopStatus(1);
                                }

                                @Override
                                public void onReset() {
                                    changeShopStatus(0);
                                }
                            });
                }
                mSelectBusinessStatusDialog.show();
                break;
            case R.id.fl_merchant_password:
                // Passes the password text shown on screen to the password screen; a new password
                // comes back through onEvent.
                MerchantPasswordActivity.startMe(this, mTvMerchantPassword.getText().toString());
                break;
            case R.id.fl_store_display:
                if (mSelectStockDialog == null) {
                    mSelectStockDialog = new SelectStockDialog(this);
                    mSelectStockDialog.setItenClickListener(new SelectStockDialog.ItenClickListener() {
                        @Override
                        public void onOpen() {
                            changeStockStatus(1);
                        }

                        @Override
                        public void onClose() {
                            changeStockStatus(0);
                        }
                    });
                }
                mSelectStockDialog.show();
                break;
            case R.id.ib_copy_no_off:
                // Sends the opposite of the current selection: selected sends 0, unselected sends
                // 1. The button changes only when copyStockStatusSuccess runs.
                if (mIbCopyNoOff.isSelected()) {
                    mPresenter.copyStoreSetting(0);
                }else {
                    mPresenter.copyStoreSetting(1);
                }
                break;
            case R.id.tv_order_setting:
                OrderProcessSettingActivity.startMe(this);
                break;
            case R.id.tv_bluetooth_setting:
                BlueToothDeviceActivity.startMe(this);
                break;
            case R.id.tv_account_setting:
                AccountSafeActivity.startMe(this);
                break;
            case R.id.tv_about_us:
                AboutUsActivity.startMe(this, true);
                break;
            case R.id.tv_privacy_policy:
                ShowHtml5Activity.startMe(this,"隐私政策", H5Interface.PRIVACY_POLICY);
                break;
            default:
                break;
        }

    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first call and then shared by all the methods that use mPresenter.
        if (null == mPresenter) {
            mPresenter = new StoreManagementPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 110 updates the profit rate; the new text is the
        // returned "rate" string.
        if (resultCode == RESULT_OK) {
            if (requestCode == PROFIT_RATE) {
                String rate = data.getStringExtra("rate");
                mProfitRate.setText(rate);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void changeStockStatus(int status) {
        // Skips the request when the choice equals the stored value, for example picking 1 while
        // currentStockStatus is "1". A null stored value never matches, so before any load every
        // choice is sent.
        if(!(status +"").equalsIgnoreCase(currentStockStatus)){
            mPresenter.changeStockStatus(status);
        }
    }

    /**
     * Same check as changeStockStatus: choosing 0 while currentBusinessStatus is "0" sends
     * nothing.
     */
    private void changeShopStatus(int status) {
        if(!(status+"").equalsIgnoreCase(currentBusinessStatus)){
            mPresenter.changeShopStatus(status);
        }
    }

    @Override
    public void storeSettingSuccess(StoreSettingBean storeSettingBean) {
        mLinearContainer.setVisibility(View.VISIBLE);
        // Stores the raw values so later dialog choices can be compared with them.
        currentBusinessStatus = storeSettingBean.getIsOpen();
        currentStockStatus = storeSettingBean.getShowStock();
        setBusinessStatus(storeSettingBean.getIsOpen());
        setMerchantPassword(storeSettingBean.getPassword());
        setStockStatus(storeSettingBean.getShowStock());
        setOpenConfirmOrder(storeSettingBean.getOpenConfirmOrder());
        // Shows the no-stock percent string as it is, with no formatting.
        mProfitRate.setText(storeSettingBean.getNoStockPercent());
    }

    private void setStockStatus(String showStock) {
        // Only "1" (ignoring case) reads as on (开启); null or any other value reads as off (关闭).
        mTvStoreDisplay.setText("1".equalsIgnoreCase(showStock) ? "开启" : "关闭");
    }

    private void setOpenConfirmOrder(String showOpenConfirm) {
        mIbCopyNoOff.setSelected("1".equalsIgnoreCase(showOpenConfirm));
    }

    @Override
    public void changeShopStatusSuccess(int shopStatus) {
        // Updates the stored value as well as the label, so picking the same status again is
        // skipped.
        currentBusinessStatus = shopStatus+"";
        setBusinessStatus(shopStatus+"");
    }

    @Override
    public void changeStockStatusSuccess(int stockStatus) {
        currentStockStatus = stockStatus+"";
        setStockStatus(stockStatus+"");
    }

    @Override
    public void copyStockStatusSuccess(int isOpenConfirm) {
        // Zero clears the selected state and any other value sets it, matching the 0/1 sent from
        // onClick.
        if(isOpenConfirm == 0){
            mIbCopyNoOff.setSelected(false);
        }else{
            mIbCopyNoOff.setSelected(true);
        }
    }

    private void setBusinessStatus(String isOpen) {
        // "1" shows open (营业); anything else, including null, shows closed (休息).
        mTvBusinessStatus.setText("1".equalsIgnoreCase(isOpen) ? "营业" : "休息");
    }

    /**
     * Receives the new password posted under this tag and shows it in the password row.
     */
    @Subscriber(tag = "tag_refresh_store_management_page")
    public void onEvent(String password) {
        setMerchantPassword(password);
    }

    private void setMerchantPassword(String password) {
        mTvMerchantPassword.setText(password);
    }

    public static void startMe(Context context){
        context.startActivity(new Intent(context,StoreManagementActivity.class));
    }

    /**
     * Sets the flag that makes bindData load and show the settings.
     */
    public static void startMe(Context context, boolean isFromBusiness){
        Intent intent = new Intent(context, StoreManagementActivity.class);
        intent.putExtra("isFromBusiness",isFromBusiness);
        context.startActivity(intent);
    }
}

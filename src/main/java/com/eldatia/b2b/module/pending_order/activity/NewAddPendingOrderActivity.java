/*
 * Screen where a logged-in user builds and publishes a purchase request: barcode, product name,
 * quantity with unit, purchasing cycle, delivery address and optional specification and price.
 * Values arrive from three channels: presenter callbacks through INewAddPendingOrderView (address,
 * notice tips, product lookup, cycle list), activity results (address list and quantity screens),
 * and EventBus subscribers (scanned barcode, chosen cycle, address reset, extra info). These
 * callbacks keep fields and displayed text up to date. On publish, hasInputInfo checks them and
 * buildParam packs them into a PublishParamBean for the presenter. EventBus registration in
 * onCreate must stay paired with the unregister in onDestroy.
 */
package com.eldatia.b2b.module.pending_order.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.DoubleSwitcherView;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.activity.AddressListActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.pending_order.dialog.SelectPurchasingCycleDialog;
import com.eldatia.b2b.module.pending_order.presenter.NewAddPendingOrderPresenter;
import com.eldatia.b2b.module.pending_order.view.INewAddPendingOrderView;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.activity.ProductScanReleaseActivity;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.home_entity.NoticeBean;
import com.torsanix.model.interface_entity.INoticeBean;
import com.torsanix.model.pending_order_entity.MoreInfoBean;
import com.torsanix.model.pending_order_entity.PublishParamBean;
import com.torsanix.model.pending_order_entity.PurchasingCycleBean;
import com.torsanix.model.pending_order_entity.TimeQuoteBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：发布采购页面
 */
public class NewAddPendingOrderActivity extends BasicActivity implements INewAddPendingOrderView {
    /**
     * Intent extra key written by startMe and read back in bindData to prefill the barcode.
     */
    private static final String GB_CODE = "gb_code";
    //公告切换组件
    private DoubleSwitcherView mSwitcherView;
    /**
     * 条码扫描
     */
    private ImageView mIvScan;

    /**
     * 商品条码
     */
    private ClearEditText mEtProductBarCode;

    /**
     * 商品名称
     */
    private ClearEditText mEtProductName;

    /**
     * 采购数量
     */
    private TextView mTvPurchaseQuantity;


    /**
     * 采购周期
     */
    private TextView mTvPurchasingCycle;


    /**
     * 地址列表容器
     */
    private RelativeLayout mRlAddressContainer;

    /**
     * 增加地址
     */
    private RelativeLayout mRlAddAddress;

    /**
     * 姓名
     */
    private TextView mTvName;

    /**
     * 电话
     */
    private TextView mTvPhone;

    /**
     * 地址
     */
    private TextView mTvAddress;

    /**
     * 未添加地址
     */
    private TextView mTvUnAddAddressTip;

    /**
     * 补充信息
     */
    private TextView mTvAdditionalInformation;

    /**
     * 发布采购
     */
    private Button mBtnPublish;

    //采购周期
    private PurchasingCycleBean mPurchasingCycleBean;
    //采购周期dialog
    private SelectPurchasingCycleDialog selectPurchasingCycleDialog;

    /**
     * Quantity and unit are set only from the quantity screen's result and are handed back to it
     * on the next open so it can show the previous choice.
     */
    private String quantity ;// 采购数量
    private String unit;// 单位

    //发布商品所需参数
    private String provinceCode;
    /**
     * These address parts, with provinceCode above, are copied from the chosen ReceiveAddressBean
     * in setDefaultAddress; until then the strings stay null and lng/lat stay 0.0.
     */
    private String cityCode;
    private String areaCode;
    private String streetCode;
    private String address;
    private double lng;
    private double lat;

    //补充信息
    private String productSpecification;

    /**
     * Raw price string from the extra-info event; it is parsed only in buildParam.
     */
    private String expectedPrice;

    /**
     * Last barcode text of at least 13 characters; mDelayRunnable reads this field when it runs,
     * not the value at scheduling time.
     */
    private String gbCode;

    /**
     * Created during field initialisation on the activity's main thread, so posted runnables run
     * there; used only to debounce barcode lookups.
     */
    private Handler mHandler = new Handler();



    /**
     * Created lazily in getPresenter; the other methods use it without a null check.
     */
    private NewAddPendingOrderPresenter mPresenter;

    private LinearLayout mLLPurchasingCycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_new_add_pending_order);
        // Registration lets the @Subscriber methods below receive events posted under their tags.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        mEtProductBarCode = (ClearEditText) findViewById(R.id.et_product_barcode);
        mEtProductName = (ClearEditText) findViewById(R.id.et_product_name);
        mTvPurchaseQuantity = (TextView) findViewById(R.id.tv_purchase_quantity);
        // The field is declared further down the class but is assigned here with the other views.
        mLLPurchaseQuantity = (LinearLayout) findViewById(R.id.ll_purchase_quantity);
        mLLPurchasingCycle = (LinearLayout) findViewById(R.id.ll_select_purchasing_cycle);
        mTvPurchasingCycle = (TextView) findViewById(R.id.tv_select_purchasing_cycle);
        mRlAddAddress = (RelativeLayout) findViewById(R.id.rl_add_address);
        mRlAddressContainer = (RelativeLayout) findViewById(R.id.rl_address_container);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvUnAddAddressTip = (TextView) findViewById(R.id.tv_un_add_address_tip);
        mTvAdditionalInformation = (TextView) findViewById(R.id.tv_additional_information);
        mBtnPublish = (Button) findViewById(R.id.btn_publish);

        // Starts with the "no address" tip visible, which hasInputInfo treats as a missing address
        // until setDefaultAddress hides it.
        tipAddAddressView();

        setTheme();
    }

    @Override
    public void bindData() {
        setTitle("发布采购");
        // Replies come back through getTimeQuotes and showDefaultAddress respectively.
        mPresenter.requestTimeQuotes();
        mPresenter.getAddressList();

        Intent intent = getIntent();
        // A barcode passed by startMe is handled exactly like a scanned one: it fills the field,
        // moves the cursor and triggers a lookup.
        if (intent != null && intent.hasExtra(GB_CODE)) {
            scanResult(getIntent().getStringExtra(GB_CODE));
        }
    }

    @Override
    public void setListener() {
        mIvScan.setOnClickListener(this);
        mLLPurchaseQuantity.setOnClickListener(this);
        mLLPurchasingCycle.setOnClickListener(this);
        mRlAddAddress.setOnClickListener(this);
        mTvAdditionalInformation.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);



        mEtProductBarCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // Debounce: each edit at 13 or more characters cancels the pending lookup and
                // reposts it 1000 ms later. Typing the 13th and 14th digits quickly therefore
                // sends one request, for the 14-digit text. Shorter text cancels any pending
                // lookup and clears the product name. Text set by scanResult also passes through
                // here.
                if (s.length() >= 13) {
                    /**
                     * 根据条码查询
                     */
                    gbCode = s.toString();
                    mHandler.removeCallbacks(mDelayRunnable);
                    mHandler.postDelayed(mDelayRunnable,1000);
                }else{
                    mHandler.removeCallbacks(mDelayRunnable);
                    mEtProductName.setText("");
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Same instance on every call, so the base class and this activity share one presenter.
        if (mPresenter == null) {
            mPresenter = new NewAddPendingOrderPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    protected void onDestroy() {
        // The switcher is null when no notice was shown or after the notice was closed.
        if (mSwitcherView != null) {
            mSwitcherView.stopAnim();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_scan:
                // On grant, passPermission opens the scanner.
                requestNeedPermissions(Manifest.permission.CAMERA);
                break;
            case R.id.ll_select_purchasing_cycle:
                // The cycle list is cached in the presenter; if it is empty, a request is made and
                // the reply arrives in getPurchaseCircle, which shows the dialog.
                if (ListUtils.isEmpty(mPresenter.getPurchasingCycleList())) {
                    mPresenter.requestPurchaseCircle();
                }else {
                    getPurchaseCircle(mPresenter.getPurchasingCycleList());
                }
                break;
            case R.id.rl_add_address:
                // Request code 21 is matched in onActivityResult.
                AddressListActivity.startMeForResult(this, 21);
                break;
            case R.id.tv_additional_information:
                // 补充信息
                AdditionalInformationActivity.startMe(this, productSpecification, expectedPrice);
                break;
            case R.id.btn_publish:
                // Nothing is sent unless every required field passes validation.
                if (hasInputInfo()) {
                    PublishParamBean publishParamBean = buildParam();
                    mPresenter.publishPurchasing(publishParamBean);
                }
                break;

            case R.id.ll_purchase_quantity:
                // 采购数量
                PurchaseQuantityActivity.startMeForResult(this,1004,unit,quantity);break;

            default:break;
        }
    }

    /**
     * Reads product name, contact, phone and full address from the displayed text, and the rest
     * from fields. Quantity, cycle, specification and price are set only when present; otherwise
     * the bean keeps its own defaults.
     */
    private PublishParamBean buildParam() {
        PublishParamBean publishParamBean = new PublishParamBean();
        //商品gbcode
        publishParamBean.setGbCode(mEtProductBarCode.getText().toString());
        //商品名称
        publishParamBean.setSkuName(mEtProductName.getText().toString());
        //购物需要数量
        if (!TextUtils.isEmpty(quantity)) {
            publishParamBean.setQuantity( Integer.parseInt(quantity));
        }
        //需求周期
        if (mPurchasingCycleBean != null && !TextUtils.isEmpty(mPurchasingCycleBean.getValue())) {
            // The cycle's value string is sent as an integer type, e.g. "2" becomes 2.
            publishParamBean.setDemandOrderCyclesType(Integer.parseInt(mPurchasingCycleBean.getValue()));
        }
        //规格
        if (!TextUtils.isEmpty(productSpecification)) {
            publishParamBean.setSkuDesc(productSpecification);
        }
        //预期价格
        try {
            // Price "12.5" becomes 12.5; a null or non-numeric string throws, the exception is
            // swallowed and no price is set.
            publishParamBean.setExpectedPrice(Double.parseDouble(expectedPrice));
        }catch (Exception e){

        }
        //收货人信息
        publishParamBean.setContact(mTvName.getText().toString());
        publishParamBean.setPhone(mTvPhone.getText().toString());

        publishParamBean.setProvinceCode(provinceCode);
        publishParamBean.setCityCode(cityCode);
        publishParamBean.setAreaCode(areaCode);
        publishParamBean.setStreetCode(streetCode);
        publishParamBean.setAddress(address);
        // The full address comes from the displayed text, while address holds the bean's own
        // address part.
        publishParamBean.setFullAddress(mTvAddress.getText().toString());
        publishParamBean.setLng(lng);
        publishParamBean.setLat(lat);

        publishParamBean.setUnit(unit);

        return publishParamBean;
    }



    /**
     * Checks run in display order and stop at the first failure with a toast. Quantity and cycle
     * are validated through their TextViews, which only the quantity result and the cycle event
     * fill. The address is validated through the tip's visibility.
     */
    private boolean hasInputInfo() {
        if (isEmpty(mEtProductBarCode)) {
            showToast("请输入商品条码");
            return false;
        }
        if (isEmpty(mEtProductName)) {
            showToast("请输入商品名称");
            return false;
        }
        if (isEmpty(mTvPurchaseQuantity)) {
            showToast("请选择采购数量");
            return false;
        }
        if (isEmpty(mTvPurchasingCycle)) {
            showToast("请选择采购周期");
            return false;
        }
        if (mTvUnAddAddressTip.getVisibility() == View.VISIBLE) {
            showToast("点击选择收货地址");
            return false;
        }
        return true;
    }

    @Override
    public void passPermission(String permission) {
        super.passPermission(permission);
        if (Manifest.permission.CAMERA.equals(permission)){
            // Scanned barcodes reach this screen through scanResult; onActivityResult has no
            // branch for request code 1003.
            ProductScanReleaseActivity.startMeForResult(this,2,1003);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21:
                //添加地址的回调

                if (resultCode == RESULT_OK) {
                    // 设置默认地址
                    ReceiveAddressBean bean = (ReceiveAddressBean) data.getSerializableExtra("bean");
                    // On RESULT_OK the returned intent is expected to carry the address under
                    // "bean".
                    setDefaultAddress(bean);

                } else {
                    // After a cancel, the tip is restored only when no receiver name is shown, so
                    // an address chosen earlier is kept.
                    if (TextUtils.isEmpty(mTvName.getText().toString())) {
                        tipAddAddressView();
                    }
                }


                break;

            case 1004:
                // Display is quantity followed directly by unit, e.g. "10" and "kg" give "10kg".
                if (resultCode ==1005) {
                    quantity = data.getStringExtra("key_quantity");
                    unit = data.getStringExtra("key_unit");
                    mTvPurchaseQuantity.setText(quantity + unit);
                }
                break;
        }
    }

    /**
     * 设置默认地址
     * @param defaultAddressBean
     */
    private void setDefaultAddress(ReceiveAddressBean defaultAddressBean) {
        // A null bean leaves any previous address and codes unchanged.
        if (defaultAddressBean == null) {
            return;
        }
        mTvName.setText(defaultAddressBean.getRecevier());
        mTvPhone.setText(defaultAddressBean.getReMobile());
        mTvAddress.setText(defaultAddressBean.getReFullAddress());

        mRlAddressContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the tip's layout space; hasInputInfo only checks for
        // VISIBLE.
        mTvUnAddAddressTip.setVisibility(View.INVISIBLE);

        provinceCode = defaultAddressBean.getReProvinceCode();
        cityCode = defaultAddressBean.getReCityCode();
        areaCode = defaultAddressBean.getReAreaCode();
        streetCode = defaultAddressBean.getReStreetCode();
        address = defaultAddressBean.getReAddress();
        lng = defaultAddressBean.getReLng();
        lat = defaultAddressBean.getReLat();

    }

    /**
     * 设置公告
     */
    private void setNotice(List<NoticeBean> noticeLists) {

        // ViewStub.inflate replaces the stub in the hierarchy, so this lookup works only once.
        // setNotice must run at most once per activity, and getTimeQuotes calls it for each reply
        // with tips.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub);
        View rootView = viewStub.inflate();
        final RelativeLayout layoutNoticeContainer = (RelativeLayout) rootView.findViewById(R.id.layout_notice_container);
        layoutNoticeContainer.setPadding(UIHelper.dip2px(12),0,0,0);
        //左边公告小喇叭
        ImageView ivNotice = (ImageView) rootView.findViewById(R.id.iv_notice);
        ivNotice.setVisibility(View.GONE);

        //公告切换控件
        mSwitcherView = (DoubleSwitcherView) rootView.findViewById(R.id.switcher);
        // Notices are drawn in colorPrimary at size 12.
        mSwitcherView.setGonGaoList(noticeLists, getResources().getColor(R.color.colorPrimary), 12);

        //公告关闭按钮
        final ImageView ivCloseNotice = (ImageView) rootView.findViewById(R.id.iv_close_notice);
        // The close button is hidden; if shown, its listener hides the container and stops and
        // releases the switcher so onDestroy skips it.
        ivCloseNotice.setVisibility(View.GONE);
        ivCloseNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutNoticeContainer.setVisibility(View.GONE);
                if (mSwitcherView != null) {
                    mSwitcherView.stopAnim();
                    mSwitcherView = null;
                }
            }
        });

        //点击公告
        mSwitcherView.setOnNoticeClickListener(new DoubleSwitcherView.OnNoticeClickListener() {
            @Override
            public void clickWhich(INoticeBean noticeBean) {
                if (noticeBean != null) {
                    String noticeUrl = noticeBean.getNoticeUrl();
                    // A notice is opened in the HTML screen only when it has a URL.
                    if (!TextUtils.isEmpty(noticeUrl)) {
                        ShowHtml5Activity.startMe(NewAddPendingOrderActivity.this,noticeBean.getNoticeTitle(), noticeUrl);
                    }
                }
            }
        });
    }

    /**
     * No action is needed for this view callback on this screen.
     */
    @Override
    public void canChangeProductCategary() {

    }

    /**
     * No action is needed for this view callback on this screen.
     */
    @Override
    public void hasNoPermissionRelease() {

    }

    @Override
    public void getProductReleaseDetail(ProductTukuDetail productTukuDetail) {
        // Only a non-empty name overwrites the field, so a name typed by the user survives a
        // lookup that finds nothing.
        if(productTukuDetail != null){
            String skuName = productTukuDetail.getName() ;
            if(!TextUtils.isEmpty(skuName)){
                mEtProductName.setText(skuName);
            }
        }
    }

    @Override
    public void getPurchaseCircle(List<PurchasingCycleBean> options) {
        // The dialog is built once with the first list; later calls reuse it and ignore a new
        // options list.
        if(selectPurchasingCycleDialog == null){
            selectPurchasingCycleDialog = new SelectPurchasingCycleDialog(this,options);
        }
        selectPurchasingCycleDialog.show();
    }

    @Override
    public void getTimeQuotes(TimeQuoteBean timeQuotes) {
        // timeQuotes is used without a null check; non-empty tips become a single notice entry.
        if (!TextUtils.isEmpty(timeQuotes.getTips()) ) {

            List<NoticeBean> noticeLists = new ArrayList<>();
            NoticeBean noticeBean = new NoticeBean();
            noticeBean.setNoticeContent(timeQuotes.getTips());
            noticeLists.add(noticeBean);

            setNotice(noticeLists);
        }
    }

    @Override
    public void showDefaultAddress(ReceiveAddressBean receiveAddressBean) {
        setDefaultAddress(receiveAddressBean);
    }

    @Subscriber(tag = "tag_scan_result")
    public void scanResult(String gbCode) {
        if (!TextUtils.isEmpty(gbCode)) {
            mEtProductBarCode.setText(gbCode);
            moveEdit(gbCode);
            requestGalleryInformation(gbCode);
        }
    }

    @Subscriber(tag = "tag_select_purchasing_cycle")
    public void selectPurchasingCycle(PurchasingCycleBean  purchasingCycleBean) {
        // The bean's value feeds buildParam, and the displayed name is what hasInputInfo checks.
        mPurchasingCycleBean = purchasingCycleBean;
        mTvPurchasingCycle.setText(purchasingCycleBean.getName());
    }

    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            requestGalleryInformation(gbCode);
        }
    };
    private LinearLayout mLLPurchaseQuantity;


    private void requestGalleryInformation(String gbCode) {
        // 根据条码查询商品的图库信息
        if (!TextUtils.isEmpty(gbCode)) {
            mPresenter.requestGalleryInformation(gbCode);
        }
    }


    /**
     * Places the cursor after the last character; any exception is ignored.
     */
    private void moveEdit(String gbCode) {
        try {
            int length = gbCode.length();
            mEtProductBarCode.setSelection(length);
        } catch (Exception e) {

        }
    }

    /**
     * 提示添加地址视图
     */
    private void tipAddAddressView() {
        mTvUnAddAddressTip.setVisibility(View.VISIBLE);
        mRlAddressContainer.setVisibility(View.INVISIBLE);
    }


    @Subscriber(tag = "tag_reset_address")
    public void onEvent(String msg) {
        // Any message under this tag resets the view to the tip, which blocks publishing. The
        // stored address codes are not cleared.
        tipAddAddressView();
    }

    @Subscriber(tag = "tag_save_more_info")
    public void saveMoreInfo(MoreInfoBean moreInfoBean) {
        // Stored for buildParam and for prefilling the next open of the extra-info screen.
        productSpecification = moreInfoBean.getProductSpecification();
        expectedPrice = moreInfoBean.getExpectedPrice();
    }

    private void setTheme() {
        // Without a saved theme the button keeps its layout background.
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> defaultBtnColor = ThemeOperation.getInstance().getTheme().getDefaultBtnColor();
            ThemeUtils.setGradientBg(mBtnPublish, defaultBtnColor, "#999999", 0, GradientDrawable.Orientation.TL_BR);
        }
    }


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's right button ("放弃") finishes
        // the activity, and the left button just dismisses the dialog.
        showTipDialog();
    }

    private TipDialog mTipDialog;
    private void showTipDialog() {
        // Built once and reused on later back presses.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(this);
            mTipDialog.hideTitleText();
            mTipDialog.setMessage("您是否还要继续发布采购？");
            mTipDialog.setLeftBtnText("继续");
            mTipDialog.setRightBtnText("放弃");
            mTipDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTipDialog.dismiss();
                }
            });

            mTipDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mTipDialog.show();

    }


    private boolean isEmpty(TextView textView) {
        // True for null or zero-length text.
        return TextUtils.isEmpty(textView.getText());
    }

    public static void startMe(Context context, String gbCode) {
        // Logged-out users are sent to login instead, and the barcode is not forwarded.
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, NewAddPendingOrderActivity.class);
            intent.putExtra(GB_CODE, gbCode);
            context.startActivity(intent);
        }else{
            LoginActivity.startMe(context);
        }
    }
}

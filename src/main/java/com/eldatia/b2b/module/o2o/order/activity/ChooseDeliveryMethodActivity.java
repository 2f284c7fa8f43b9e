/*
 * Lets the user choose home delivery (1) or store pickup (2) for one shop's part of an order and
 * hands that choice back to the caller as a result. startMe packs the shop item and its list
 * position and starts this screen for result; getDataFromIntent stores both, and initView and
 * bindData then rely on the stored shop item. initView preselects a radio button from the shop's
 * current method, bindData fills in the address, phone, product thumbnails and total quantity, and
 * radio changes keep mSendWay and the pickup panel in step. Submitting returns send_way and
 * position with RESULT_OK. The activity is registered on the EventBus from onCreate until
 * onDestroy.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.order.activity.ShopProductListActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.order_entity.PreOrderData;
import com.torsanix.model.order_entity.ProductItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Des: 支付配送
 */

public class ChooseDeliveryMethodActivity extends BasicActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private RadioButton cbZiti, cbPeisong;
    private View mViewSelectTime, mViewZiti;
    private LinearLayout mLyProductsLy;
    private TextView mTvAddress, mTvPhone,mTvCount;
    TextView mTvTime;
    private TextView summit;

    /**
     * 配送方式 0：默认配送方式，1：送货上门，2：到店自提
     */
    int mSendWay;
    /**
     * Shop entry received from startMe; it supplies the initial method, address, phone and
     * products.
     */
    PreOrderData.ShopItem mShopMessage;
    /**
     * Index of this shop in the caller's list, sent back unchanged as "position"; it is 0 if the
     * extra is absent.
     */
    int currentPosition;

    private final static String EXTRA_POSITION = "e_position";
    private final static String EXTRA_INFO = "e_info";

    /**
     * Starts for result with request code 2; the shop item comes back out through
     * getSerializableExtra in getDataFromIntent.
     */
    public static void startMe(Activity con, int position, PreOrderData.ShopItem shopItem) {
        Intent intent = new Intent(con, ChooseDeliveryMethodActivity.class);
        intent.putExtra(EXTRA_INFO, shopItem);
        intent.putExtra(EXTRA_POSITION, position);
        con.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.ench_activity_zhifupeisong);
        // Paired with the unregister call in onDestroy, so the bus drops its reference once the
        // screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        mShopMessage = (PreOrderData.ShopItem) intent.getSerializableExtra(EXTRA_INFO);
        currentPosition = intent.getIntExtra(EXTRA_POSITION, 0);
    }

    @Override
    public void initView() {
        mSendWay = mShopMessage.getPsMehtod();
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        mLyProductsLy = (LinearLayout) findViewById(R.id.ll_product);
        mTvCount = (TextView) findViewById(R.id.tv_allProduct);
        mViewSelectTime = findViewById(R.id.tv_selecttime);
        mViewZiti = findViewById(R.id.ly_ziti);
        back.setOnClickListener(this);
        title.setText("选择配送方式");
        radioGroup = (RadioGroup) findViewById(R.id.rg_1);
        cbZiti = (RadioButton) findViewById(R.id.cb_ziti);
        cbPeisong = (RadioButton) findViewById(R.id.cb_peisong);
        summit = (TextView) findViewById(R.id.tv_summit);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        if (mShopMessage != null) {
            // A stored method of 2 preselects pickup and shows its panel; any other value,
            // including 0 for the default method, preselects home delivery and hides the panel.
            if (mSendWay == 2) {
                cbPeisong.setChecked(false);
                cbZiti.setChecked(true);
                mViewZiti.setVisibility(View.VISIBLE);
            } else {
                cbZiti.setChecked(false);
                cbPeisong.setChecked(true);
                mViewZiti.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindData() {
        // When the shop item's address is null or empty, the detail address from local storage
        // info is used instead; the phone below follows the same rule.
        String sendAddress = TextUtils.isEmpty(mShopMessage.getSendAddress())?StorageOperation.getInstance().getStorageInfo().getDetailAddress(): mShopMessage.getSendAddress();
        mTvAddress.setText(sendAddress);

        String sendPhone = TextUtils.isEmpty(mShopMessage.getSendPhone())?StorageOperation.getInstance().getStorageInfo().getPhone(): mShopMessage.getSendPhone();
        mTvPhone.setText(sendPhone);

        // Cleared first so that calling bindData again does not add a second row of thumbnails.
        mLyProductsLy.removeAllViews();
        if(mShopMessage!=null && mShopMessage.getProducts() != null){
            products = mShopMessage.getProducts();
            int count = 0;
            // Draws at most four thumbnails. Indexes 0–2 show product images with rounded,
            // bordered corners, and index 3 shows a fixed drawable instead of a fourth product.
            // For example, 6 products give three photos plus the fixed image, and 2 products give
            // two photos.
            for(int i=0;i<products.size() && i<4;i++){
                SimpleDraweeView draweeView = new SimpleDraweeView(this);
                GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                hierarchy.setPlaceholderImage(R.drawable.ic_small_default_not9);
                RoundingParams param = new RoundingParams();
                param.setCornersRadius(UIHelper.dip2px(5));
                if(i== 3){
                    draweeView.setImageURI(Uri.parse("res://com.eldatia.mall/"+R.drawable.ic_enshrine_product));
                }else if(i<3){
                    param.setBorderColor(Color.parseColor("#e1e1e1"));
                    param.setBorderWidth(1);
                    hierarchy.setRoundingParams(param);
                    draweeView.setImageURI(UrlUtil.wrapImageByType(products.get(i).getImage(), UrlUtil.TARGET_SMALL,UIHelper.dip2px(55), UIHelper.dip2px(55)));
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIHelper.dip2px(55), UIHelper.dip2px(55));
                layoutParams.rightMargin = UIHelper.dip2px(7);
                mLyProductsLy.addView(draweeView,layoutParams);
            }
            // The total adds up the quantities of every product, not just the ones shown;
            // quantities 2, 1 and 3 display 共6件.
            for(ProductItemBean item :products){
                count+=item.getQuantity();
            }
            mTvCount.setText("共"+count+"件");
        }
    }

    @Override
    public void setListener() {
        radioGroup.setOnCheckedChangeListener(this);
        mViewSelectTime.setOnClickListener(this);
        findViewById(R.id.rl_product_list).setOnClickListener(this);
        mLyProductsLy.setOnClickListener(this);
        summit.setOnClickListener(this);

    }

    /**
     * Starts empty and is replaced by the shop item's list in bindData; it is handed to the
     * product list screen as the "products" extra.
     */
    List<ProductItemBean> products = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                // send_way.
                finish();
            }
            break;
            case R.id.rl_product_list: {
                Intent intent = new Intent(this, ShopProductListActivity.class);
                Bundle bundle = new Bundle();
                // Passes the full list, including products beyond the four thumbnails.
                bundle.putSerializable("products", (Serializable) products);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.tv_summit: {
                summit();
            }
            break;
        }
    }

    private void summit() {
        // Reads the radio buttons again so the result matches what is checked; if neither is
        // checked, mSendWay keeps its last value.
        if (cbPeisong.isChecked()) {
            mSendWay = 1;
        } else if (cbZiti.isChecked()) {
            mSendWay = 2;
        }
        Intent intent = new Intent();
        // Result extras are send_way (1 for delivery, 2 for pickup) and the position received at
        // launch.
        intent.putExtra("send_way",mSendWay);
        intent.putExtra("position",currentPosition);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch changes mSendWay and the pickup panel only when its own button is actually
        // checked; a checkedId of -1, which the group reports when cleared, matches no case and
        // changes nothing.
        switch (checkedId) {
            case R.id.cb_ziti:
                if (cbZiti.isChecked()) {
                    mSendWay=2;
                    mViewZiti.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cb_peisong:
                if (cbPeisong.isChecked()) {
                    mSendWay=1;
                    mViewZiti.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter; this screen works only from intent data and local storage.
        return null;
    }

}

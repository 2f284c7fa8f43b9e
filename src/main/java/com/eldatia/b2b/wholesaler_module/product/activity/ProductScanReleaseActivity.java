/*
 * Scan screen built on a capture base class that routes a decoded code, or a manual-entry tap, to
 * one of four destinations chosen by the inherited gotoType: a new pending order, a scan event, an
 * order detail, or commodity release. Every route finishes this screen afterwards. The static
 * starters pass this layout to the base class's start helpers, and for order confirmation they
 * also pass ORDER_CONFIRM. getStatus separately asks the server for an order's sign status and
 * opens the matching page.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.module.order.activity.InputOrderCodeActivity;
import com.eldatia.b2b.module.order.activity.OrderDetailActivity;
import com.eldatia.b2b.module.order.activity.SginProductActivity;
import com.eldatia.b2b.module.pending_order.activity.NewAddPendingOrderActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.order.activity.DiffSignDetailActivity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.sgin_entity.SginDiffsummaryBean;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码发布
 *
 */
public class ProductScanReleaseActivity extends CaptureActivity implements View.OnClickListener {
    public static final String GB_CODE_KEY = "gb_code_key";
    public static final int PRODUCT_SCAN_RELEASE_REQUEST_CODE = 1003;
    public static final int FINISH_RESULT_CODE = 1005;
    // 新增待审核商品
    public static final int newAddPendingOrder_1 = 0x01;
    // 扫码结果通过事件回传
    public static final int newAddPendingOrder_2 = 0x02;
    /**
     * Mode for scanning a delivery-note QR code, whose text is parsed as JSON with an orderNo
     * field.
     */
    public static final int ORDER_CONFIRM=0x03;
    private TextView mInputByUser;
    private TextView mTvTips;
    private ImageView mTvFinish;
    private ImageView mImageInputByUser;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mTvFinish = (ImageView) findViewById(R.id.image_finish);
        mInputByUser = (TextView) findViewById(R.id.tv_input_user);
        mTvTips = (TextView) findViewById(R.id.tv_capture_tips);
        mImageInputByUser = (ImageView) findViewById(R.id.image_bar_code);
        mTvFinish.setOnClickListener(this);
        mInputByUser.setOnClickListener(this);
        mImageInputByUser.setOnClickListener(this);
        // In order-confirm mode the hint text is switched to the delivery-note prompt.
        if(gotoType == ORDER_CONFIRM){
            mTvTips.setText("请对准发货单二维码进行扫描");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_finish:
                finish();
                break;
            // Both manual-entry views share one branch, which opens the same destination as a scan
            // would but without a code: null for the first two modes and separate input pages
            // otherwise.
            case R.id.tv_input_user:
            case R.id.image_bar_code:
                if (gotoType == newAddPendingOrder_1) {
                    NewAddPendingOrderActivity.startMe(this, null);
                } else if (gotoType == newAddPendingOrder_2) {
                    EventManager.scanResult(null);
                } else if(gotoType == ORDER_CONFIRM){
                    InputOrderCodeActivity.start(this);
                }else {
                    CommodityReleaseActivity.startMe(this);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * True only if the whole text is 13 or 14 ASCII letters or digits; for example, a 13-digit
     * code matches, but a 12-digit code or one containing a hyphen does not.
     */
    private boolean matchResult(String result) {
        String patte = "^[a-zA-Z0-9]{13,14}$";
        Pattern pattern = Pattern.compile(patte);
        Matcher m = pattern.matcher(result);
        return m.matches();
    }

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        super.handleDecode(rawResult, bundle);
        LogUtil.e("code result:", rawResult.getText());
        // After the toast, gotoPage is still called with the same text.
        if (TextUtils.isEmpty(rawResult.getText())) {
            ToastUtils.show(this, "未匹配到国标码，请尝试手动发布");
        }
        gotoPage(rawResult.getText());
    }

    private void gotoPage(String gbCode) {
        if (gotoType == newAddPendingOrder_1) {
            NewAddPendingOrderActivity.startMe(this, gbCode);
        } else if (gotoType == newAddPendingOrder_2) {
            EventManager.scanResult(gbCode);
        } else if(gotoType == ORDER_CONFIRM){
            // The scanned text must be a JSON object. For the text {"orderNo":"A1"} the order
            // detail for A1 opens, while plain barcode digits or a missing orderNo key throw
            // JSONException and only show a toast.
            try {
                JSONObject jsonObject = new JSONObject(gbCode);
                OrderDetailActivity.start(this,jsonObject.getString("orderNo"));

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show(this,"获取不到订单号");
            }
        } else {
            CommodityReleaseActivity.startMe(this, gbCode);
        }
        // This screen closes on every route, including after a JSON failure.
        finish();
    }

    /**
     * 根据签收审核状态跳转
     * 未审核：单差签收
     * 否则：查看单差详情
     */
    private void getStatus(final String orderNo) {
        // Posts the order number as JSON to the diff-summary interface under the tag
        // "mCancelNetTag".
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        OkRestUtils.postJson("mCancelNetTag", B2bInterfaceValues.OrderInterface.GET_DIFFSUMMARY, map,
                new GenericsV2Callback<SginDiffsummaryBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        // On failure the server's message is both logged and shown as a toast.
                        Log.e("！！", e.getMessage());
                        ToastUtils.show(ProductScanReleaseActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSuccess(com.torsanix.model.basic_entity.Result<SginDiffsummaryBean> response, int id) {
                        // A signApproveStatus of 0 opens the signing page with an empty first
                        // argument; any other value opens the diff detail page for the same order.
                        if (response.getData().getSignApproveStatus() == 0) {
                            SginProductActivity.startMe(ProductScanReleaseActivity.this, "", orderNo);
                        } else {
                            DiffSignDetailActivity.startOrderNo(ProductScanReleaseActivity.this, orderNo);
                        }
                    }
                });
    }

    public static void startMe(Context context) {
        startMe(context, ProductScanReleaseActivity.class, null, R.layout.activity_prodect_scan_release);
    }

    public static void start(Context context){
        // Passes ORDER_CONFIRM as the extra argument, which is the mode value that the gotoType
        // checks in this class look for.
        startMe(context,ProductScanReleaseActivity.class,null,R.layout.activity_prodect_scan_release,ORDER_CONFIRM);
    }


    /**
     * The caller's gotoType selects among the routes in gotoPage and onClick, and the result
     * returns under REQUEST_CODE.
     */
    public static void startMeForResult(Context context, int gotoType, int REQUEST_CODE) {
        startMeForResult(context, ProductScanReleaseActivity.class, null, R.layout.activity_prodect_scan_release, gotoType, REQUEST_CODE);
    }

}

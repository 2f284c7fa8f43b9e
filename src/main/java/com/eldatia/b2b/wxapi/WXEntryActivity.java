/*
 * Receives callbacks from the WeChat SDK and turns the result of a mini-program payment into an
 * in-app broadcast. The SDK object built in onCreate parses the launching intent, and onNewIntent
 * parses later ones. Both pass responses to the anonymous handler held in a field. That handler
 * reads static flags on PayActivity to pick a go_where target, puts it with the isok outcome on
 * one reused Intent, broadcasts it and closes the activity.
 */
package com.eldatia.b2b.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.torsanix.utils.LogUtil;

public class WXEntryActivity extends Activity {
    private IWXAPI newApi;
    /**
     * Reused for every broadcast of this instance, so extras put by an earlier response stay on it
     * for later ones.
     */
    private Intent intent = new Intent();
    public static final int ORDER = 1;
    public static final String GO_WHERE = "go_where";
    public static final int H5 = 2;
    public static final int HOME = 0;
    public static final int PAY_RESULT = 3;
    private boolean mIsOk;// 微信支付结果,true成功，false失败
    private static final String TAG = "WXEntryActivity";
    @Override
    protected void onCreate(Bundle bundle) {
        // Any exception from parsing the launching intent is printed and swallowed, so onCreate
        // still completes.
        newApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        try {
            newApi.handleIntent(this.getIntent(), iwxapiEventHandler);//这个iwx要new一个，不能为null 否则报错
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(bundle);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        newApi.handleIntent(intent, iwxapiEventHandler);
        super.onNewIntent(intent);
    }


    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null) {
            // Any non-null message relaunches this app through its own launcher intent.
            Intent intent = getPackageManager().getLaunchIntentForPackage(
                    getPackageName());
            startActivity(intent);
        }
    }


    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            // Only app-extend payloads are shown, as a short toast of their extInfo text.
            WXAppExtendObject appdata = (WXAppExtendObject) wxMediaMessage.mediaObject;
            Toast.makeText(this, appdata.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
    private IWXAPIEventHandler iwxapiEventHandler = new IWXAPIEventHandler() {

        @Override
        public void onReq(BaseReq baseReq) {
        }

        @Override
        public void onResp(BaseResp baseResp) {

            LogUtil.d("WxEntryActivity", JSON.toJSONString(baseResp));
            // 19: response from a launched mini program
            if (baseResp.getType() == 19) {
                // The mini program reports its outcome in extMsg, matched ignoring case; any other
                // value sends no broadcast but still closes the activity.
                String resultStr = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                if ("unionPay-success".equalsIgnoreCase(resultStr)) {
                    mIsOk = true;
                    // Example: IS_ORDER_PAY true and IS_RECHARGE_PAY false gives go_where 3
                    // (PAY_RESULT); a non-recharge, non-order payment gives 2 (H5); a recharge
                    // adds no go_where. Both latter cases reset IS_ORDER_PAY to true.
                    if (PayActivity.IS_ORDER_PAY && !PayActivity.IS_RECHARGE_PAY) {
                        intent.putExtra(GO_WHERE, PAY_RESULT);
                    } else {
                        if (!PayActivity.IS_RECHARGE_PAY) {
                            intent.putExtra(GO_WHERE, H5);
                        }
                        PayActivity.IS_ORDER_PAY = true;
                    }
                    intent.setAction("com.eldatia.b2b.min_program_pay_result");
                    intent.putExtra("isok",mIsOk);
                    // Delivered only inside this process, with isok carrying the outcome.
                    LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);

                } else if ("unionPay-fail".equalsIgnoreCase(resultStr)) {
                    mIsOk = false;
                    intent.setAction("com.eldatia.b2b.min_program_pay_result");
                    intent.putExtra("isok",mIsOk);
                    LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                } else if ("unionPay-cancel".equalsIgnoreCase(resultStr)) {
                    mIsOk = false;
                    intent.setAction("com.eldatia.b2b.min_program_pay_result");
                    intent.putExtra("isok",mIsOk);
                    LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                }
                finish();
            } else if (baseResp.getType() == 2){
                LogUtil.d("WxEntryActivity","发送成功");
                finish();
            }

        }
    };
}

/*
 * Shows the result of a WeChat app payment and reports it to the rest of the app by broadcast.
 * onCreate builds the result screen and hands the launching intent to the SDK, which calls onResp
 * on this activity; onNewIntent does the same for later intents. onResp acts only on payment
 * responses. It updates the text and, depending on the static PayActivity flags, either finishes
 * at once or shows a TipDialog. Each of these exits goes through the overridden finish, which
 * sends the shared Intent with the isok flag and any go_where choice.
 */
package com.eldatia.b2b.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.pay.activity.PayActivity;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    private TextView mTv_result;
    /**
     * Payload of the broadcast sent from finish(); go_where extras set by onResp and the dialogs
     * are carried on it.
     */
    private Intent intent = new Intent();
    public static final int ORDER = 1;
    public static final String GO_WHERE = "go_where";
    public static final int H5 = 2;
    public static final int HOME = 0;
    public static final int PAY_RESULT = 3;
    private boolean mIsOk;// 微信支付结果,true成功，false失败
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        TextView mTv_title = (TextView) findViewById(R.id.title);
        mTv_title.setText("支付结果");
        ((ImageView) findViewById(R.id.back)).setOnClickListener(this);
        mTv_result = (TextView) findViewById(R.id.tv_1);


        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The SDK parses the WeChat result in this intent and reports it through onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest WeChat callback before it is parsed.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back){
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Logged for every response type, before the type check.
        Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
        // 5: payment response
        if (resp.getType() == 5) {
            // errCode 0 is success; any other code, such as a user cancel, takes the failure path.
            if (resp.errCode == 0) {
                mIsOk = true;
                mTv_result.setText("支付成功！");
                // A plain order payment closes at once with go_where PAY_RESULT; recharges and
                // other payments first show the success dialog.
                if (PayActivity.IS_ORDER_PAY && !PayActivity.IS_RECHARGE_PAY) {
                    intent.putExtra(GO_WHERE, PAY_RESULT);
                    finish();
                } else {
                    showSuccessDialog();
                }
            } else {
                mIsOk = false;
                mTv_result.setText("支付失败！");
                final TipDialog dialog = new TipDialog(this);
                dialog.setTitleText("提示");
                dialog.hideTitleText();
                dialog.setTextColor(0xff333333);
                dialog.setTextSize(16);
                if (PayActivity.IS_RECHARGE_PAY) {
                    dialog.setMessage("充值失败");
                } else {
                    dialog.setMessage("支付失败");
                }

                dialog.setTextColor(0xff333333);
                dialog.setSingleBtnText("确定");
                // Touches outside do not close it; once it is dismissed, the listener finishes the
                // activity and so sends the failure broadcast.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }


    @Override
    public void finish() {
        // Each call, whether from the back button, onResp or a dialog, broadcasts the current
        // result once; setPackage limits delivery to receivers in this app.
        intent.setAction("com.zhidianb2b.weixinpay");
        intent.setPackage(getPackageName());
        intent.putExtra("isok", mIsOk);
        sendBroadcast(intent);
        super.finish();
        // Zero for both animations closes the activity without a transition.
        overridePendingTransition(0, 0);

    }

    /**
     * Two-button variant: the left button sends go_where ORDER, the right one HOME, and either
     * closes the activity.
     */
    private void showSuccessDialog(String msg) {

        final TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage(msg);

        dialog.setTextColor(0xff333333);
        dialog.setTextSize(16);
        dialog.setTextBold();
        dialog.setLeftBtnText("查看订单");
        dialog.setRightBtnText("继续购买");
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra(GO_WHERE, ORDER);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra(GO_WHERE, HOME);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 充值和支付，成功
     */
    private void showSuccessDialog() {
        final TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        // The recharge flag picks the wording of both the message and the button.
        if (PayActivity.IS_RECHARGE_PAY) {
            dialog.setMessage("充值成功");
        } else {
            dialog.setMessage("支付成功");
        }
        dialog.setTextColor(0xff333333);
        dialog.setTextSize(16);
        dialog.setTextBold();
        if (PayActivity.IS_RECHARGE_PAY) {
            dialog.setSingleBtnText("我知道了");
        } else {
            dialog.setSingleBtnText("好的");
        }
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: after a non-recharge payment this sets go_where 2 (H5) before finish
                // broadcasts; a recharge broadcasts with no go_where. IS_ORDER_PAY is reset to
                // true only after finish has sent the broadcast.
                if (!PayActivity.IS_RECHARGE_PAY) {
                    intent.putExtra(GO_WHERE, H5);
                }
                dialog.dismiss();
                finish();
                PayActivity.IS_ORDER_PAY = true;
            }
        });
        dialog.show();
    }
}

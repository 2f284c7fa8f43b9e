/*
 * Shows a centred, dimmed confirmation after a signing step and adapts its tip and second button
 * to the role and, for role 0, to the sign status in sginSureBean. Both buttons end the flow: back
 * posts a success event, and the other opens an order page for orderId. Each button finishes the
 * hosting activity before dismissing. Either click casts the given context to Activity, so the
 * context must be one.
 */
package com.eldatia.b2b.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.module.o2o.order.activity.OrderSuccessV2Activity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.sgin_entity.SginSureBean;

public class SginProductSuccessDialog extends Dialog {

    private int role;
    private String orderId;
    private TextView tvTip;
    private TextView tvBack,tvSupplement;
    private Context context;
    private SginSureBean sginSureBean;
    public SginProductSuccessDialog(Context context,int role,String orderId) {
        super(context);
        this.role = role;
        this.orderId = orderId;
        this.context = context;
        setContentView(R.layout.dialog_sgin_commit);
        initDialog();
        initView();
    }

    /**
     * Role 0 needs this constructor, because initView reads sginSureBean's status for that role
     * and the other constructor leaves the field null.
     */
    public SginProductSuccessDialog(Context context,int role,String orderId,SginSureBean sginSureBean) {
        super(context);
        this.role = role;
        this.orderId = orderId;
        this.context = context;
        this.sginSureBean = sginSureBean;
        setContentView(R.layout.dialog_sgin_commit);
        initDialog();
        initView();
    }



    private void initDialog() {
        // Makes the dialog four fifths of the display width, with a 0.3 dim behind it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.3f;
        params.width = UIHelper.getDisplayWidth() * 4 / 5;
        params.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initView(){
        tvBack = (TextView)findViewById(R.id.tv_back);
        tvTip = (TextView)findViewById(R.id.tv_tip);
        tvSupplement = (TextView)findViewById(R.id.tv_supplement);
        // Status 0 shows the layout's default tip with no supplement button, 1 shows a refund
        // note, and 2 shows a payment note with the supplement button; any other status keeps the
        // layout defaults.
        if(role == 0){
            if(sginSureBean.getSignStatus() == 0){
                tvSupplement.setVisibility(View.GONE);
            }else if(sginSureBean.getSignStatus() == 1){
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText("应退金额信息,将提交财务处理");
                tvSupplement.setVisibility(View.GONE);
            }else if(sginSureBean.getSignStatus() == 2){
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText("邀请买家应支付款项");
                tvSupplement.setVisibility(View.VISIBLE);
            }
        }
        // Role 1 only changes the tip text, keeping the tip's layout visibility, and hides the
        // supplement button.
        if(role == 1){
            tvTip.setText("请稍后，等待卖家确认处理");
            tvSupplement.setVisibility(View.GONE);
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManager.signOrderSuccess("success");
                ((Activity)context).finish();
                dismiss();
            }
        });
        tvSupplement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSuccessV2Activity.startMe(context,orderId);
                ((Activity)context).finish();
                dismiss();
            }
        });
    }
}
